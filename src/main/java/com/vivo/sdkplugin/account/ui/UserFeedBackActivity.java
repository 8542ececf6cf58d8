/*
 * Feedback page hosted inside another activity. onCreate wires the views, shows the waiting dialog
 * and requests the client's customer-service info, which FeedbackInfoCallback handles. Images
 * picked through pickImage come back in onActivityResult and go into feedImgView, which calls
 * onChanged so the images list mirrors its children. submitFeedback reads and encodes each image's
 * bytes and posts them with the two text fields. FeedbackSubmitCallback then either closes the
 * page or sets canSubmitFeedback back to true.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.account.FeedImageInfo;
import com.vivo.sdkplugin.account.view.FeedImgChangeListener;
import com.vivo.sdkplugin.account.view.FeedImgView;
import com.vivo.sdkplugin.payment.parser.CommonResponseParser;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback page: the client's customer-service info, loaded behind a waiting dialog, the
 * opinion and contact fields, and the images attached from the picker. Submitting sends all three
 * to the feedback server.
 */
public final class UserFeedBackActivity extends BaseActivity implements FeedImgChangeListener {
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * One dialog serves both the service-info load and the submission; dismissWaitingDialog closes
     * it.
     */
    private LoadingDialog waitingDialog;
    private AlertDialog exitDialog;
    TextView serviceInfoTitle;
    TextView serviceInfoContent;
    private EditText opinionInput;
    private EditText contactInput;
    private FeedImgView feedImgView;
    /** False while a feedback is being sent. */
    boolean canSubmitFeedback = true;
    /**
     * Numbers each picked image and is pre-incremented, so the first image gets 1; it only grows,
     * so numbers are never reused while the page lives.
     */
    private int imageCount = 0;
    /** The images the view holds, in its order; refreshed whenever the view changes. */
    private final List<FeedImageInfo> images = new ArrayList<>();

    public UserFeedBackActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setContentView("vivo_user_feedback_layout");
        serviceInfoTitle = (TextView) findViewByName("vivo_feedback_service_title");
        serviceInfoContent = (TextView) findViewByName("vivo_feedback_service_content");
        opinionInput = (EditText) findViewByName("vivo_feedback_opinion_input");
        contactInput = (EditText) findViewByName("vivo_feedback_contact_input");
        feedImgView = (FeedImgView) findViewByName("vivo_feedback_img_view");
        // Registers this page for FeedImgView's change calls, which keep the images list current.
        feedImgView.setListener(this);
        findViewByName("vivo_feedback_add_img").setOnClickListener(new FeedbackAddImageListener(this));
        findViewByName("vivo_feedback_submit_btn").setOnClickListener(new FeedbackSubmitClickListener(this));
        waitingDialog = new LoadingDialog(hostActivity);
        waitingDialog.setMessage(ResourceHelper.getString("vivo_loading_handle_message"));
        waitingDialog.setOnKeyListener(new UserFeedBackKeyListener(this));
        // Shown before the request, so the page waits behind it until the service-info answer
        // arrives.
        waitingDialog.show();
        Map requestParams = new HashMap();
        // Common parameters for this client's package are added before the request is sent.
        CommonParamsHelper.appendCommonParams(hostActivity, packageName, requestParams);
        RequestHelper.request(hostActivity, UrlConstants.FEEDBACK_SERVICE_INFO_URL, requestParams, new FeedbackInfoCallback(this), new CommonResponseParser(hostActivity));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled pick, another request code or a null intent adds nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Only the picked content Uri is kept; its bytes are read at submit time.
            feedImgView.addImage(new FeedImageInfo(++imageCount, data.getData()));
        }
    }

    @Override
    public final void onChanged() {
        // Rebuilt from scratch on every change, so order and removals always match the view; each
        // child's tag must be a FeedImageInfo or the cast fails.
        images.clear();
        for (int i = 0; i < feedImgView.getChildCount(); i++) {
            images.add((FeedImageInfo) feedImgView.getChildAt(i).getTag());
        }
    }

    final void pickImage() {
        hostActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    final void showServiceInfo(String serviceInfo) {
        serviceInfoContent.setText(serviceInfo);
    }

    /** True when the opinion is left blank. */
    final boolean isOpinionEmpty() {
        // Whitespace-only text counts as empty because of trim.
        return TextUtils.isEmpty(opinionInput.getText().toString().trim());
    }

    /** True when the contact is left blank. */
    final boolean isContactEmpty() {
        return TextUtils.isEmpty(contactInput.getText().toString().trim());
    }

    /**
     * Sends the opinion, the contact and the attached images, each image's bytes in Base64 within
     * the JSON array "images". An image that cannot be read is left out.
     */
    final void submitFeedback() {
        // Cleared before any work; FeedbackSubmitCallback sets it back to true on failure.
        canSubmitFeedback = false;
        waitingDialog.show();
        JSONArray encoded = new JSONArray();
        for (FeedImageInfo image : images) {
            // Images are read on the calling thread one after another, and try-with-resources
            // closes each stream.
            try (InputStream in = hostActivity.getContentResolver().openInputStream(image.getUri())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The loop ends at end of stream, where read returns -1; a read of 0 bytes also
                // ends it.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // NO_WRAP keeps each Base64 string on one line inside the JSON; for example, three
                // bytes become four characters.
                encoded.put(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                LogUtils.warn("UserFeedBackActivity", "submitFeedback, cannot read " + image.getUri() + ": " + e);
            }
        }
        Map requestParams = new HashMap();
        // The raw text is sent untrimmed, though the empty checks trim it.
        requestParams.put("content", opinionInput.getText().toString());
        requestParams.put("contact", contactInput.getText().toString());
        // The array goes as its JSON text; for example, an empty array [] when no image was read.
        requestParams.put("images", encoded.toString());
        CommonParamsHelper.appendCommonParams(hostActivity, packageName, requestParams);
        RequestHelper.request(hostActivity, 1, UrlConstants.FEEDBACK_SUBMIT_URL, requestParams, new FeedbackSubmitCallback(this), new CommonResponseParser(hostActivity));
    }

    /** Asks whether to leave the page; confirming closes it. */
    final void showExitDialog() {
        // Built once, on first use, and reused on later calls.
        if (exitDialog == null) {
            // Only the positive button has a listener; the negative one just closes the dialog.
            exitDialog = new AlertDialog.Builder(hostActivity).setMessage(ResourceHelper.getString("vivo_feedback_exit_tips"))
                    .setPositiveButton(ResourceHelper.getString("vivo_ok_label"), new FeedbackExitListener(this))
                    .setNegativeButton(ResourceHelper.getString("vivo_cancel"), null).create();
        }
        exitDialog.show();
    }

    final void dismissWaitingDialog() {
        // Skipped while the activity is finishing, so the dialog is not dismissed on a window that
        // is going away.
        if (!hostActivity.isFinishing()) {
            waitingDialog.dismiss();
        }
    }
}
