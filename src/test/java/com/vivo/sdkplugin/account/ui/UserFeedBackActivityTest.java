/*
 * Tests the feedback page. It loads the package's service contact from the fake server, refuses
 * empty fields, and attaches picked images. The content, the contact and the images go to
 * /feedback/submit, and after that the page finishes with a thank-you toast. With SERVER.down set,
 * requests fail and "HTTP 503" is shown by toast. A feedback is sent only once while it is in
 * flight, and back on the waiting dialog asks before leaving.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.unionsdk.ResourceHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

public class UserFeedBackActivityTest extends PluginTestCase {
    private static final String PAGE = "com.vivo.sdkplugin.account.ui.UserFeedBackActivity";
    private static final String SUBMIT = "/feedback/submit";

    /** Picks a new PNG file of this width, as the picker hands it back; returns its bytes. */
    private static byte[] attach(Activity page, int width) throws Exception {
        view(page, "vivo_feedback_add_img").performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file is named after its width, so two attaches with different widths in one test
        // give two distinct files.
        File file = new File(page.getCacheDir(), width + ".png");
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return Files.readAllBytes(file.toPath());
    }

    private static void fill(Activity page, String opinion, String contact) {
        ((EditText) view(page, "vivo_feedback_opinion_input")).setText(opinion);
        ((EditText) view(page, "vivo_feedback_contact_input")).setText(contact);
    }

    private static Map<String, String> submit(Activity page) {
        // Clicks submit, waits for the page to finish with the thank-you toast, and returns the
        // last request made to /feedback/submit.
        view(page, "vivo_feedback_submit_btn").performClick();
        waitUntil(page::isFinishing);
        assertEquals("Thank you for your feedback", lastToast());
        return SERVER.lastRequest(SUBMIT);
    }

    private static void assertImages(Map<String, String> sent, byte[]... files) throws Exception {
        // "images" is a JSON array of Base64 strings in attach order; each one must decode byte
        // for byte to the matching file.
        JSONArray images = new JSONArray(sent.get("images"));
        assertEquals(files.length, images.length());
        for (int i = 0; i < files.length; i++) {
            assertArrayEquals(files[i], Base64.decode(images.getString(i), Base64.DEFAULT));
        }
    }

    @Test
    public void showsTheServiceInfoAfterItsLabelOrHidesItWhenThereIsNoneOrTheErrorWhenItFails() {
        SERVER.serviceInfo.put("com.example.served", "QQ 800800");
        Activity page = openPage(PAGE, "com.example.served");
        TextView content = view(page, "vivo_feedback_service_content");
        waitUntil(() -> content.getText().length() > 0);
        // The contact is shown after the "Contact us: " label.
        assertEquals("Contact us: QQ 800800", content.getText().toString());
        assertEquals(View.VISIBLE, view(page, "vivo_feedback_service_title").getVisibility());
        // The dialog shown while loading is gone once the info has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity none = openPage(PAGE, "com.example.game");
        // With no service info for the package, both the label and the content are GONE.
        waitUntil(() -> view(none, "vivo_feedback_service_content").getVisibility() == View.GONE);
        assertEquals(View.GONE, view(none, "vivo_feedback_service_title").getVisibility());

        SERVER.down = true;
        openPage(PAGE, "com.example.game");
        waitUntil(() -> "HTTP 503".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyFieldsAreRefusedAndAFilledFormReachesTheServer() throws Exception {
        Activity page = openPage(PAGE, "com.example.game");
        // Saved before the refused clicks; assertSame below proves that neither click sent a
        // request.
        Map<String, String> before = SERVER.lastRequest(SUBMIT);
        view(page, "vivo_feedback_submit_btn").performClick();
        assertEquals("Please describe your problem first", lastToast());
        ((EditText) view(page, "vivo_feedback_opinion_input")).setText("Crashes on start");
        view(page, "vivo_feedback_submit_btn").performClick();
        assertEquals("Please leave a way to reach you", lastToast());
        assertSame(before, SERVER.lastRequest(SUBMIT));

        fill(page, "Crashes on start", "13800000009");
        byte[] shot = attach(page, 3);
        Map<String, String> sent = submit(page);
        assertEquals("Crashes on start", sent.get("content"));
        assertEquals("13800000009", sent.get("contact"));
        assertImages(sent, shot);
        // The returned map is the very object the server appended last to feedbacks.
        assertSame(sent, SERVER.feedbacks.get(SERVER.feedbacks.size() - 1));
    }

    @Test
    public void addedImagesShowAndARemovedOneIsNotSent() throws Exception {
        Activity page = openPage(PAGE, "com.example.game");
        attach(page, 4);
        byte[] second = attach(page, 5);
        ViewGroup images = view(page, "vivo_feedback_img_view");
        assertEquals(2, images.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Thumbnails stay in attach order, so their widths are 4 and 5.
            assertEquals(4 + i, ((ImageView) ResourceHelper.findViewByName("vivo_feed_back_image", images.getChildAt(i))).getDrawable().getIntrinsicWidth());
        }
        // Deleting the first thumbnail removes it, so only the second image is sent.
        ResourceHelper.findViewByName("vivo_feed_back_image_delete", images.getChildAt(0)).performClick();
        assertEquals(1, images.getChildCount());

        fill(page, "Two shots", "a@example.com");
        assertImages(submit(page), second);
    }

    @Test
    public void aFeedbackIsSentOnceAtATimeAndAgainAfterAFailure() {
        Activity page = openPage(PAGE, "com.example.game");
        fill(page, "Slow", "a@example.com");
        SERVER.down = true;
        view(page, "vivo_feedback_submit_btn").performClick();
        // The second click, made while the first request is in flight, only shows a toast; after
        // the failure a new submit succeeds.
        view(page, "vivo_feedback_submit_btn").performClick();
        assertEquals("Your feedback is still being sent", lastToast());
        waitUntil(() -> "HTTP 503".equals(lastToast()));
        SERVER.down = false;
        assertEquals("Slow", submit(page).get("content"));
    }

    @Test
    public void backOnTheWaitingDialogAsksToLeave() {
        Activity page = openPage(PAGE, "com.example.game");
        // Waits for the loading dialog to close, so the dialog read after the click is the waiting
        // one.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        fill(page, "Slow", "a@example.com");
        view(page, "vivo_feedback_submit_btn").performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // The waiting dialog consumes back and opens a confirmation; its positive button finishes
        // the page.
        assertTrue(waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(page::isFinishing);
    }
}
