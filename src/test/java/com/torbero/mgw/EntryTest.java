/*
 * Drives the entry screens against the stub server: intro paging, couple and vendor sign-in,
 * refused logins, sign-up, and the additional-details step. Each test types into fields, clicks a
 * button, and waits until a token, toast or preference change appears. It then checks the field
 * errors, the stored preferences, the screen started next and the cached User row. A successful
 * flow must end on the splash screen with the task cleared, and the signed-in name must reach the
 * User table.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.db.AppDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EntryTest extends AppTestCase {

    /**
     * Sets the text directly on the view, so no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the layout shows no error, so a test can assert that an error was cleared.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Types the credentials, taps login, and waits until either a token is stored or a toast
     * appears. It returns the screen started next, or null when none was started, as on a refused
     * login.
     */
    private Intent login(Activity activity, String phone, String password) throws Exception {
        type(activity, R.id.input_phone, phone);
        type(activity, R.id.input_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> preference.getToken() != null || ShadowToast.getTextOfLatestToast() != null);
        return nextStarted(activity);
    }

    /**
     * Queries the User table directly by first name. It is true only when exactly one row matches,
     * so a duplicated cached user also fails.
     */
    private boolean cached(String name) {
        try (Cursor cursor = AppDatabase.getAppDatabase(context).getOpenHelper().getReadableDatabase()
                .query("SELECT id FROM User WHERE firstName = ?", new Object[]{name})) {
            return cursor.getCount() == 1;
        }
    }

    /**
     * A finished flow must restart at splash with FLAG_ACTIVITY_CLEAR_TASK set, which the mask
     * test checks as non-zero.
     */
    private void assertSplash(Intent next) {
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void introOpensOnTheHomePageFromItsBundle() {
        // The id extra 3 opens the pager on its last page, since the adapter has four pages, 0 to
        // 3.
        IntroActivity activity = start(IntroActivity.class, new Intent(context, IntroActivity.class).putExtra("id", 3));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());

        // Choosing vendor login stores the vendor role and marks the intro as seen before moving
        // on.
        activity.findViewById(R.id.txt_vendor_login).performClick();
        assertEquals(VendorLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(Constant.ROLE_VENDOR, preference.getRole());
        assertFalse(preference.isFirstTime());

        // Without the extra, the pager starts on its first page.
        pager = start(IntroActivity.class).findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void coupleSignsIn() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        // An empty form shows both required-field errors.
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Phone number is required", error(activity, R.id.phone));
        assertEquals("Password is required", error(activity, R.id.password));
        // Five digits are rejected as an invalid phone number.
        type(activity, R.id.input_phone, "90000");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter a valid Phone number", error(activity, R.id.phone));

        // Seed account 1 signs in; each expected value below comes from the stub server's seed
        // data for it.
        assertSplash(login(activity, "9000000001", "secret"));
        assertNull(error(activity, R.id.phone));
        assertEquals("bride-token", preference.getToken());
        assertEquals(1, preference.getId());
        assertEquals("Priya", preference.getName());
        assertEquals("9000000001", preference.getPhone());
        assertEquals("priya@example.com", preference.getEmail());
        assertEquals(Constant.ROLE_USER, preference.getRole());
        assertTrue(preference.isVerified());
        assertFalse(preference.isSkip());
        // The User row is written by a background task, so the test polls for it instead of
        // checking once.
        waitFor(() -> cached("Priya"));
    }

    @Test
    public void vendorSignsIn() throws Exception {
        // skip is set first so the test can show that signing in clears it.
        preference.setSkip(true);
        assertSplash(login(start(VendorLoginActivity.class), "9000000002", "secret"));
        assertEquals("vendor-token", preference.getToken());
        assertEquals(Constant.ROLE_VENDOR, preference.getRole());
        assertEquals("Ravi Studios", preference.getName());
        assertFalse(preference.isSkip());
        waitFor(() -> cached("Ravi Studios"));
    }

    @Test
    public void wrongLoginIsRefused() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        // A wrong password starts no screen, shows the server's message and stores no token.
        assertNull(login(activity, "9000000001", "wrong"));
        assertEquals("Unable to log in with provided credentials.", ShadowToast.getTextOfLatestToast());
        assertNull(preference.getToken());

        // A couple's account does not sign in as a vendor.
        ShadowToast.reset();
        // Without the toast reset just above, login's wait would end at once on the toast left
        // from the couple screen.
        assertNull(login(start(VendorLoginActivity.class), "9000000001", "secret"));
        assertEquals("Unable to log in with provided credentials.", ShadowToast.getTextOfLatestToast());
        assertNull(preference.getToken());
    }

    @Test
    public void signUpCreatesAnUnverifiedAccount() throws Exception {
        SignUpActivity activity = start(SignUpActivity.class);
        // An empty name and a partial email trigger both field errors together.
        type(activity, R.id.input_email, "nisha@");
        activity.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("Name is required", error(activity, R.id.name));
        assertEquals("Enter a valid Email", error(activity, R.id.email));

        type(activity, R.id.input_name, "Nisha");
        // Phone 9000000001 already belongs to a seed account, so the server refuses this sign-up
        // as a duplicate username.
        type(activity, R.id.input_phone, "9000000001");
        type(activity, R.id.input_email, "nisha@example.com");
        type(activity, R.id.input_password, "secret");
        activity.findViewById(R.id.btn_sign_up).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A user with that username already exists.", ShadowToast.getTextOfLatestToast());

        // Changing only the phone lets the same form succeed.
        type(activity, R.id.input_phone, "9000000099");
        activity.findViewById(R.id.btn_sign_up).performClick();
        waitFor(() -> preference.getToken() != null);
        assertSplash(nextStarted(activity));
        // The server assigns the new id, so the test finds the stored user by its username, which
        // equals the phone, rather than hard-coding the id.
        JsonObject user = server.store().first("users", row -> "9000000099".equals(row.get("username").getAsString()));
        assertEquals(user.get("id").getAsInt(), preference.getId());
        assertEquals("Nisha", preference.getName());
        assertEquals(Constant.ROLE_USER, preference.getRole());
        // A fresh account starts unverified; the splash check below then expects it to be sent on
        // to additional details.
        assertFalse(preference.isVerified());
        waitFor(() -> cached("Nisha"));

        // Splash sends the new account on to its additional details.
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(AdditionalDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void additionalDetailsCompleteVerification() throws Exception {
        // Signs in seed account 5 and clears verified, matching the state a new sign-up leaves.
        signIn(5, "single-token", Constant.ROLE_USER);
        preference.setVerified(false);
        AdditionalDetailActivity activity = start(AdditionalDetailActivity.class);
        // A missing gender is reported by toast, while a missing date is reported as a field
        // error.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Gender is required", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.radio_female).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Date of birth is required", error(activity, R.id.dob));

        activity.findViewById(R.id.input_dob).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is May. The field shows 20 May 1998
        // and the server stores 1998-05-20.
        dialog.updateDate(1998, 4, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker's callback on the main looper to fill the field and clear the dob
        // error.
        waitFor(() -> error(activity, R.id.dob) == null);
        assertEquals("20 May 1998", ((TextView) activity.findViewById(R.id.input_dob)).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        // Saving marks the account verified only after the server answers, hence the wait.
        waitFor(() -> preference.isVerified());

        assertSplash(nextStarted(activity));
        JsonObject profile = server.store().find("users", 5).getAsJsonObject("userProfile");
        assertEquals("Female", profile.get("gender").getAsString());
        assertEquals("1998-05-20", profile.get("dob").getAsString());
        // Meera is the first name that seed account 5 has on the server, so this checks the
        // refreshed user reached the cache.
        waitFor(() -> cached("Meera"));
    }
}
