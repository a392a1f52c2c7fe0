package com.torbero.mgw;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

public class SplashActivityTest extends AppTestCase {

    private String routeOf(Intent intent) {
        SplashActivity activity = start(SplashActivity.class, intent);
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensIntro() {
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-1, next.getIntExtra("id", -1));
    }

    @Test
    public void noTokenOpensIntroOnItsLoginPage() {
        preference.setFirstTime();
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", -1));
    }

    @Test
    public void skippedUserGoesToMain() {
        preference.setSkip(true);
        preference.setRole(4);
        assertEquals(MainActivity.class.getName(), routeOf(null));
    }

    @Test
    public void unverifiedAccountCompletesDetails() {
        signIn(5, "single-token", 4);
        preference.setVerified(false);
        assertEquals(AdditionalDetailActivity.class.getName(), routeOf(null));
    }

    @Test
    public void routesByRole() {
        signIn(1, "bride-token", 4);
        assertEquals(MainActivity.class.getName(), routeOf(null));
        preference.setRole(2);
        assertEquals(VendorMainActivity.class.getName(), routeOf(null));
    }

    @Test
    public void storesDeepLinkValuesEachOnItsOwn() throws Exception {
        signIn(1, "bride-token", 4);
        start(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wedding-app.example/link?id=abc&code=PAC2027&type=2")));
        waitFor(() -> "PAC2027".equals(preference.getCode()));
        assertEquals(-1, preference.getVendorId());
        assertEquals(2, preference.getType());

        start(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wedding-app.example/link?id=7")));
        waitFor(() -> preference.getVendorId() == 7);
    }
}
