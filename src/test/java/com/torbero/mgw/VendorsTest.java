/*
 * Exercises the customer's vendor screens against the stub server: category lists on MainActivity,
 * subcategory tabs and pages, the filter screen, vendor detail with love, shortlist and review
 * editing, and quote requests. Helpers open each screen the way a user would, by clicking a list
 * row and then starting the next activity with the intent that click produced. Because server data
 * arrives asynchronously, every check on rendered text waits for the expected content first.
 * Filters round-trip through the preference object: VendorFilterActivity writes city, price and
 * rating, and the subcategory pages reload from those values once the result is delivered.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbero.mgw.adapter.MyPagerAdapter;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.model.VendorCategory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VendorsTest extends AppTestCase {

    /**
     * Sets the skip flag and the intro1 and intro4 flags before launching, so each test starts
     * MainActivity in the same signed-out, skipped state.
     */
    private MainActivity startMain() throws Exception {
        preference.setSkip(true);
        preference.setIntro1(true);
        preference.setIntro4(true);
        return start(MainActivity.class);
    }

    /**
     * Waits until the row at the given adapter position is bound before clicking it, since the
     * category list fills asynchronously. It then starts the subcategory screen with the intent
     * the click produced.
     */
    private VendorSubcategoryActivity openCategory(int position) throws Exception {
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.vendor_category);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return start(VendorSubcategoryActivity.class, nextStarted(main));
    }

    /**
     * Reads the text of one pager page. The page's fragment may not have created its view yet, and
     * returning an empty string then keeps the waitFor conditions false instead of throwing.
     */
    private static String page(VendorSubcategoryActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vendor_subcategory);
        Fragment fragment = ((MyPagerAdapter) pager.getAdapter()).getItem(position);
        return fragment.getView() == null ? "" : texts(fragment.getView());
    }

    /**
     * Collects the text of the whole window, including toolbar and headers, not only the content
     * area.
     */
    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Opens vendor detail for the given id and returns once the expected text is on screen, which
     * signals that the vendor data has loaded.
     */
    private VendorDetailActivity openVendor(int id, String shows) throws Exception {
        VendorDetailActivity activity = start(VendorDetailActivity.class,
                new Intent(context, VendorDetailActivity.class).putExtra("id", id));
        waitFor(() -> shown(activity).contains(shows));
        return activity;
    }

    @Test
    public void categoriesShownWithCityCountsAndOpened() throws Exception {
        preference.setCityId(15);
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.vendor_category);
        // Waits for a late entry in the list, so the earlier rows can be checked in a single
        // startsWith.
        waitFor(() -> texts(list).contains("Pandit/Purohit"));
        // Counts are for the stored city; a category without vendors shows none.
        assertTrue(texts(list).startsWith("Wedding Venues\n1 result\nWedding Photo/Video\n1 result\n"
                + "Makeup Artists\n1 result\nWedding Decorators\nInvitation Cards\n"));
        assertTrue(texts(main.findViewById(R.id.vendor_category_mgw)).contains("Wedding Planners"));

        // Position 1 is the photo/video category, which should travel to the next screen as
        // category id 66 with its city count of 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted(main);
        assertEquals(VendorSubcategoryActivity.class.getName(), next.getComponent().getClassName());
        VendorCategory category = next.getParcelableExtra("vendor");
        assertEquals(66, category.getId());
        assertEquals(1, category.getCount());

        // The local entry, with no highest price, lists the server's vendors of its id under any
        // price filter.
        preference.setMaxPrice(70);
        RecyclerView mgw = main.findViewById(R.id.vendor_category_mgw);
        mgw.findViewHolderForAdapterPosition(0).itemView.performClick();
        VendorSubcategoryActivity planners = start(VendorSubcategoryActivity.class, nextStarted(main));
        waitFor(() -> page(planners, 0).contains("Grand Day Planners"));
    }

    @Test
    public void tabsPerSubcategoryListTheirVendors() throws Exception {
        VendorSubcategoryActivity activity = openCategory(0);
        TabLayout tabs = activity.findViewById(R.id.tab);
        // Three tabs are expected: the All tab plus one per subcategory.
        waitFor(() -> tabs.getTabCount() == 3);
        // Each rebuilt tab takes the screen's own font, in the name's own case.
        assertFalse(((TextView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getChildAt(1)).isAllCaps());
        assertEquals("All", tabs.getTabAt(0).getText());
        assertEquals("Mandapam", tabs.getTabAt(1).getText());
        assertEquals("Hotels & Resorts", tabs.getTabAt(2).getText());
        assertTrue(shown(activity).contains("Wedding Venues\n2 results"));

        // Page 0 holds every vendor of the category, and pages 1 and 2 hold only the vendors of
        // their own subcategory, which the next two assertions confirm by absence.
        waitFor(() -> page(activity, 0).contains("Lotus Mahal") && page(activity, 0).contains("Garden Bay Resort")
                && page(activity, 1).contains("Lotus Mahal") && page(activity, 2).contains("Garden Bay Resort"));
        assertFalse(page(activity, 1).contains("Garden Bay Resort"));
        assertFalse(page(activity, 2).contains("Lotus Mahal"));
        // The row shows the name, the area with the city, the price with two decimals, the rating
        // with one decimal and a star, and the review count.
        assertTrue(page(activity, 0).contains("Lotus Mahal\nAdyar, Chennai\n₹ 80.00\n4.0 ★\n0 reviews"));

        ViewPager pager = activity.findViewById(R.id.vendor_subcategory);
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Clicking the filter button must pass category 62, which is the category opened at position
     * 0. The method waits for the second city row, which means the city list has loaded before the
     * filter is used.
     */
    private VendorFilterActivity openFilter(VendorSubcategoryActivity activity) throws Exception {
        activity.findViewById(R.id.fab_filter).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(62, ((VendorCategory) intent.getParcelableExtra("vendor")).getId());
        VendorFilterActivity filter = start(VendorFilterActivity.class, intent);
        RecyclerView cities = filter.findViewById(R.id.city);
        waitFor(() -> cities.findViewHolderForAdapterPosition(1) != null);
        return filter;
    }

    /**
     * Presses apply or reset, checks that the filter finishes with RESULT_OK, then waits for page
     * 0 to show one vendor and hide another. The filter's finish does not reach the subcategory
     * activity on its own here, so the result is delivered with receiveResult and null data. The
     * page reloads from the stored preferences, not from the result intent.
     */
    private void apply(VendorSubcategoryActivity activity, VendorFilterActivity filter, int button,
                       String shows, String hides) throws Exception {
        filter.findViewById(button).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(activity).receiveResult(new Intent(activity, VendorFilterActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> page(activity, 0).contains(shows) && !page(activity, 0).contains(hides));
    }

    @Test
    public void filterNarrowsTheListsAndResets() throws Exception {
        VendorSubcategoryActivity activity = openCategory(0);
        waitFor(() -> page(activity, 0).contains("Garden Bay Resort"));

        VendorFilterActivity filter = openFilter(activity);
        RecyclerView cities = filter.findViewById(R.id.city);
        assertTrue(texts(cities).startsWith("Chennai\nBengaluru\n"));
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the first city, Chennai, stores city id 15 and leaves only the venue in that
        // city on page 0.
        apply(activity, filter, R.id.btn_apply, "Lotus Mahal", "Garden Bay Resort");
        assertEquals(15, preference.getCityId());

        // Reset goes back to every city.
        apply(activity, openFilter(activity), R.id.btn_reset, "Garden Bay Resort", "nothing hidden");
        assertEquals(0, preference.getCityId());

        // A price floor of 85% of the category's highest price.
        filter = openFilter(activity);
        assertEquals("Price: ₹ 0.00 – Any", ((TextView) filter.findViewById(R.id.txt_price)).getText().toString());
        ((SeekBar) filter.findViewById(R.id.seek_min_price)).setProgress(85);
        // The test expects the venue priced at 80.00 to fall below the 85% floor while the other
        // venue stays.
        apply(activity, filter, R.id.btn_apply, "Garden Bay Resort", "Lotus Mahal");

        // A price ceiling and a minimum rating.
        filter = openFilter(activity);
        ((SeekBar) filter.findViewById(R.id.seek_min_price)).setProgress(0);
        ((SeekBar) filter.findViewById(R.id.seek_max_price)).setProgress(90);
        apply(activity, filter, R.id.btn_apply, "Lotus Mahal", "Garden Bay Resort");
        filter = openFilter(activity);
        ((SeekBar) filter.findViewById(R.id.seek_max_price)).setProgress(100);
        ((RatingBar) filter.findViewById(R.id.rating)).setRating(4);
        apply(activity, filter, R.id.btn_apply, "Lotus Mahal", "Garden Bay Resort");

        apply(activity, openFilter(activity), R.id.btn_reset, "Garden Bay Resort", "nothing hidden");
        assertTrue(page(activity, 0).contains("Lotus Mahal"));
        // After reset, the stored ceiling is back at 100 and the minimum rating is back at 0.
        assertEquals(100, preference.getMaxPrice());
        assertEquals(0f, preference.getRating(), 0f);
    }

    @Test
    public void checklistCategoryListsItsVendors() throws Exception {
        VendorCategory category = new VendorCategory();
        category.setId(73);
        category.setCategory("Makeup Artists");
        category.setMaxPrice(100);
        // Starts VendorActivity directly with a category built in code, the way it is reached from
        // a checklist item rather than from the category list.
        VendorActivity activity = start(VendorActivity.class,
                new Intent(context, VendorActivity.class).putExtra("vendor", category));
        waitFor(() -> shown(activity).contains("Glow Makeovers"));
        assertTrue(shown(activity).contains("Makeup Artists"));
    }

    @Test
    public void detailShownWithCallAndQuote() throws Exception {
        VendorDetailActivity activity = openVendor(1, "Lovely candid shots.");
        String shown = shown(activity);
        // The rating line puts two spaces between the star and the review count. The review date
        // is shown as two-digit day, short month and year.
        for (String text : new String[]{"Ravi Studios", "T. Nagar, Chennai", "₹ 45.00", "4.5 ★  1 review",
                "Candid wedding photography and films.", "Arjun", "02 Nov 2026"}) {
            assertTrue(text, shown.contains(text));
        }
        // Signed out, nobody's review is editable.
        assertEquals(View.GONE, activity.findViewById(R.id.img_edit).getVisibility());

        // The call button starts a dial intent, which only fills in the vendor's number and does
        // not place a call.
        activity.findViewById(R.id.btn_call).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000002", dial.getDataString());
        activity.findViewById(R.id.btn_get_quote).performClick();
        Intent quote = nextStarted(activity);
        assertEquals(GetQuoteActivity.class.getName(), quote.getComponent().getClassName());
        // The quote screen receives the vendor id, here 1, as its "id" extra.
        assertEquals(1, quote.getIntExtra("id", -1));
    }

    @Test
    public void loveAndShortlistStoredForTheSelectedWedding() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        // Love and shortlist are stored against the selected wedding, so a wedding id must be
        // stored before the detail opens.
        preference.setWeddingId(1);
        VendorDetailActivity activity = openVendor(2, "Lotus Mahal");
        Button love = activity.findViewById(R.id.btn_love);
        Button shortlist = activity.findViewById(R.id.btn_shortlist);

        love.performClick();
        waitFor(() -> "Loved".equals(love.getText().toString()));
        shortlist.performClick();
        waitFor(() -> "Shortlisted".equals(shortlist.getText().toString()));
        // Each love row records the wedding, the vendor and the user who pressed it.
        JsonObject loved = server.store().table("loves").get(0).getAsJsonObject();
        assertEquals(1, loved.get("wedding").getAsInt());
        assertEquals(2, loved.get("vendor").getAsInt());
        assertEquals(1, loved.get("user").getAsInt());
        assertEquals(2, server.store().table("shortlists").get(0).getAsJsonObject().get("vendor").getAsInt());

        // The groom sees the wedding's love and can take it back.
        signIn(3, "groom-token", Constant.ROLE_USER);
        // The groom, signed in on the same wedding, opens the detail already showing "Loved",
        // because loves are per wedding and not per user.
        VendorDetailActivity groom = openVendor(2, "Loved");
        groom.findViewById(R.id.btn_love).performClick();
        waitFor(() -> server.store().table("loves").size() == 0);
        waitFor(() -> "Love".equals(((Button) groom.findViewById(R.id.btn_love)).getText().toString()));
        // Taking back the love deletes only the love row, and the shortlist row stays.
        assertEquals(1, server.store().table("shortlists").size());
    }

    @Test
    public void loveNeedsSignInAndAWedding() throws Exception {
        VendorDetailActivity activity = openVendor(2, "Lotus Mahal");
        activity.findViewById(R.id.btn_love).performClick();
        // When signed out, pressing love shows the sign-in prompt as a fragment tagged
        // "prompt-login" instead of calling the server.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("prompt-login") != null);

        signIn(5, "single-token", Constant.ROLE_USER);
        VendorDetailActivity single = openVendor(2, "Lotus Mahal");
        single.findViewById(R.id.btn_shortlist).performClick();
        // A signed-in user with no wedding gets a toast, and nothing is written to the server.
        assertEquals("Create or join a wedding first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().table("shortlists").size());
    }

    @Test
    public void ownReviewEdited() throws Exception {
        // User 3 wrote review 1 in the stub data, so the edit control is visible only for them.
        signIn(3, "groom-token", Constant.ROLE_USER);
        VendorDetailActivity activity = openVendor(1, "Lovely candid shots.");
        View edit = activity.findViewById(R.id.img_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();

        // The edit dialog opens at once, filled with the current review text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.input_review);
        assertEquals("Lovely candid shots.", input.getText().toString());
        input.setText("Great team, lovely films.");
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(activity).contains("Great team, lovely films."));
        JsonObject review = server.store().find("reviews", 1);
        assertEquals("Great team, lovely films.", review.get("review").getAsString());
        assertEquals(5f, review.get("rating").getAsFloat(), 0f);
        // The screen shows the new rating, 5.0, as well as the new text.
        assertTrue(shown(activity).contains("5.0 ★"));
    }

    /**
     * Writes text into the EditText inside a TextInputLayout and returns the layout, so its error
     * can be read.
     */
    private static TextInputLayout fill(Activity activity, int id, String text) {
        TextInputLayout layout = activity.findViewById(id);
        layout.getEditText().setText(text);
        return layout;
    }

    @Test
    public void quoteRequestsStored() throws Exception {
        GetQuoteActivity activity = start(GetQuoteActivity.class,
                new Intent(context, GetQuoteActivity.class).putExtra("id", 1));
        fill(activity, R.id.name, "Priya");
        fill(activity, R.id.email, "priya@example.com");
        fill(activity, R.id.requirement, "Candid shoot");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting without a mobile number sets an error on that field and sends nothing. Email
        // and requirement being filled shows they do not stop the form here.
        assertEquals("Mobile number is required", String.valueOf(((TextInputLayout) activity.findViewById(R.id.mobile)).getError()));
        assertEquals(0, server.store().table("quotes").size());

        fill(activity, R.id.mobile, "9000000001");
        fill(activity, R.id.location, "Chennai");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the activity only after the server call, so the test waits on
        // isFinishing.
        waitFor(activity::isFinishing);
        JsonObject quote = server.store().table("quotes").get(0).getAsJsonObject();
        assertEquals(1, quote.get("vendor").getAsInt());
        assertEquals("Priya", quote.get("customerName").getAsString());
        assertEquals("Chennai", quote.get("location").getAsString());
        assertEquals("9000000001", quote.get("mobileNumber").getAsString());
        assertEquals("Candid shoot", quote.get("requirement").getAsString());
        // A signed-out request stores the user as JSON null.
        assertTrue(quote.get("user").isJsonNull());

        // A special-rate request from a signed-in user goes to no single vendor.
        signIn(1, "bride-token", Constant.ROLE_USER);
        // Started without an id extra, the form submits with no vendor. Email and location are
        // left empty here and the request is still accepted.
        GetQuoteActivity special = start(GetQuoteActivity.class);
        fill(special, R.id.name, "Priya");
        fill(special, R.id.mobile, "9000000001");
        fill(special, R.id.requirement, "Venue and catering");
        special.findViewById(R.id.btn_submit).performClick();
        waitFor(special::isFinishing);
        quote = server.store().table("quotes").get(1).getAsJsonObject();
        assertTrue(quote.get("vendor").isJsonNull());
        assertEquals(1, quote.get("user").getAsInt());
    }
}
