/*
 * Robolectric tests for the profile screen, MyInformationActivity, which a signed-up user opens
 * from Me. The tests change the nickname and e-mail through TipDialog and the phone number through
 * an SMS code entered in a popup. They set the avatar from the album or the camera, each going
 * through a crop step. They sign out and check how the app reacts to 401 and 403 answers. For the
 * picker, camera and crop steps, the test supplies the activity results and writes JPEG files
 * where the intents say. Each test signs up its own phone number.
 */
package com.cw.hichange.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.dialog.TipDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {

    private final Driver driver = new Driver();

    /**
     * Reads a TextView on the current screen.
     */
    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    private String string(int id) {
        return Driver.app().getString(id);
    }

    /** A new user on the profile screen (Me -> my information). */
    private Activity profile(String phone) {
        driver.launchAgreed();
        driver.signUp(phone, "secret12").click(R.id.my_information);
        assertTrue(driver.current() instanceof MyInformationActivity);
        return driver.current();
    }

    @Test
    public void nicknameEmailAndPhoneAreChangedAndShownInMe() {
        profile("0812340001");
        driver.click(R.id.my_name);
        assertTrue(driver.dialog() instanceof TipDialog);
        // The default nickname is "User " plus the last four digits of the phone: 0812340001 gives
        // "User 0001".
        assertEquals("User 0001", text(R.id.tip_et));
        driver.type(R.id.tip_et, "Nick").click(R.id.tip_confirm);
        assertEquals(string(R.string.modification_succeeded), ShadowToast.getTextOfLatestToast());
        // A successful change closes the dialog.
        assertNull(driver.dialog());
        assertEquals("Nick", text(R.id.my_name_tv));

        driver.click(R.id.my_mailbox).type(R.id.tip_et, "nick@example.com").click(R.id.tip_confirm);
        assertEquals("nick@example.com", text(R.id.my_mailbox_tv));

        // et1 takes the new number and tv_code requests a code. The code is read back from
        // BackendServer, and tv_copy submits it.
        driver.click(R.id.my_number).type(R.id.et1, "0812340002").click(R.id.tv_code);
        driver.type(R.id.et3, BackendServer.lastSmsCode("0812340002")).click(R.id.tv_copy);
        assertNull(driver.popup());
        assertEquals("0812340002", text(R.id.my_number_tv));

        driver.click(R.id.back);
        // The Me screen shows the new name and number after going back.
        assertEquals("Nick", text(R.id.me_name));
        assertEquals("0812340002", text(R.id.number));
    }

    /** TipDialog stays open and nothing is sent for an unchanged or empty nickname, or an empty or bad e-mail. */
    @Test
    public void tipDialogRefusesWhatTheProfileChecks() {
        profile("0812340003");
        // Confirming the prefilled, unchanged nickname gives the new_nickname toast.
        driver.click(R.id.my_name).click(R.id.tip_confirm);
        assertEquals(string(R.string.new_nickname), ShadowToast.getTextOfLatestToast());
        driver.type(R.id.tip_et, "").click(R.id.tip_confirm);
        assertEquals(string(R.string.Please_enter_a_nickname), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.dialog() instanceof TipDialog);
        driver.click(R.id.tip_cancel);
        // Cancel leaves the stored nickname as "User 0003".
        assertEquals("User 0003", text(R.id.my_name_tv));

        driver.click(R.id.my_mailbox).click(R.id.tip_confirm);
        assertEquals(string(R.string.Please_enter_email), ShadowToast.getTextOfLatestToast());
        // A value without "@" is refused as a format error.
        driver.type(R.id.tip_et, "nick.example.com").click(R.id.tip_confirm);
        assertEquals(string(R.string.Mailbox_format_error), ShadowToast.getTextOfLatestToast());
        driver.type(R.id.tip_et, "nick@example.com").click(R.id.tip_confirm);
        // The dialog reopens with the saved e-mail, so confirming it unchanged gives new_email.
        driver.click(R.id.my_mailbox).click(R.id.tip_confirm);
        assertEquals(string(R.string.new_email), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.dialog() instanceof TipDialog);
    }

    /** The picker, camera and crop screens are other apps: the test answers for them as they would. */
    @Test
    public void avatarFromAlbumOrCameraIsCroppedUploadedAndShownInMe() throws IOException {
        driver.launchAgreed();
        driver.signUp("0812340004", "secret12");
        ImageView avatar = driver.view(R.id.me_img);
        // A new user has no avatar drawable.
        assertNull(avatar.getDrawable());
        Activity profile = driver.click(R.id.my_information).current();
        // The camera's output file and the crop's output file both live in this directory.
        File userImg = Driver.app().getExternalFilesDir("user_img");

        driver.click(R.id.my_head).click(R.id.album);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The test answers the pick request with a file Uri to a JPEG in the external cache.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = jpeg(new File(Driver.app().getExternalCacheDir(), "picked.jpg"));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop must be asked to crop the picked Uri.
        cropInto(profile, Uri.fromFile(picked), new File(userImg, "temp_touXiang.jpg"));

        driver.click(R.id.my_head).click(R.id.photograph);
        // The camera path asks for CAMERA permission before starting the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.CAMERA);
        // The test grants the permission and delivers the result itself, using request code 1000.
        profile.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult shot = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.intent.getAction());
        // The test stands in for the camera app by writing the photo as camera_pic.jpg. Its result
        // carries null data.
        jpeg(new File(userImg, "camera_pic.jpg"));
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The crop source is the capture intent's "output" extra.
        cropInto(profile, shot.intent.getParcelableExtra("output"), new File(userImg, "temp_touXiang.jpg"));

        driver.click(R.id.back);
        // After going back, the avatar drawable appears only after loading, so the test waits for
        // it.
        driver.until(() -> avatar.getDrawable() != null);
        // The stored picture URL lies under the backend's files/ path, which shows the upload took
        // place.
        assertTrue(MyApp.getInstance().getUserBeanData().getPicture().startsWith(Api.BASE_URL + "files/"));
    }

    /** Answers the crop request as a crop app does: the cropped picture goes to the "output" file. */
    private void cropInto(Activity profile, Uri source, File output) throws IOException {
        // Pending work is run before the next started activity is read, so the crop request is
        // there. The second settle lets the work started by the crop result run.
        driver.settle();
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(source, crop.intent.getData());
        jpeg(output);
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        driver.settle();
    }

    private static File jpeg(File file) throws IOException {
        // Writes a 300 by 300 bitmap as JPEG at quality 90. mkdirs creates the parent directory if
        // it does not exist.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void signingOutEndsTheSession() {
        profile("0812340005");
        driver.click(R.id.my_logout);
        assertEquals(string(R.string.Log_out_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);
        // Signing out empties the token and sets isLogin to false.
        assertEquals("", SPUtils.get(Driver.app(), "token", ""));
        assertEquals(false, SPUtils.get(Driver.app(), "isLogin", false));

        driver.click(R.id.login_bake);
        assertTrue(driver.current() instanceof MainsActivity);
        // login_bake returns to MainsActivity, where log_in_immediately shows the signed-out
        // state.
        assertTrue(driver.view(R.id.log_in_immediately).isShown());
    }

    /** A 401 (the server no longer knows the session) clears it and opens sign-in. */
    @Test
    public void anExpiredSessionSendsTheUserToSignIn() {
        profile("0812340006");
        // The reset comes after sign-up, so the stored token is one the backend no longer knows.
        BackendServer.reset();
        driver.click(R.id.my_name).type(R.id.tip_et, "Nick").click(R.id.tip_confirm);
        assertEquals(string(R.string.login_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals("", SPUtils.get(Driver.app(), "token", ""));
        assertEquals(false, SPUtils.get(Driver.app(), "isLogin", false));
    }

    /** A 403 with server_time (the device clock moved since start) offers a restart, which learns the time again. */
    @Test
    public void aRefusedSignOffersARestart() {
        profile("0812340007");
        SPUtils.put(Driver.app(), "ConfigBean", "100000");
        driver.click(R.id.my_name).type(R.id.tip_et, "Nick").click(R.id.tip_confirm);
        assertTrue(driver.dialog() instanceof RestartDialog);

        driver.click(R.id.restart_confirm);
        assertTrue(driver.current() instanceof MainsActivity);
        // The restart relearns ConfigBean, bringing its absolute value to 2 or less.
        assertTrue(Math.abs(Long.parseLong(SPUtils.get(Driver.app(), "ConfigBean", "").toString())) <= 2);
        // After the restart, the same nickname edit goes through.
        driver.tab(R.id.rb_3).click(R.id.my_information).click(R.id.my_name).type(R.id.tip_et, "Nick").click(R.id.tip_confirm);
        assertEquals("Nick", text(R.id.my_name_tv));
    }
}
