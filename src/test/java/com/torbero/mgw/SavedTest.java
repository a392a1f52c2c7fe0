/*
 * Robolectric tests for the saved-vendor lists, the wedding wall, RSVPs and promotions, against
 * stub server tables that each test fills first. save inserts a loves or shortlists row for
 * wedding 1 with its vendor, saving user and creation time. list waits for the first row to
 * appear; row scrolls to a position and returns that row's view, whose text the tests compare.
 * Each test signs in as a user and selects wedding 1 before starting the screens, and switches
 * users to see the same data from another side.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbero.mgw.app.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SavedTest extends AppTestCase {

    private void save(String table, int vendor, int user, String created) {
        JsonObject row = new JsonObject();
        row.addProperty("wedding", 1);
        row.addProperty("vendor", vendor);
        row.addProperty("user", user);
        // created is a local timestamp with no zone, in the pattern the wall test formats by hand.
        row.addProperty("created", created);
        server.store().insert(table, row);
    }

    private static RecyclerView list(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static View row(Activity activity, int position) throws Exception {
        RecyclerView list = list(activity);
        // A row is only reachable after it is laid out, so the list scrolls to it and waits for
        // its holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsShowWhatTheWeddingsSaved() throws Exception {
        save("loves", 1, 4, "2026-01-05T10:00:00.000");
        save("shortlists", 2, 1, "2026-01-05T11:00:00.000");
        signIn(1, "bride-token", Constant.ROLE_USER);
        preference.setWeddingId(1);

        // The wedding lists show the wedding title, then vendor, area, price, rating and review
        // count.
        assertEquals("Priya & Arjun\nRavi Studios\nT. Nagar, Chennai\n₹ 45.00\n4.5\n1 review\n",
                texts(row(start(LovedActivity.class), 0)));
        assertTrue(texts(row(start(ShortlistedActivity.class), 0)).contains("Priya & Arjun\nLotus Mahal"));
        // The couple's own lists start with the vendor instead of the wedding title.
        assertTrue(texts(row(start(MyLoveActivity.class), 0)).startsWith("Ravi Studios"));
        MyShortlistActivity shortlist = start(MyShortlistActivity.class);
        assertEquals(1, list(shortlist).getAdapter().getItemCount());

        row(shortlist, 0).performClick();
        Intent vendor = nextStarted(shortlist);
        assertEquals(VendorDetailActivity.class.getName(), vendor.getComponent().getClassName());
        // The vendor's id goes to the detail screen as the "id" extra.
        assertEquals(2, vendor.getIntExtra("id", -1));
    }

    @Test
    public void removeTakesTheVendorOffTheServerAndList() throws Exception {
        save("shortlists", 1, 1, "2026-01-05T10:00:00.000");
        save("shortlists", 2, 3, "2026-01-05T11:00:00.000");
        signIn(1, "bride-token", Constant.ROLE_USER);
        preference.setWeddingId(1);

        MyShortlistActivity activity = start(MyShortlistActivity.class);
        RecyclerView list = list(activity);
        // Removing row 0 leaves vendor 1, so row 0 held vendor 2.
        row(activity, 0).findViewById(R.id.img_remove).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.store().table("shortlists").size());
        assertEquals(1, server.store().table("shortlists").get(0).getAsJsonObject().get("vendor").getAsInt());
        // Removing opens no other screen.
        assertNull(nextStarted(activity));
    }

    @Test
    public void wallShowsNewestFirst() throws Exception {
        save("loves", 1, 1, "2026-01-05T09:00:00.000");
        save("shortlists", 2, 4, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000)));
        save("loves", 2, 3, "2026-01-04T09:00:00.000");
        signIn(3, "groom-token", Constant.ROLE_USER);
        preference.setWeddingId(1);

        WallActivity activity = start(WallActivity.class);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        // Each entry names who acted, that person's role in the wedding, and the vendor.
        assertTrue(texts(row(activity, 0)).startsWith("Kavya shortlisted\nCollaborator\n2 hr. ago\nLotus Mahal\n"));
        assertTrue(texts(row(activity, 1)).startsWith("Priya loved\nBride\n"));
        assertTrue(texts(row(activity, 2)).startsWith("Arjun loved\nGroom\n"));
    }

    @Test
    public void rsvpSentByCollaboratorIsListed() throws Exception {
        signIn(4, "collaborator-token", Constant.ROLE_USER);
        preference.setWeddingId(1);
        preference.setCollaborator(true);
        Intent intent = new Intent().putExtra("id", 1).putExtra("title", "Priya & Arjun");

        SendRsvpActivity send = start(SendRsvpActivity.class, intent);
        send.findViewById(R.id.btn_submit).performClick();
        // A submit with no guest count is refused on the count field before anything is sent.
        assertEquals("Number of guests is required", String.valueOf(
                ((android.support.design.widget.TextInputLayout) send.findViewById(R.id.count)).getError()));
        ((EditText) send.findViewById(R.id.input_count)).setText("3");
        ((EditText) send.findViewById(R.id.input_message)).setText("We will be there");
        send.findViewById(R.id.btn_submit).performClick();
        waitFor(send::isFinishing);
        assertEquals("RSVP sent", ShadowToast.getTextOfLatestToast());

        signIn(1, "bride-token", Constant.ROLE_USER);
        preference.setCollaborator(false);
        RsvpActivity rsvps = start(RsvpActivity.class, intent);
        // The bride's RSVP list shows the sender's name, message and guest count.
        assertEquals("Kavya\nWe will be there\n3\n", texts(row(rsvps, 0)));
    }

    @Test
    public void serverKeepsWeddingsApartAndAnswersOnce() throws Exception {
        save("loves", 1, 1, "2026-01-05T10:00:00.000");
        // A user of no wedding sees nothing saved and cannot reach the wedding's lists.
        signIn(5, "single-token", Constant.ROLE_USER);
        preference.setWeddingId(1);
        LovedActivity loved = start(LovedActivity.class);
        waitFor(() -> loved.findViewById(R.id.loading).getVisibility() == View.GONE);
        // Once loading ends, the loved list for user 5 is empty even though wedding 1 has a loved
        // vendor.
        assertEquals(0, ((RecyclerView) loved.findViewById(R.id.list)).getAdapter().getItemCount());
        start(MyLoveActivity.class);
        waitFor(() -> "Not found.".equals(ShadowToast.getTextOfLatestToast()));

        // The couple does not answer its own wedding; a second answer replaces the first.
        signIn(1, "bride-token", Constant.ROLE_USER);
        Intent intent = new Intent().putExtra("id", 1);
        SendRsvpActivity send = start(SendRsvpActivity.class, intent);
        ((EditText) send.findViewById(R.id.input_count)).setText("2");
        send.findViewById(R.id.btn_submit).performClick();
        // The bride's RSVP to her own wedding is refused, and the rsvps table stays empty.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("The bride and groom"));
        assertEquals(0, server.store().table("rsvps").size());

        signIn(4, "collaborator-token", Constant.ROLE_USER);
        // The collaborator answers twice, with 2 guests and then with 4.
        for (String count : new String[]{"2", "4"}) {
            SendRsvpActivity again = start(SendRsvpActivity.class, intent);
            ((EditText) again.findViewById(R.id.input_count)).setText(count);
            again.findViewById(R.id.btn_submit).performClick();
            waitFor(again::isFinishing);
        }
        signIn(3, "groom-token", Constant.ROLE_USER);
        RsvpActivity rsvps = start(RsvpActivity.class, intent);
        assertEquals(1, list(rsvps).getAdapter().getItemCount());
        // Only one RSVP is listed, carrying the later count of 4.
        assertEquals("4", ((TextView) row(rsvps, 0).findViewById(R.id.txt_count)).getText().toString());
    }

    @Test
    public void promotionOpensItsDetail() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        PromotionActivity activity = start(PromotionActivity.class);
        // Row 1 shows the promotion's title and its vendor category.
        assertEquals("Free pre-wedding shoot\nPhotographers\n", texts(row(activity, 1)));
        row(activity, 1).performClick();
        Intent next = nextStarted(activity);
        assertEquals(PromotionDetailActivity.class.getName(), next.getComponent().getClassName());

        PromotionDetailActivity detail = start(PromotionDetailActivity.class, next);
        // The description is loaded after the detail screen starts, so the test waits for its
        // text.
        waitFor(() -> texts(detail.findViewById(R.id.txt_description)).contains("pre-wedding shoot to every"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Free pre-wedding shoot\nPhotographers\n"));
    }
}
