/*
 * Robolectric tests that drive the planning checklist and the budget screens against a stub
 * server, whose store each test seeds before starting a screen and reads afterwards to see what
 * the app sent. Each test signs in, places wedding 1 in the local cache or preferences, starts the
 * activity, then polls with waitFor, because lists, dialogs and saves settle asynchronously. Small
 * helpers find a checklist row by its visible name, open a budget row's edit dialog, fill and
 * submit it, and read the overall total shown beside the list.
 */
package com.torbero.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torbero.mgw.app.Constant;
import com.torbero.mgw.model.Checklist;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.task.AddChecklistListTask;
import com.torbero.mgw.task.AddVendorCategoryListTask;
import com.torbero.mgw.task.AddWeddingListTask;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlanningRoutes;

public class PlanningTest extends AppTestCase {

    /** Wedding 1, selected and cached, held the given number of days from today. */
    private void selectWedding(int days) {
        // The date is today plus the given days, so with 60 it lands two months ahead. It is
        // formatted with Locale.US so the yyyy-MM-dd text keeps ASCII digits whatever the device
        // locale is.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        Wedding wedding = new Gson().fromJson("{\"id\":1,\"bride\":1,\"groom\":3,\"date\":\""
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime()) + "\"}", Wedding.class);
        // The cache insert is not awaited here; the wedding is only chosen through the preference
        // that follows.
        new AddWeddingListTask(context, Collections.singletonList(wedding)).execute();
        preference.setWeddingId(1);
    }

    /**
     * Scans each section row's inner list (R.id.check) and compares every item's name text with
     * the given name, returning the first matching item view or null. Only laid-out children are
     * searched, so rows of a collapsed section are never found; callers expand a section first.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView items = list.getChildAt(i).findViewById(R.id.check);
            for (int j = 0; j < items.getChildCount(); j++) {
                if (name.equals(((TextView) items.getChildAt(j).findViewById(R.id.txt_name)).getText().toString())) {
                    return items.getChildAt(j);
                }
            }
        }
        return null;
    }

    private ChecklistActivity openChecklist() throws Exception {
        selectWedding(60);
        // A cache with nothing checked: Completed shows once the server's answer replaces it.
        List<Checklist> cached = new Gson().fromJson(server.store().table("checklist"),
                new TypeToken<List<Checklist>>() {}.getType());
        // get() blocks until the cache holds the unchecked items, so the screen cannot start
        // before its starting cache exists.
        new AddChecklistListTask(context, cached).execute().get();
        // Item 1 is marked done on the server only, after the cache was filled, so it shows as
        // completed only through the server's answer.
        server.store().insert("checklist_done", new Gson().fromJson("{\"wedding\":1,\"checklist\":1}", JsonObject.class));
        ChecklistActivity activity = start(ChecklistActivity.class);
        RecyclerView list = activity.findViewById(R.id.checklist);
        // With no item animator, moved and changed rows take their place at once instead of after
        // an animation.
        list.setItemAnimator(null);
        // Items 30 days and more overdue go to Incomplete too; the checked one to Completed.
        waitFor(() -> texts(list).matches("Incomplete\n(29|30) days to go\nCompleted\n"));
        // Expands the first section (Incomplete) so that its rows are laid out and row() can find
        // them.
        list.getChildAt(0).performClick();
        waitFor(() -> row(list, "Book the wedding venue") != null);
        return activity;
    }

    @Test
    public void checklistGroupedAndSaved() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        ChecklistActivity activity = openChecklist();
        RecyclerView list = activity.findViewById(R.id.checklist);
        // The Incomplete section holds six items for a wedding 60 days away.
        assertEquals(6, ((RecyclerView) list.getChildAt(0).findViewById(R.id.check)).getAdapter().getItemCount());

        // Checking one item is enough to show the save button.
        row(list, "Book the wedding venue").findViewById(R.id.chk).performClick();
        View buttonSave = activity.findViewById(R.id.btn_save);
        assertEquals(View.VISIBLE, buttonSave.getVisibility());
        buttonSave.performClick();
        // Both conditions must hold: the server gains id 2, and the venue row leaves the visible
        // text because it moved into the still collapsed Completed section.
        waitFor(() -> PlanningRoutes.checkedIds(server.store(), 1).contains(2)
                && !texts(list).contains("Book the wedding venue"));
        assertEquals("Checklist updated", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, buttonSave.getVisibility());

        // Index 2 is the Completed header; expanding it shows the newly saved item beside the item
        // the server had already marked done.
        list.getChildAt(2).performClick();
        waitFor(() -> texts(list).endsWith("Completed\n\nBook the wedding venue\n\nSet the wedding budget\n"));

        // A second save sends only its own change: the server then holds what the screen shows.
        row(list, "Set the wedding budget").findViewById(R.id.chk).performClick();
        buttonSave.performClick();
        // Only id 2 remains: unchecking the budget item removed id 1 without undoing the first
        // save.
        waitFor(() -> PlanningRoutes.checkedIds(server.store(), 1).equals(Collections.singleton(2)));
    }

    @Test
    public void checkedItemLeavesTheNextItemItsOwnSection() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        selectWedding(200);
        // Item 4 is marked done on the server before the screen starts.
        server.store().insert("checklist_done", new Gson().fromJson("{\"wedding\":1,\"checklist\":4}", JsonObject.class));
        RecyclerView list = start(ChecklistActivity.class).findViewById(R.id.checklist);
        // Overdue, then 180, 120, 90 and 30 days before, then the checked decorators.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void collaboratorTapsIgnoredButCategoryOpensVendors() throws Exception {
        signIn(4, "collaborator-token", Constant.ROLE_USER);
        // The collaborator flag comes from the preference, not from the sign-in.
        preference.setCollaborator(true);
        // Category 62 must be cached so that tapping the venue item's name has a vendor category
        // to open.
        new AddVendorCategoryListTask(context, Arrays.asList(new Gson().fromJson(
                "{\"id\":62,\"category\":\"Wedding Venues\"}", VendorCategory.class))).execute();
        ChecklistActivity activity = openChecklist();
        RecyclerView list = activity.findViewById(R.id.checklist);

        row(list, "Book the wedding venue").findViewById(R.id.chk).performClick();
        // The tap is undone: the checkbox falls back to unchecked and the save button stays
        // hidden.
        waitFor(() -> !((CheckBox) row(list, "Book the wedding venue").findViewById(R.id.chk)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_save).getVisibility());

        row(list, "Book the wedding venue").findViewById(R.id.txt_name).performClick();
        // A one-element array lets the lambda store the intent that waitFor found, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        assertEquals(VendorActivity.class.getName(), started[0].getComponent().getClassName());
        VendorCategory category = started[0].getParcelableExtra("vendor");
        assertEquals(62, category.getId());
        assertFalse(((CheckBox) row(list, "Book the wedding venue").findViewById(R.id.chk)).isChecked());
        // The server still holds only item 1, the item seeded by openChecklist.
        assertTrue(PlanningRoutes.checkedIds(server.store(), 1).equals(Collections.singleton(1)));
    }

    private RecyclerView openBudget() throws Exception {
        signIn(1, "bride-token", Constant.ROLE_USER);
        preference.setWeddingId(1);
        BudgetActivity activity = start(BudgetActivity.class);
        RecyclerView list = activity.findViewById(R.id.budget);
        // The screen lists at least 14 budget rows before any venue type adds more, so waiting for
        // 14 means the list has loaded.
        waitFor(() -> list.getChildCount() >= 14);
        return list;
    }

    private static Dialog edit(RecyclerView list, int row) throws Exception {
        // Keeps the dialog that was showing before the click, so the wait below only ends on a
        // newly opened dialog that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(row).findViewById(R.id.img_edit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog dialog, String count, String cost) {
        // A null count is for rows that take a single cost and are filled without a count.
        if (count != null) {
            ((TextView) dialog.findViewById(R.id.input_count)).setText(count);
        }
        ((TextView) dialog.findViewById(R.id.input_cost)).setText(cost);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    private static String total(RecyclerView list) {
        // The total is a sibling of the list in its parent layout, not a row of the list.
        return ((TextView) ((View) list.getParent()).findViewById(R.id.txt_total_budget)).getText().toString();
    }

    @Test
    public void venueTypeChosen() throws Exception {
        // A venue stored without its type is listed as one still to be chosen.
        server.store().insert("budgets", new Gson().fromJson("{\"wedding\":1,\"category\":62}", JsonObject.class));
        RecyclerView list = openBudget();
        Dialog dialog = edit(list, 0);
        dialog.findViewById(R.id.radio_mandapam).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        // A mandapam adds its food cost and venue cost rows.
        waitFor(() -> list.getChildCount() == 16 && !dialog.isShowing());
        // The mandapam choice is stored as subCategory 1 on the venue's budget row.
        assertEquals(1, PlanningRoutes.findBudget(server.store(), 1, 62).get("subCategory").getAsInt());
    }

    @Test
    public void costsSavedAndTotalUpdated() throws Exception {
        server.store().insert("budgets", new Gson().fromJson(
                "{\"wedding\":1,\"category\":62,\"subCategory\":1,\"count\":100,\"perItemCost\":500}", JsonObject.class));
        RecyclerView list = openBudget();
        waitFor(() -> total(list).equals("Overall budget: ₹ 50000.00"));

        // Guest rooms: count and cost per room.
        submit(edit(list, 3), "10", "1500");
        // 10 rooms at 1500 add 15000, so 50000 becomes 65000; the server stores that 15000 as
        // totalCost on category 84.
        waitFor(() -> total(list).equals("Overall budget: ₹ 65000.00"));
        assertEquals(15000f, PlanningRoutes.findBudget(server.store(), 1, 84).get("totalCost").getAsFloat(), 0);

        // The mandapam's hire cost, a single cost beside its food cost.
        submit(edit(list, 2), null, "20000");
        // A single hire cost of 20000 takes the total from 65000 to 85000.
        waitFor(() -> total(list).equals("Overall budget: ₹ 85000.00"));
    }

    @Test
    public void emptyOrZeroFieldRefused() throws Exception {
        RecyclerView list = openBudget();
        Dialog dialog = edit(list, 1);
        TextInputLayout layoutCount = dialog.findViewById(R.id.count);
        TextInputLayout layoutCost = dialog.findViewById(R.id.cost);
        submit(dialog, "", "1500");
        // A blank count is reported as required; a count of 0 is reported as not valid.
        assertTrue(layoutCount.getError().toString().matches("No. of .+ is required"));
        submit(dialog, "0", "1500");
        assertTrue(layoutCount.getError().toString().startsWith("Enter a valid"));
        submit(dialog, "2", "0");
        assertTrue(layoutCost.getError().toString().startsWith("Enter a valid"));
        dialog.dismiss();

        // Row 3 is submitted with a cost only, and an empty cost must still set an error.
        Dialog single = edit(list, 3);
        submit(single, null, "");
        assertNotNull(((TextInputLayout) single.findViewById(R.id.cost)).getError());
        single.dismiss();

        // The venue row with no type chosen refuses to submit, and none of the refused inputs
        // reaches the server, whose budgets table stays empty.
        edit(list, 0).findViewById(R.id.btn_submit).performClick();
        assertEquals("Select the venue type", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().table("budgets").size());
    }
}
