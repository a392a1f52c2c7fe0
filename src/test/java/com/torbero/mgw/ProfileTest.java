/*
 * Robolectric tests for the profile screen and the screens it opens (edit profile, set and change
 * password, change phone), run against the stub server's record for user 1. openProfile signs in
 * and waits until the server's details are shown. tap clicks a view and returns the intent the
 * activity started, which a test then hands to start to open that screen. After each action the
 * tests read the server record, the preferences, the cached user or the shown text to see where
 * the change arrived.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.arch.lifecycle.LiveData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.User;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestCase {

    private JsonObject serverUser() {
        // Reads user 1's record from the stub store, which the tests check after an action; one
        // test also removes its password before the screen loads.
        return server.store().find("users", 1);
    }

    private ProfileActivity openProfile() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        ProfileActivity profile = start(ProfileActivity.class);
        // The detail is filled from the server asynchronously, so the email appearing marks the
        // load as finished.
        waitFor(() -> texts(profile.findViewById(R.id.profile_detail)).contains("priya@example.com"));
        return profile;
    }

    private String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStarted(activity);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void profileShownFromServer() throws Exception {
        String shown = texts(openProfile().findViewById(R.id.profile_detail));
        // Lines come in the order name, phone, email, gender, then the birth date, which is shown
        // as "12 Apr 1996".
        assertTrue(shown, shown.startsWith("Priya\n9000000001\npriya@example.com\nFemale\n12 Apr 1996\n"));
        assertTrue(shown.contains("Change Password"));
        assertTrue(shown.contains("Create Wedding"));
    }

    @Test
    public void linksAndLogout() throws Exception {
        ProfileActivity profile = openProfile();
        assertEquals(MyWeddingActivity.class.getName(), tap(profile, R.id.txt_my_wedding).getComponent().getClassName());
        assertEquals(AssociatedWeddingActivity.class.getName(), tap(profile, R.id.txt_associated_wedding).getComponent().getClassName());

        profile.findViewById(R.id.txt_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(profile)) != null);
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
        // Logging out clears the token in the preferences and also ends it on the server.
        assertNull(preference.getToken());
        assertNull(server.store().userIdForToken("bride-token"));
    }

    @Test
    public void picturesUploadedAndUrlsStored() throws Exception {
        ProfileActivity profile = openProfile();
        File file = File.createTempFile("pick", ".png");
        // A few known bytes are written to a temporary file so that the downloaded upload can be
        // compared with them.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(file.toPath(), bytes);
        LiveData<User> cached = AppDatabase.getAppDatabase(context).userDao().getUser(1);
        // An empty observer keeps the Room LiveData active, so getValue() keeps following the
        // database as the app stores the new URLs.
        cached.observeForever(user -> { });

        // No storage permission yet: the picker waits for the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(profile, R.id.fab_profile).getAction());
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, shadowOf(profile).getLastRequestedPermission().requestedPermissions);
        shadowOf((Application) context).grantPermissions(permissions);
        // The permission result is delivered by hand, after the grant, and only then does the
        // chooser start.
        profile.onRequestPermissionsResult(shadowOf(profile).getLastRequestedPermission().requestCode,
                permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = nextStarted(profile);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returning the file's URI as the chooser result starts the upload.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> cached.getValue().getUserProfile().getProfilePic() != null);
        assertEquals("Profile pic updated", ShadowToast.getTextOfLatestToast());
        String profilePic = cached.getValue().getUserProfile().getProfilePic();
        assertEquals(profilePic, serverUser().getAsJsonObject("userProfile").get("profilePic").getAsString());
        // The stored URL serves exactly the bytes that were picked.
        try (InputStream in = new URL(profilePic).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // Storage permission is already granted here, so the cover tap goes straight to the
        // chooser.
        chooser = tap(profile, R.id.txt_update_cover);
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> cached.getValue().getUserProfile().getCoverPic() != null);
        assertEquals("Cover pic updated", ShadowToast.getTextOfLatestToast());
        assertEquals(profilePic, cached.getValue().getUserProfile().getProfilePic());
        // The cover upload gets its own URL and leaves the profile picture unchanged.
        assertFalse(profilePic.equals(cached.getValue().getUserProfile().getCoverPic()));
    }

    @Test
    public void profileEdited() throws Exception {
        ProfileActivity profile = openProfile();
        EditProfileActivity edit = start(EditProfileActivity.class, tap(profile, R.id.txt_edit_profile));
        waitFor(() -> "Priya".equals(((TextView) edit.findViewById(R.id.input_name)).getText().toString()));
        type(edit, R.id.input_name, "Priya Rao");
        type(edit, R.id.input_email, "priya.rao");
        edit.findViewById(R.id.btn_save).performClick();
        // An invalid email stops the save and shows the error on the email field.
        assertEquals("Enter a valid Email", String.valueOf(((TextInputLayout) edit.findViewById(R.id.email)).getError()));

        type(edit, R.id.input_email, "rao@example.com");
        edit.findViewById(R.id.radio_male).performClick();
        edit.findViewById(R.id.txt_dob).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at the year of the stored birth date.
        assertEquals(1996, dialog.getDatePicker().getYear());
        // Months count from 0, so 5 is June: the screen shows "20 Jun 1995" and the server gets
        // "1995-06-20".
        dialog.updateDate(1995, 5, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(edit).contains("20 Jun 1995"));
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);

        assertEquals("Priya Rao", serverUser().get("firstName").getAsString());
        assertEquals("rao@example.com", serverUser().get("email").getAsString());
        assertEquals("Male", serverUser().getAsJsonObject("userProfile").get("gender").getAsString());
        assertEquals("1995-06-20", serverUser().getAsJsonObject("userProfile").get("dob").getAsString());
        // Once the edit screen finishes, the profile screen shows the new details without being
        // restarted.
        waitFor(() -> texts(profile.findViewById(R.id.profile_detail))
                .startsWith("Priya Rao\n9000000001\nrao@example.com\nMale\n20 Jun 1995\n"));
    }

    @Test
    public void passwordSetThenChanged() throws Exception {
        // With no password on the server, the same link reads "Set Password".
        serverUser().remove("password");
        ProfileActivity profile = openProfile();
        TextView label = profile.findViewById(R.id.txt_change_password);
        assertEquals("Set Password", label.getText().toString());

        Intent intent = tap(profile, R.id.txt_change_password);
        SetPasswordActivity set = start(SetPasswordActivity.class, intent);
        type(set, R.id.input_password, "first");
        set.findViewById(R.id.btn_submit).performClick();
        waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("first", serverUser().get("password").getAsString());

        // The set-password screen's OK result is delivered to the profile with the same intent,
        // and that result turns the label back into "Change Password".
        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> label.getText().toString().equals("Change Password"));
        ChangePasswordActivity change = start(ChangePasswordActivity.class, tap(profile, R.id.txt_change_password));
        type(change, R.id.input_old_password, "first");
        type(change, R.id.input_new_password, "second");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(change::isFinishing);
        assertEquals("second", serverUser().get("password").getAsString());
    }

    @Test
    public void wrongOldPasswordRefused() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.input_old_password, "guess");
        type(change, R.id.input_new_password, "second");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Wrong password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // The server keeps its seeded password and the screen stays open for another try.
        assertEquals("secret", serverUser().get("password").getAsString());
    }

    @Test
    public void phoneChanged() throws Exception {
        ProfileActivity profile = openProfile();
        ChangePhoneActivity phone = start(ChangePhoneActivity.class, tap(profile, R.id.txt_change_phone));
        type(phone, R.id.input_phone, "9000000003");
        phone.findViewById(R.id.btn_submit).performClick();
        // 9000000003 already belongs to another user, so the server refuses it and the screen
        // stays open.
        waitFor(() -> "A user with that username already exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());

        type(phone, R.id.input_phone, "9111111111");
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor(phone::isFinishing);
        assertEquals("9111111111", serverUser().get("username").getAsString());
        // A successful change updates the server username, the phone stored in the preferences and
        // the profile text.
        assertEquals("9111111111", preference.getPhone());
        waitFor(() -> shown(profile).contains("9111111111"));
    }
}
