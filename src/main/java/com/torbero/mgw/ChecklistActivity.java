/*
 * Shows the checklist of the wedding whose id is stored in preferences, grouped into an overdue
 * section at the top, one section per upcoming duration, and a completed section at the bottom.
 * Items come from a view model that is observed only after the wedding is read from the local
 * database, because each item's placement depends on the wedding date. A server fetch runs on
 * start and on pull-to-refresh, and its result goes to AddChecklistListTask rather than straight
 * to the screen. Ticking items flips them locally and records their ids in idList until Save sends
 * those ids to the server. Collaborators can view items and open vendors but cannot tick them.
 */
package com.torbero.mgw;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torbero.mgw.adapter.ChecklistAdapter;
import com.torbero.mgw.api.ApiClient;
import com.torbero.mgw.api.ErrorHandler;
import com.torbero.mgw.api.FailureHandler;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.callback.CheckCallback;
import com.torbero.mgw.callback.ChecklistCallback;
import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Checklist;
import com.torbero.mgw.model.ChecklistDuration;
import com.torbero.mgw.model.Data;
import com.torbero.mgw.model.UpdateChecklist;
import com.torbero.mgw.model.Wedding;
import com.torbero.mgw.task.AddChecklistListTask;
import com.torbero.mgw.util.DateParser;
import com.torbero.mgw.viewmodel.ChecklistViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is the single listener for refresh, section taps, item taps and the save button, so
 * the adapter and the views all call back into this object.
 */
public class ChecklistActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        ChecklistCallback, CheckCallback, View.OnClickListener {

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView viewChecklist;
    private Button buttonSave;
    private FrameLayout layoutLoading;

    /**
     * Holds the activity itself, so the anonymous callbacks and the inner task can reach it
     * without qualifying the outer instance.
     */
    private Context context;
    private MyPreference preference;
    /**
     * Shared by reference with checklistAdapter, so it is cleared and refilled in place and never
     * reassigned. The overdue section (type -1) stays first and the completed section (type 1)
     * stays last.
     */
    private List<ChecklistDuration> checklistDurationList;
    /**
     * Ids of items whose checked state changed since the last successful save. Toggling an item
     * twice removes its id again, so each id appears at most once.
     */
    private List<Integer> idList;
    private ChecklistAdapter checklistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);

        // initObjects must run first because every later step uses the views and fields it sets.
        // loadSelectedWedding runs last, once the adapter is attached.
        initObjects();
        initToolbar();
        initCallbacks();
        initRecyclerView();
        initRefresh();
        loadSelectedWedding();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        getChecklist();
    }

    @Override
    public void onChecklistClick(int position) {
        // Flips the tapped section's selected flag and redraws only that row.
        ChecklistDuration duration = checklistDurationList.get(position);
        duration.setSelected(!duration.isSelected());
        checklistAdapter.notifyItemChanged(position);
    }

    @Override
    public void onCheckClick(int headerPosition, int childPosition) {
        // For a collaborator the tap is ignored entirely: nothing is toggled, recorded or shown.
        if (preference.isCollaborator()) {
            return;
        }

        // The save button appears on any toggle, even one that undoes an earlier change and leaves
        // idList empty.
        buttonSave.setVisibility(View.VISIBLE);

        Checklist checklist = checklistDurationList.get(headerPosition)
                .getChecklistList().get(childPosition);
        checklist.setChecked(!checklist.isChecked());

        // Toggle the id in the list of pending changes
        int position = -1;
        // The index is searched for because List.remove(int) removes by position, not by value.
        // Example: with idList [12, 7], tapping item 7 finds position 1 and leaves [12]; tapping
        // item 7 again appends it, giving [12, 7].
        for (int index = 0; index < idList.size(); index++) {
            if (idList.get(index) == checklist.getId()) {
                position = index;
                break;
            }
        }

        if (position == -1) {
            idList.add(checklist.getId());
        } else {
            idList.remove(position);
        }

        checklistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedTextClick(int headerPosition, int childPosition) {
        Checklist checklist = checklistDurationList.get(headerPosition)
                .getChecklistList().get(childPosition);

        // The vendor page opens before the collaborator check, so collaborators can still reach it
        // even though they cannot toggle items.
        if (checklist.getCategory() != null) {
            LaunchVendorActivityTask task = new LaunchVendorActivityTask(
                    checklist.getCategory());
            task.execute();
        }

        if (preference.isCollaborator()) {
            return;
        }

        buttonSave.setVisibility(View.VISIBLE);

        checklist.setChecked(!checklist.isChecked());

        // Toggle the id in the list of pending changes
        int position = -1;
        for (int index = 0; index < idList.size(); index++) {
            if (idList.get(index) == checklist.getId()) {
                position = index;
                break;
            }
        }

        if (position == -1) {
            idList.add(checklist.getId());
        } else {
            idList.remove(position);
        }

        checklistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == buttonSave) {
            updateChecklist();
        }
    }

    private void initObjects() {
        toolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refresh);
        viewChecklist = findViewById(R.id.checklist);
        buttonSave = findViewById(R.id.btn_save);
        layoutLoading = findViewById(R.id.loading);

        context = this;
        preference = new MyPreference(context);
        checklistDurationList = new ArrayList<>();
        idList = new ArrayList<>();
        // The adapter gets this activity for both callback roles and holds the same list object as
        // checklistDurationList.
        checklistAdapter = new ChecklistAdapter(context, checklistDurationList,
                this, this);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initCallbacks() {
        refreshLayout.setOnRefreshListener(this);
        buttonSave.setOnClickListener(this);
    }

    private void initRecyclerView() {
        viewChecklist.setLayoutManager(new LinearLayoutManager(context));
        viewChecklist.setAdapter(checklistAdapter);
        viewChecklist.setNestedScrollingEnabled(false);
    }

    private void initRefresh() {
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.accent);
        // Posting defers the first fetch until the refresh layout's queued message runs, after
        // onCreate has returned.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                getChecklist();
            }
        });
    }

    private void loadSelectedWedding() {
        AppDatabase database = AppDatabase.getAppDatabase(context);
        // The observer fires on every change to the stored wedding. A null wedding leaves the list
        // untouched, and a non-null one converts the wedding date to a time that anchors every
        // item's placement.
        database.weddingDao().getSelectedWedding(preference.getWeddingId()).observe(this,
                new Observer<Wedding>() {
                    @Override
                    public void onChanged(@Nullable Wedding wedding) {
                        if (wedding != null) {
                            loadChecklist(DateParser.getWeddingTime(wedding.getDate()));
                        }
                    }
                });
    }

    private void loadChecklist(final long time) {
        ChecklistViewModel viewModel = ViewModelProviders.of(this)
                .get(ChecklistViewModel.class);
        viewModel.getData(context).observe(this, new Observer<List<Checklist>>() {
            @Override
            public void onChanged(@Nullable List<Checklist> checklistList) {
                // The sections are rebuilt from scratch on each emission, so no stale grouping
                // survives a data change.
                checklistDurationList.clear();

                if (checklistList != null && !checklistList.isEmpty()) {
                    int prevDuration = -1;
                    for (Checklist checklist : checklistList) {
                        // A negative result sends an unchecked item to the overdue section.
                        long duration = DateParser.getWeddingDays(checklist.getDuration(), time);

                        // Checked status wins over the date, so a checked item always lands in the
                        // completed section, even when it is overdue.
                        if (checklist.isChecked()) {
                            setCompleted(checklist);
                        } else if (duration < 0) {
                            setIncomplete(checklist);
                        } else {
                            setNormal(prevDuration, time, checklist);
                            // Only upcoming items advance prevDuration, so an item joins the
                            // section above only when that section holds its duration.
                            prevDuration = checklist.getDuration();
                        }
                    }
                } else {
                    // A null or empty emission triggers a server fetch. That fetch only hands its
                    // result to AddChecklistListTask; the sections change only when this observer
                    // fires again.
                    getChecklist();
                }

                // The adapter is notified once, after the whole rebuild.
                checklistAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The first overdue item creates the type -1 section at index 0, which shifts every existing
     * section down by one. Later overdue items append to that section.
     */
    private void setIncomplete(Checklist checklist) {
        // Overdue items are grouped in a section at the top
        if (!checklistDurationList.isEmpty() &&
                checklistDurationList.get(0).getType() == -1) {
            checklistDurationList.get(0).getChecklistList().add(checklist);
        } else {
            List<Checklist> checklistList = new ArrayList<>();
            checklistList.add(checklist);
            checklistDurationList.add(0, new ChecklistDuration(-1,
                    getString(R.string.txt_incomplete), checklistList));
        }
    }

    /**
     * The first checked item appends a type 1 section at the end, and later checked items join it.
     */
    private void setCompleted(Checklist checklist) {
        // Completed items are grouped in a section at the bottom
        if (!checklistDurationList.isEmpty() && checklistDurationList
                .get(checklistDurationList.size() - 1).getType() == 1) {
            checklistDurationList.get(checklistDurationList.size() - 1)
                    .getChecklistList().add(checklist);
        } else {
            List<Checklist> checklistList = new ArrayList<>();
            checklistList.add(checklist);
            checklistDurationList.add(new ChecklistDuration(1,
                    getString(R.string.txt_completed), checklistList));
        }
    }

    /**
     * index is the insertion point just above the completed section, or the end of the list if
     * there is none. Example: with sections [overdue, duration 30, completed], index is 2. A
     * duration-30 item matching prevDuration joins section 1, while a duration-60 item is inserted
     * at 2, above completed. index - 1 is valid on a match because the previous upcoming item
     * created that section.
     */
    private void setNormal(int prevDuration, long time, Checklist checklist) {
        // Keep normal sections above the completed section
        int index;
        if (!checklistDurationList.isEmpty() && checklistDurationList
                .get(checklistDurationList.size() - 1).getType() == 1) {
            index = checklistDurationList.size() - 1;
        } else {
            index = checklistDurationList.size();
        }

        if (prevDuration == checklist.getDuration()) {
            checklistDurationList.get(index - 1).getChecklistList().add(checklist);
        } else {
            List<Checklist> checklistList = new ArrayList<>();
            checklistList.add(checklist);
            checklistDurationList.add(index, new ChecklistDuration(
                    DateParser.getDuration(checklist.getDuration(), time), checklistList));
        }
    }

    private void getChecklist() {
        Call<List<Checklist>> call = ApiClient.getApiService().getChecklist(
                preference.getUserToken(), preference.getWeddingId()
        );
        call.enqueue(new Callback<List<Checklist>>() {
            @Override
            public void onResponse(@NonNull Call<List<Checklist>> call, @NonNull Response<List<Checklist>> response) {
                // The spinner is stopped on both the response path and the failure path.
                refreshLayout.setRefreshing(false);

                List<Checklist> checklistList = response.body();
                if (response.isSuccessful() && checklistList != null) {
                    AddChecklistListTask task = new AddChecklistListTask(context,
                            checklistList);
                    task.execute();
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Checklist>> call, @NonNull Throwable t) {
                refreshLayout.setRefreshing(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void updateChecklist() {
        // Hiding the save button during the request stops it from being pressed twice.
        setLoading(true);
        UpdateChecklist updateChecklist = new UpdateChecklist(idList);
        Call<Data> call = ApiClient.getApiService().updateChecklist(
                preference.getUserToken(), preference.getWeddingId(), updateChecklist);
        call.enqueue(new Callback<Data>() {
            @Override
            public void onResponse(@NonNull Call<Data> call, @NonNull Response<Data> response) {
                setLoading(false);

                Data data = response.body();
                if (response.isSuccessful() && data != null) {
                    Toast.makeText(context, data.getData(), Toast.LENGTH_SHORT).show();
                    // idList is cleared only on success, so a failed save keeps the pending ids
                    // for a retry.
                    idList.clear();

                    // Flattens every section, carrying each item's current checked state, and
                    // passes the items to AddChecklistListTask.
                    List<Checklist> checklistList = new ArrayList<>();
                    for (ChecklistDuration duration : checklistDurationList) {
                        checklistList.addAll(duration.getChecklistList());
                    }
                    AddChecklistListTask task = new AddChecklistListTask(context, checklistList);
                    task.execute();

                    // This must follow setLoading(false), which has just made the save button
                    // visible again.
                    buttonSave.setVisibility(View.GONE);
                } else {
                    ErrorHandler.processError(context, response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Data> call, @NonNull Throwable t) {
                setLoading(false);
                FailureHandler.processFailure(context, t);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        // The loading overlay and the save button are never visible together. After a failed
        // request the button reappears, which allows a retry.
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        buttonSave.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * The task uses the outer activity's context, both for the database and for launching the next
     * screen.
     */
    private class LaunchVendorActivityTask extends AsyncTask<Void, Void, Void> {

        private int category;

        LaunchVendorActivityTask(int category) {
            this.category = category;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The category row is read in doInBackground, off the main thread. It is stored under
            // the key "vendor", and VendorActivity is launched from this background thread.
            AppDatabase database = AppDatabase.getAppDatabase(context);
            Bundle bundle = new Bundle();
            bundle.putParcelable("vendor", database.generalDao().getVendorCategory(category));
            MyActivity.launchWithBundle(context, VendorActivity.class, bundle);
            return null;
        }
    }
}
