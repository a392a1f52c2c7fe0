/*
 * Covers creating, editing, joining and leaving a wedding, and the My Wedding dashboard on
 * MainActivity, against the stub server and the app's local database. storeWeddings copies the
 * user's weddings from the server into the local database the way the app does, and dashboard
 * opens MainActivity on its My Wedding tab over that stored data. Tests change the server's store,
 * the preferences and the signed-in user between steps, then wait for the screens, the toasts or
 * the store to reflect each change. The main field holds the latest dashboard activity, which
 * later waits and fragment lookups rely on.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.task.AddWeddingListTask;
import com.torbero.mgw.util.DateParser;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;

public class WeddingTest extends AppTestCase {

    private MainActivity main;

    /** The user's weddings from the server, stored as the app stores them. */
    private void storeWeddings(String token) throws Exception {
        // Makes a synchronous API call with the "Token " prefix, then runs AddWeddingListTask and
        // blocks on get(), so the local database holds the list before any activity reads it.
        List<Wedding> list = ApiClient.getApiService().getAssociatedWedding("Token " + token).execute().body();
        new AddWeddingListTask(context, list).execute().get();
    }

    private String storedTitles() {
        StringBuilder titles = new StringBuilder();
        // Reads titles straight from the local Wedding table, each followed by a newline. The
        // cursor is closed by try-with-resources.
        try (Cursor cursor = AppDatabase.getAppDatabase(context).getOpenHelper().getReadableDatabase()
                .query("SELECT title FROM Wedding")) {
            while (cursor.moveToNext()) {
                titles.append(cursor.getString(0)).append('\n');
            }
        }
        return titles.toString();
    }

    /** MainActivity on its My Wedding tab, with the intro steps and the special-rate dialog skipped. */
    private View dashboard() throws Exception {
        preference.setIntro1(true);
        preference.setIntro5(true);
        preference.incrementSession();
        main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.nav_main)).setSelectedItemId(R.id.nav_my_wedding);
        waitFor(() -> main.findViewById(R.id.txt_wedding) != null);
        // Returns the window's root view, so text and view lookups cover the whole screen.
        return main.findViewById(R.id.konfetti).getRootView();
    }

    /**
     * Polls until a start is recorded, for starts that happen only after an asynchronous server
     * reply.
     */
    private static Intent started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Formats today plus the given number of days, so -1 is yesterday and 0 is today. The month is
     * passed 0-based, exactly as Calendar returns it.
     */
    private static String date(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateParser.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void weddingCreatedAndShownWithItsCountdown() throws Exception {
        signIn(5, "single-token", Constant.ROLE_USER);
        MyWeddingActivity activity = start(MyWeddingActivity.class);
        // Saving with every field empty stops at the title, which is the first required field.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Wedding title is required",
                ((TextInputLayout) activity.findViewById(R.id.wedding_title)).getError().toString());

        type(activity, R.id.input_title, "Meera & Karan");
        type(activity, R.id.input_location, "Madurai");
        activity.findViewById(R.id.input_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 3);
        // Three months ahead is at least 89 days away, which is why the countdown check below can
        // use 80 days as a safe lower bound.
        dialog.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        activity.findViewById(R.id.btn_save).performClick();

        Intent intent = started(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Main is started with CLEAR_TASK, so the creation screen is not kept on the back stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        JsonObject row = server.store().first("weddings", r -> "Meera & Karan".equals(Json.str(r, "title")));
        // The creator becomes the bride, and the groom stays empty until someone joins with the
        // invitation code.
        assertEquals(5, (int) Json.intOf(row, "bride"));
        assertNull(Json.intOf(row, "groom"));
        assertEquals(DateParser.getDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH)), Json.str(row, "date"));
        // Both codes are six characters long and must differ, since each kind of code grants a
        // different role.
        assertEquals(6, Json.str(row, "invitationCode").length());
        assertNotEquals(Json.str(row, "invitationCode"), Json.str(row, "collaboratorCode"));
        assertEquals((int) Json.intOf(row, "id"), preference.getWeddingId());
        assertTrue(!preference.isCollaborator());

        // Waits for the new wedding to reach the local database, because the dashboard reads from
        // there.
        waitFor(() -> storedTitles().contains("Meera & Karan"));
        View view = dashboard();
        waitFor(() -> texts(view).contains("Meera & Karan"));
        CountdownView countdown = view.findViewById(R.id.countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // 80 days is 6,912,000,000 ms. The 80L keeps the product in long arithmetic, since it
        // would overflow an int.
        assertTrue(countdown.getRemainTime() > 80L * 24 * 3600 * 1000);
        assertTrue(texts(view).contains("Invite Groom"));
    }

    @Test
    public void ownWeddingEditedFromItsSettings() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        storeWeddings("bride-token");
        MyWeddingSettingsActivity settings = start(MyWeddingSettingsActivity.class);
        View root = settings.findViewById(R.id.txt_title).getRootView();
        waitFor(() -> texts(root).contains("Priya & Arjun"));
        assertTrue(texts(root).contains("Chennai, 18 Sep 2027\nBride\n"));
        assertTrue(texts(root).contains(": PA2027\n"));
        assertTrue(texts(root).contains(": PAC2027\n"));

        settings.findViewById(R.id.btn_edit).performClick();
        MyWeddingActivity edit = start(MyWeddingActivity.class, nextStarted(settings));
        TextView title = edit.findViewById(R.id.input_title);
        waitFor(() -> "Priya & Arjun".equals(title.getText().toString()));
        assertEquals("18 Sep 2027", ((TextView) edit.findViewById(R.id.input_date)).getText().toString());
        // Arjun is the groom: the role is refused with the server's message.
        ((RadioGroup) edit.findViewById(R.id.role)).check(R.id.radio_groom);
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "The wedding already has a groom.".equals(ShadowToast.getTextOfLatestToast()));

        ((RadioGroup) edit.findViewById(R.id.role)).check(R.id.radio_bride);
        title.setText("Priya weds Arjun");
        edit.findViewById(R.id.btn_save).performClick();
        // The save is accepted once the role is set back to bride, and the settings screen then
        // shows the new title without being restarted.
        waitFor(edit::isFinishing);
        assertEquals("Priya weds Arjun", Json.str(server.store().find("weddings", 1), "title"));
        assertEquals(1, (int) Json.intOf(server.store().find("weddings", 1), "bride"));
        waitFor(() -> texts(root).contains("Priya weds Arjun"));
    }

    @Test
    public void joinedByEachKindOfCodeAndRefusedByAWrongOne() throws Exception {
        // Clears the groom, so joining with the invitation code can make user 5 the groom.
        server.store().find("weddings", 1).add("groom", JsonNull.INSTANCE);
        signIn(5, "single-token", Constant.ROLE_USER);
        JoinWeddingActivity join = start(JoinWeddingActivity.class,
                new Intent(context, JoinWeddingActivity.class).putExtra("code", "WRONG1"));
        TextView code = join.findViewById(R.id.input_code);
        assertEquals("WRONG1", code.getText().toString());
        join.findViewById(R.id.btn_join).performClick();
        waitFor(() -> "Invalid code.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code only shows the toast and starts nothing.
        assertNull(nextStarted(join));

        // The invitation code makes Meera the partner: the groom, as the wedding has a bride.
        code.setText("pa2027");
        join.findViewById(R.id.btn_join).performClick();
        assertEquals(MainActivity.class.getName(), started(join).getComponent().getClassName());
        assertEquals(5, (int) Json.intOf(server.store().find("weddings", 1), "groom"));
        assertEquals(1, preference.getWeddingId());
        assertTrue(!preference.isCollaborator());
        waitFor(() -> storedTitles().contains("Priya & Arjun"));

        // The collaborator code adds a collaborator row instead of filling a partner slot, and
        // marks the user as a collaborator in the preferences.
        signIn(3, "groom-token", Constant.ROLE_USER);
        join = start(JoinWeddingActivity.class);
        type(join, R.id.input_code, "PAC2027");
        join.findViewById(R.id.btn_join).performClick();
        started(join);
        assertTrue(preference.isCollaborator());
        assertEquals(1, server.store().filter("collaborators",
                r -> Json.intOr(r, "user", 0) == 3 && Json.intOr(r, "wedding", 0) == 1).size());
    }

    @Test
    public void weddingsLeftFromTheAssociatedList() throws Exception {
        signIn(4, "collaborator-token", Constant.ROLE_USER);
        storeWeddings("collaborator-token");
        preference.setWeddingId(1);
        preference.setCollaborator(true);
        AssociatedWeddingActivity activity = start(AssociatedWeddingActivity.class);
        RecyclerView list = activity.findViewById(R.id.weddings);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Priya & Arjun\nChennai, 18 Sep 2027\nCollaborator\n", texts(list));
        list.getChildAt(0).findViewById(R.id.img_remove).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("You left Priya & Arjun.", ShadowToast.getTextOfLatestToast());
        // Leaving as a collaborator deletes that row and resets the stored wedding id to -1.
        assertEquals(0, server.store().table("collaborators").size());
        assertEquals(-1, preference.getWeddingId());

        // The bride leaves her own wedding; it stays the groom's.
        signIn(1, "bride-token", Constant.ROLE_USER);
        RecyclerView own = start(AssociatedWeddingActivity.class).findViewById(R.id.weddings);
        waitFor(() -> own.getChildCount() == 1);
        own.getChildAt(0).findViewById(R.id.img_remove).performClick();
        // The bride leaving her own wedding clears only the bride slot, and the groom stays at
        // user 3.
        waitFor(() -> Json.intOf(server.store().find("weddings", 1), "bride") == null);
        assertEquals(3, (int) Json.intOf(server.store().find("weddings", 1), "groom"));
    }

    @Test
    public void invitesSharedWithTheirCodes() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        storeWeddings("bride-token");
        preference.setWeddingId(1);
        View view = dashboard();
        waitFor(() -> texts(view).contains("Invite Groom"));

        view.findViewById(R.id.invite_bride).performClick();
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The invitation share text ends with the invitation code and a join address that carries
        // bride=true.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(
                " as the groom. Use the invitation code PA2027 or open https://wedding-app.example/invite.php?code=PA2027&bride=true"));

        view.findViewById(R.id.invite_collaborator).performClick();
        chooser = started(main);
        // The collaborator share text ends with the collaborator code and a join address with no
        // role flag.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(
                ". Use the collaborator code PAC2027 or open https://wedding-app.example/invite.php?code=PAC2027"));
    }

    @Test
    public void dashboardTellsAPastWeddingAndTheWeddingDay() throws Exception {
        // The framework clock (DateUtils.isToday) starts at 1970 under Robolectric: set it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A date of yesterday should show the passed message and hide the countdown.
        server.store().find("weddings", 1).addProperty("date", date(-1));
        signIn(1, "bride-token", Constant.ROLE_USER);
        storeWeddings("bride-token");
        preference.setWeddingId(1);
        View view = dashboard();
        waitFor(() -> texts(view).contains("Priya & Arjun\nEdit\nThe wedding day has passed\n"));
        assertEquals(View.GONE, view.findViewById(R.id.countdown).getVisibility());

        server.store().find("weddings", 1).addProperty("date", date(0));
        // Refreshing the local data with today's date updates the open dashboard without
        // restarting it.
        storeWeddings("bride-token");
        waitFor(() -> texts(view).contains("Priya & Arjun\nEdit\nToday is the wedding day!\n"));
    }

    @Test
    public void tilesCheckSignInAndTheWedding() throws Exception {
        View view = dashboard();
        view.findViewById(R.id.checklist).performClick();
        // Signed out, the checklist tile adds the sign-in prompt as a child fragment of the
        // "my-wedding" fragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("my-wedding").getChildFragmentManager()
                .findFragmentByTag("prompt-login") != null);

        signIn(5, "single-token", Constant.ROLE_USER);
        view.findViewById(R.id.checklist).performClick();
        // Signed in with no wedding, the tile only shows the wedding prompt toast.
        assertEquals(main.getString(R.string.txt_prompt_wedding), ShadowToast.getTextOfLatestToast());

        signIn(4, "collaborator-token", Constant.ROLE_USER);
        storeWeddings("collaborator-token");
        preference.setWeddingId(1);
        preference.setCollaborator(true);
        View wedding = dashboard();
        // Waits until the RSVP and budget row is visible, which shows the stored wedding has
        // loaded.
        waitFor(() -> wedding.findViewById(R.id.rsvp_budget).getVisibility() == View.VISIBLE);
        wedding.findViewById(R.id.checklist).performClick();
        assertEquals(ChecklistActivity.class.getName(), started(main).getComponent().getClassName());
        wedding.findViewById(R.id.rsvp).performClick();
        assertEquals(SendRsvpActivity.class.getName(), started(main).getComponent().getClassName());
        // For a collaborator, the checklist and RSVP tiles open their screens while the budget
        // card stays hidden.
        assertEquals(View.GONE, wedding.findViewById(R.id.budget_card).getVisibility());
    }
}
