/*
 * Exercises MainActivity as the app's hub. This covers the bottom tabs swapping fragments, drawer
 * items starting screens, and the drawer header's wedding list with its effect on preferences. It
 * also covers city selection, logout, uploading the push token, pending links stored in
 * preferences, login prompts for signed-out users, and the recurring special rate offer. Most
 * checks start the activity, act through views or the drawer menu, and then read back the next
 * started intent or preference values. They poll with waitFor where the app works asynchronously.
 * While a wedding is selected, the test itself subscribes to EventBus to count NotifyRefresh
 * posts.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.google.gson.JsonObject;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.fcm.FcmService;
import com.torbero.mgw.fragment.InspirationFragment;
import com.torbero.mgw.fragment.MyWeddingFragment;
import com.torbero.mgw.fragment.VendorCategoryFragment;
import com.torbero.mgw.model.NotifyRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    /**
     * Counts NotifyRefresh events delivered while this test object is registered on the default
     * EventBus.
     */
    private int refreshes;

    @Subscribe
    public void onRefresh(NotifyRefresh event) {
        refreshes++;
    }

    /**
     * Every test starts the activity through here, so the first intro flag is always set first.
     * Each call builds a new MainActivity, which the session and link tests use to stand for a new
     * session.
     */
    private MainActivity startMain() {
        preference.setIntro1(true);
        return start(MainActivity.class);
    }

    private static Menu drawer(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav)).getMenu();
    }

    private static View header(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav)).getHeaderView(0);
    }

    /**
     * Turns the next started intent into its class name, or null when nothing was started, so
     * assertions can compare names without a null check.
     */
    private static String started(Activity activity) {
        Intent intent = nextStarted(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tabsSwapFragmentsAndDrawerOpensScreens() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        preference.setIntro5(true);
        MainActivity activity = startMain();
        BottomNavigationView bottom = activity.findViewById(R.id.nav_main);
        // Each row gives the bottom item, the expected fragment class, the tag to wait for, and
        // the location label's visibility. Of the three tabs, only the vendors tab shows the
        // label.
        Object[][] tabs = {{R.id.nav_inspirations, InspirationFragment.class, "inspiration", View.INVISIBLE},
                {R.id.nav_my_wedding, MyWeddingFragment.class, "my-wedding", View.INVISIBLE},
                {R.id.nav_vendors, VendorCategoryFragment.class, "vendor", View.VISIBLE}};
        for (Object[] tab : tabs) {
            bottom.setSelectedItemId((Integer) tab[0]);
            // Waits on the tag because fragment commits run later. findFragmentById then returns
            // the fragment now in the container.
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag((String) tab[2]) != null);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(tab[1], fragment.getClass());
            assertEquals(tab[3], activity.findViewById(R.id.txt_location).getVisibility());
        }

        Object[][] items = {{R.id.nav_create_wedding, MyWeddingActivity.class},
                {R.id.nav_join_wedding, JoinWeddingActivity.class},
                {R.id.nav_my_wedding_settings, MyWeddingSettingsActivity.class},
                {R.id.nav_my_associated_wedding, AssociatedWeddingActivity.class},
                {R.id.nav_special_rate, GetQuoteActivity.class}, {R.id.nav_profile, ProfileActivity.class},
                {R.id.nav_my_shortlists, ShortlistedActivity.class}, {R.id.nav_my_loves, LovedActivity.class},
                {R.id.nav_promotions, PromotionActivity.class}, {R.id.nav_faq, FaqActivity.class},
                {R.id.nav_contact_us, ContactUsActivity.class}, {R.id.nav_about_us, AboutActivity.class},
                {R.id.nav_privacy_policy, PrivacyPolicyActivity.class},
                {R.id.nav_terms, TermsConditionsActivity.class}};
        for (Object[] item : items) {
            // performIdentifierAction runs the item as if it were tapped. Checking each item
            // straight away means every nextStarted call takes only that item's intent.
            drawer(activity).performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), started(activity));
        }
        // Share, rate and call start system intents, so each is checked by action or URI scheme: a
        // chooser, a market: URI and a dial.
        drawer(activity).performIdentifierAction(R.id.nav_share_app, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());
        drawer(activity).performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals("market", nextStarted(activity).getData().getScheme());
        drawer(activity).performIdentifierAction(R.id.nav_call_us, 0);
        assertEquals(Intent.ACTION_DIAL, nextStarted(activity).getAction());
    }

    @Test
    public void headerListsWeddingsAndSelectionStoresIt() throws Exception {
        // Without an own wedding: create offered, settings not, no weddings listed.
        signIn(5, "single-token", Constant.ROLE_USER);
        preference.setIntro1(true);
        // Built through a controller rather than start(), so this activity can be destroyed before
        // the second user's screen is started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity single = controller.get();
        // Menu visibility depends on the loaded profile, so the test waits for the header's name
        // before reading the menu.
        waitFor(() -> texts(header(single)).contains("Meera"));
        assertTrue(drawer(single).findItem(R.id.nav_create_wedding).isVisible());
        assertFalse(drawer(single).findItem(R.id.nav_my_wedding_settings).isVisible());
        assertEquals(View.GONE, header(single).findViewById(R.id.txt_weddings).getVisibility());
        controller.destroy();

        // Adds a wedding whose bride is user 5 and makes user 1 a collaborator on it. User 1 then
        // has two weddings: their own wedding 1 and this new one.
        JsonObject wedding = new JsonObject();
        wedding.addProperty("bride", 5);
        wedding.addProperty("title", "Meera & Dev");
        int id = server.store().insert("weddings", wedding).get("id").getAsInt();
        JsonObject collaborator = new JsonObject();
        collaborator.addProperty("wedding", id);
        collaborator.addProperty("user", 1);
        server.store().insert("collaborators", collaborator);
        signIn(1, "bride-token", Constant.ROLE_USER);
        MainActivity activity = startMain();

        RecyclerView weddings = header(activity).findViewById(R.id.weddings);
        // Two adapter rows are expected: the own wedding listed as Bride and the added one as
        // Collaborator. The own wedding starts selected, so the wedding id is 1 and the
        // collaborator flag is false.
        waitFor(() -> texts(header(activity)).contains("Priya\n") && weddings.getAdapter().getItemCount() == 2);
        assertTrue(texts(header(activity)).contains("Priya & Arjun\nBride\nMeera & Dev\nCollaborator"));
        assertEquals(1, preference.getWeddingId());
        assertFalse(preference.isCollaborator());
        // With an own wedding, the create item is hidden and settings are offered, the reverse of
        // the single user above.
        waitFor(() -> !drawer(activity).findItem(R.id.nav_create_wedding).isVisible());
        assertTrue(drawer(activity).findItem(R.id.nav_my_wedding_settings).isVisible());
        header(activity).findViewById(R.id.profile).performClick();
        assertEquals(ProfileActivity.class.getName(), started(activity));

        ((BottomNavigationView) activity.findViewById(R.id.nav_main)).setSelectedItemId(R.id.nav_my_wedding);
        waitFor(() -> activity.findViewById(R.id.txt_wedding) != null);
        // The observer count is taken before the switch so it can be compared once another wedding
        // is selected.
        LifecycleRegistry dashboardLifecycle = (LifecycleRegistry) activity.getSupportFragmentManager()
                .findFragmentByTag("my-wedding").getLifecycle();
        int observers = dashboardLifecycle.getObserverCount();
        // Registration only covers the click, so the count holds just the refreshes that this
        // selection posts. The finally block keeps a failed wait from leaving this test
        // subscribed.
        EventBus.getDefault().register(this);
        try {
            waitFor(() -> weddings.findViewHolderForAdapterPosition(1) != null);
            weddings.findViewHolderForAdapterPosition(1).itemView.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Choosing the second row stores its id and the collaborator flag and posts exactly one
        // NotifyRefresh.
        assertEquals(id, preference.getWeddingId());
        assertTrue(preference.isCollaborator());
        assertEquals(1, refreshes);
        // The dashboard follows the selected wedding alone.
        assertEquals(observers, dashboardLifecycle.getObserverCount());
    }

    @Test
    public void chosenCityBecomesTheLabel() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        MainActivity activity = startMain();
        activity.findViewById(R.id.txt_location).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(SelectCityActivity.class.getName(), intent.getComponent().getClassName());

        SelectCityActivity city = start(SelectCityActivity.class, intent);
        RecyclerView cities = city.findViewById(R.id.cities);
        // Five rows are expected: All Cities followed by four cities. Position 2 is Bengaluru,
        // stored as city id 16, and position 0 stores 0.
        waitFor(() -> cities.getAdapter().getItemCount() == 5 && cities.findViewHolderForAdapterPosition(2) != null);
        assertEquals("All Cities\nChennai\nBengaluru\nCoimbatore\nMadurai\n", texts(cities));
        cities.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(16, preference.getCityId());
        // Choosing a city finishes the picker with RESULT_OK. The result is then handed to
        // MainActivity by hand with receiveResult, and the label follows it.
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertTrue(city.isFinishing());

        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> "Bengaluru".equals(((android.widget.TextView) activity.findViewById(R.id.txt_location)).getText().toString()));

        SelectCityActivity again = start(SelectCityActivity.class, intent);
        RecyclerView list = again.findViewById(R.id.cities);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, preference.getCityId());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> "All Cities".equals(((android.widget.TextView) activity.findViewById(R.id.txt_location)).getText().toString()));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        MainActivity activity = startMain();
        waitFor(() -> texts(header(activity)).contains("Priya\n"));
        // Logout asks for confirmation, and clicking the positive button of the latest dialog
        // confirms it.
        drawer(activity).performIdentifierAction(R.id.nav_logout, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> preference.getToken() == null);
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // After logout the server no longer knows the token, and the local User and Wedding tables
        // are empty. The wedding id falls back to -1, and Splash starts with
        // FLAG_ACTIVITY_CLEAR_TASK, which clears the existing task.
        assertNull(server.store().userIdForToken("bride-token"));
        for (String table : new String[]{"User", "Wedding"}) {
            try (Cursor cursor = AppDatabase.getAppDatabase(context).query("SELECT * FROM " + table, null)) {
                assertEquals(0, cursor.getCount());
            }
        }
        assertEquals(-1, preference.getWeddingId());
        Intent next = nextStarted(activity);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void pushTokenUploadedOncePerToken() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        // Refreshing first stores a token marked as not uploaded. The next start must send it as
        // one devices row for user 1 and then set the uploaded flag.
        Robolectric.setupService(FcmService.class).onTokenRefresh();
        startMain();
        waitFor(() -> server.store().table("devices").size() == 1);
        JsonObject device = server.store().table("devices").get(0).getAsJsonObject();
        assertEquals(1, device.get("user").getAsInt());
        assertEquals(preference.getFcmToken(), device.get("token").getAsString());
        waitFor(() -> preference.isTokenUploaded());

        // The next session sends nothing for the same token.
        server.store().removeIf("devices", row -> true);
        startMain();
        // Twenty rounds of polling with a 20 ms sleep, roughly 400 ms in all, give a background
        // upload time to appear before the test asserts that none did.
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            Thread.sleep(20);
        }
        assertEquals(0, server.store().table("devices").size());
    }

    @Test
    public void eachDeepLinkOpensItsScreenOnce() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        // Each pending link is put into preferences before a start. MainActivity opens its screen
        // once, and the next start opens nothing. Vendor id 7 opens VendorDetailActivity with id
        // 7.
        preference.setVendorId(7);
        MainActivity activity = startMain();
        Intent intent = nextStarted(activity);
        assertEquals(VendorDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("id", -1));
        assertNull(nextStarted(startMain()));

        // A join code opens JoinWeddingActivity with the code as its "code" extra, again only on
        // the first start.
        preference.setCode("PAC2027");
        intent = nextStarted(startMain());
        assertEquals(JoinWeddingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PAC2027", intent.getStringExtra("code"));
        assertNull(nextStarted(startMain()));

        Class<?>[] articles = {IdeaDetailActivity.class, TrendyDesignActivity.class, BlogDetailActivity.class};
        // With a type set, the stored vendor id is used as the article id. Types 1, 2 and 3 open
        // idea, trendy design and blog detail with ids 21, 22 and 23, and the type falls back to
        // -1 each time.
        for (int type = 1; type <= 3; type++) {
            preference.setVendorId(20 + type);
            preference.setType(type);
            intent = nextStarted(startMain());
            assertEquals(articles[type - 1].getName(), intent.getComponent().getClassName());
            assertEquals(20 + type, intent.getIntExtra("id", -1));
            assertEquals(-1, preference.getType());
        }
        assertNull(nextStarted(startMain()));

        // A join code waits for a signed-in user.
        preference.clearUser();
        // Signed out through skip, a new code opens nothing and stays stored unchanged.
        preference.setSkip(true);
        preference.setCode("PA2027");
        assertNull(nextStarted(startMain()));
        assertEquals("PA2027", preference.getCode());
    }

    @Test
    public void signedOutTapsPromptLogin() throws Exception {
        preference.setSkip(true);
        preference.setRole(Constant.ROLE_USER);
        MainActivity activity = startMain();
        Menu menu = drawer(activity);
        // When signed out, only login is offered, and every account-only item and the header's
        // profile area are hidden.
        assertTrue(menu.findItem(R.id.nav_login).isVisible());
        for (int id : new int[]{R.id.nav_logout, R.id.nav_profile, R.id.nav_my_shortlists, R.id.nav_my_loves,
                R.id.nav_promotions, R.id.nav_my_wedding_settings, R.id.nav_my_associated_wedding}) {
            assertFalse(menu.findItem(id).isVisible());
        }
        assertEquals(View.GONE, header(activity).findViewById(R.id.profile).getVisibility());

        for (int id : new int[]{R.id.nav_create_wedding, R.id.nav_join_wedding}) {
            // Create and join each show the prompt-login dialog and start nothing. Its login
            // button starts IntroActivity with id 3, and the loop waits for the tag to go away
            // before trying the next item.
            menu.performIdentifierAction(id, 0);
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("prompt-login") != null);
            assertNull(nextStarted(activity));
            DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("prompt-login");
            prompt.getView().findViewById(R.id.btn_login).performClick();
            Intent intent = nextStarted(activity);
            assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(3, intent.getIntExtra("id", -1));
            waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("prompt-login") == null);
        }

        // The drawer's own login item starts the same intro with id 3 straight away.
        menu.performIdentifierAction(R.id.nav_login, 0);
        assertEquals(3, nextStarted(activity).getIntExtra("id", -1));
    }

    @Test
    public void specialRateOfferedEverySeventhSession() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        MainActivity first = startMain();
        // On the first start here the offer appears as a tagged dialog fragment, and its get-quote
        // button opens GetQuoteActivity.
        DialogFragment offer = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("special-rate");
        assertNotNull(offer);
        offer.getView().findViewById(R.id.btn_get_quote).performClick();
        assertEquals(GetQuoteActivity.class.getName(), started(first));

        // The very next start shows no offer.
        assertNull(startMain().getSupportFragmentManager().findFragmentByTag("special-rate"));
        // Counts 2 to 5 pass unseen; count 6 shows nothing, count 7 the offer again.
        for (int session = 2; session < 6; session++) {
            preference.incrementSession();
        }
        assertNull(startMain().getSupportFragmentManager().findFragmentByTag("special-rate"));
        // The count of 7 after this start places the next start where the offer must show again.
        assertEquals(7, preference.getSessionCount());
        assertNotNull(startMain().getSupportFragmentManager().findFragmentByTag("special-rate"));
    }
}
