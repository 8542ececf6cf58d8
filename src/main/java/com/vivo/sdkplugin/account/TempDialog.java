/*
 * Builds a confirmation dialog for the temporary account and wires its two buttons. A click goes
 * from CommitClickListener or CancelClickListener to the inner listener fields, which dismiss the
 * dialog and then call the caller's listener if one was given. The mode is set before the views
 * are built, and it picks the text and whether the cancel button shows.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.track.TrackHelper;

/**
 * 临时账号提示框：模式2为绑定提示，模式3为支付提示，其余为升级提示
 */
public final class TempDialog {
    private Button cancelButton;
    private Button commitButton;
    private Context context;
    private com.vivo.unionsdk.ui.CommonDialog dialog;
    private String accountName;

    /**
     * These are the caller's listeners. Null is allowed, and the click then only closes the
     * dialog.
     */
    View.OnClickListener commitListener = null;
    View.OnClickListener cancelListener = null;
    private int mode = 1;
    /**
     * Created along with the object, before any constructor body runs, so they exist when
     * initViews wires the buttons.
     */
    View.OnClickListener innerCommitListener = new DialogCommitListener(this);
    View.OnClickListener innerCancelListener = new DialogCancelListener(this);

    public TempDialog(Context context, int mode, View.OnClickListener commitListener, View.OnClickListener cancelListener, String clientPkgName) {
        this.commitListener = commitListener;
        this.cancelListener = cancelListener;
        this.mode = mode;
        this.context = context;
        initViews();
        AccountInfo userInfo = AccountManager.getInstance().getClientUserInfo(clientPkgName);
        // When the client has no cached account, the tracking event is sent with null as its
        // value.
        TrackHelper.trackEvent(context, "006", "--", clientPkgName, userInfo != null ? userInfo.getStatValue() : null);
    }

    public TempDialog(Context context, View.OnClickListener commitListener, String name) {
        this.context = context;
        this.commitListener = commitListener;
        // mode and accountName are set before initViews, which reads both. The bind dialog has no
        // cancel button and sends no tracking event.
        this.mode = 2;
        this.accountName = name;
        initViews();
    }

    private void initViews() {
        dialog = new com.vivo.unionsdk.ui.CommonDialog(context);
        // Neither the back key nor a tap outside closes it; only the buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View decorView = dialog.inflateContent("vivo_temp_update_dialog_layout");
        commitButton = (Button) ResourceHelper.findViewByName("temp_update_commit_btn", decorView);
        cancelButton = (Button) ResourceHelper.findViewByName("temp_update_cancel_btn", decorView);
        TextView titleView = (TextView) ResourceHelper.findViewByName("temp_update_title", decorView);
        if (mode == 2) {
            cancelButton.setVisibility(View.GONE);
            commitButton.setText(ResourceHelper.getString("vivo_ok_label"));
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // Only the bind text takes the account name, through String.format. The other two texts
        // are used as they are stored.
        String tips = mode == 2 ? String.format(ResourceHelper.getString("vivo_temp_bind_tips"), accountName) : ResourceHelper.getString(mode == 3 ? "vivo_temp_pay_tips" : "vivo_temp_update_tips");
        titleView.setText(tips);
        commitButton.setOnClickListener(new CommitClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public final boolean showDialog() {
        com.vivo.unionsdk.ui.CommonDialog currentDialog = dialog;
        // Returns false, and shows nothing, when no dialog was built.
        if (currentDialog == null) {
            return false;
        }
        currentDialog.show();
        return true;
    }

    public final void dismissDialog() {
        com.vivo.unionsdk.ui.CommonDialog currentDialog = dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }
}
