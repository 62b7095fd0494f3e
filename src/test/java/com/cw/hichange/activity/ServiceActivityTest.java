/*
 * Tests cover the help and feedback screens, both hosted by ServiceActivity. The FAQ test checks
 * the sign-in gate and the rendered help HTML. The feedback tests fill the form through the Driver
 * and attach a photo by answering the album pick. Toasts then show whether a submission was
 * accepted or which check stopped it. openFeedback, addPicture and submitRefused carry the steps
 * the feedback tests share.
 */
package com.cw.hichange.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    private final Driver driver = new Driver();

    @Test
    public void faqFromHomeNeedsSignInAndShowsTheHelpPage() {
        driver.launchAgreed();
        driver.click(R.id.rl_ques);
        assertTrue(driver.current() instanceof LoginActivity);
        // Closing the sign-in screen and settling brings the home screen back before the user
        // signs up.
        driver.current().finish();
        driver.settle();

        driver.signUp("0812345678", "secret1").tab(R.id.rb_0).click(R.id.rl_ques);
        assertTrue(driver.current() instanceof ServiceActivity);
        WebView page = driver.view(R.id.common_web);
        // the help arrives HTML-escaped and is shown unescaped
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data
                .startsWith("<h3>Frequently asked questions</h3><p><b>How much does it cost?</b>"));
    }

    @Test
    public void feedbackSendsTypeTextEmailAndAnUploadedPicture() throws IOException {
        openFeedback();
        // Opening the spinner's dialog and confirming picks its first type, Cannot borrow.
        driver.click(R.id.feedback_spinner_layout).click(R.id.language_tv);
        assertEquals("Cannot borrow", text(R.id.feedback_spinner));
        driver.type(R.id.feedback_et, "The cabinet did not open").type(R.id.feedback_et2, "user@example.com");
        addPicture();
        assertEquals(1, ((RecyclerView) driver.view(R.id.feedback_rv)).getAdapter().getItemCount());

        driver.click(R.id.feedback_tv);
        assertEquals("Thank you, we have received your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof MainsActivity);
    }

    @Test
    public void feedbackRefusesWhatTheFormChecks() throws IOException {
        openFeedback();
        // Each refusal is provoked by fixing only the fields checked before it, so the sequence
        // pins the order of checks: comments, type, email, email format, picture, content length,
        // email length.
        submitRefused(R.string.Enter_your_comments);
        driver.type(R.id.feedback_et, "The cabinet did not open");
        submitRefused(R.string.Please_select_the_opinion_type);
        driver.click(R.id.feedback_spinner_layout).click(R.id.language_tv);
        submitRefused(R.string.Please_enter_email);
        driver.type(R.id.feedback_et2, "user.example.com");
        submitRefused(R.string.Mailbox_format_error);
        driver.type(R.id.feedback_et2, "user@example.com");
        submitRefused(R.string.Choose_a_picture);
        addPicture();
        // 226 characters of content are refused once everything else is valid.
        driver.type(R.id.feedback_et, new String(new char[226]).replace('\0', 'a'));
        submitRefused(R.string.Maximum_length_of_content);
        // The content is shortened again so that only the 33-character address can trigger the
        // last refusal.
        driver.type(R.id.feedback_et, "The cabinet did not open").type(R.id.feedback_et2, "a-very-long-address@example.co.th");
        submitRefused(R.string.Maximum_mailbox_length);
    }

    private void openFeedback() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1").click(R.id.me_ques).clickText("Feedback");
    }

    private void submitRefused(int message) {
        driver.click(R.id.feedback_tv);
        assertEquals(Driver.app().getString(message), ShadowToast.getTextOfLatestToast());
        // A refused submission leaves the user on the form.
        assertTrue(driver.current() instanceof ServiceActivity);
    }

    /** Add picture, from the album: the user allows storage and picks a photo. */
    private void addPicture() throws IOException {
        // A real 40 by 30 PNG is written to the cache so that the picked Uri points at decodable
        // image data.
        File photo = new File(Driver.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Choosing the album asks for storage permission, which is granted before the pick intent
        // is answered.
        driver.click(R.id.feedback_rl).click(R.id.album).answerPermissions(true);
        // The pending ACTION_PICK is answered with the file Uri, as if the photo had been chosen
        // in the gallery.
        driver.answer(Intent.ACTION_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
