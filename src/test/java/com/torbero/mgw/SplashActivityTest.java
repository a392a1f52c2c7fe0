/*
 * Drives SplashActivity under Robolectric and checks which screen it starts next for each stored
 * state: first launch, no token, a skipped user, an unverified account and each role. Each test
 * writes the state into the shared preference object, launches the splash and reads back the
 * intent it started. The deep-link test also checks that link parameters end up in the
 * preferences, and that MainActivity later passes a stored code on to JoinWeddingActivity.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.torbero.mgw.app.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestCase {

    /**
     * Launches the splash with the given intent, which may be null, and returns the class name of
     * the activity it started next. It throws a NullPointerException if nothing was started.
     */
    private String routeOf(Intent intent) {
        SplashActivity activity = start(SplashActivity.class, intent);
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensIntro() {
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // -1 is also the default given to getIntExtra, so this passes when the intent has no id
        // extra as well as when it carries -1.
        assertEquals(-1, next.getIntExtra("id", -1));
    }

    @Test
    public void noTokenOpensIntroOnItsLoginPage() {
        preference.setFirstTime();
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // With the first-time flag set and nobody signed in, the intro opens at page id 3 instead
        // of at its start.
        assertEquals(3, next.getIntExtra("id", -1));
    }

    @Test
    public void skippedUserGoesToMain() {
        preference.setSkip(true);
        preference.setRole(Constant.ROLE_USER);
        assertEquals(MainActivity.class.getName(), routeOf(null));
    }

    @Test
    public void unverifiedAccountCompletesDetails() {
        signIn(5, "single-token", Constant.ROLE_USER);
        preference.setVerified(false);
        assertEquals(AdditionalDetailActivity.class.getName(), routeOf(null));
    }

    @Test
    public void routesByRole() {
        signIn(1, "bride-token", Constant.ROLE_USER);
        assertEquals(MainActivity.class.getName(), routeOf(null));
        // Only the stored role changes between the two launches, so the same signed-in user is
        // routed to the vendor home.
        preference.setRole(Constant.ROLE_VENDOR);
        assertEquals(VendorMainActivity.class.getName(), routeOf(null));
    }

    @Test
    public void storesDeepLinkValuesEachOnItsOwn() throws Exception {
        signIn(5, "single-token", Constant.ROLE_USER);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wedding-app.example/invite.php?code=PAC2027"));
        // Resolving through the package manager confirms that the link's filter leads to
        // SplashActivity, so the test covers the manifest and not only the activity code.
        assertEquals(SplashActivity.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The next screen opens only once the link's values are stored.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).create().get();
        // Runs main-looper tasks one at a time until the splash starts something. The loop never
        // ends if no start ever happens.
        while (nextStarted(splash) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("PAC2027", preference.getCode());
        // With intro1 set, MainActivity sends the stored code on to the join screen, where it must
        // show up in the code field.
        preference.setIntro1(true);
        Intent join = nextStarted(start(MainActivity.class));
        assertEquals(JoinWeddingActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("PAC2027", ((TextView) start(JoinWeddingActivity.class, join).findViewById(R.id.input_code)).getText().toString());

        start(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://links.wedding-app.example/link?id=abc&type=2")));
        // A link that carries a type stores that type and leaves the vendor id at -1. A link with
        // only an id stores it as vendor id 7, so each value is stored separately.
        waitFor(() -> preference.getType() == 2);
        assertEquals(-1, preference.getVendorId());

        start(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wedding-app.example/link?id=7")));
        waitFor(() -> preference.getVendorId() == 7);
    }
}
