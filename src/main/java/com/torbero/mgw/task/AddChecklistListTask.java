package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Checklist;

import java.util.List;

/**
 * Replaces the stored checklist with the given items.
 */
public class AddChecklistListTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private List<Checklist> checklistList;

    public AddChecklistListTask(Context c, List<Checklist> list) {
        context = c;
        checklistList = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final AppDatabase database = AppDatabase.getAppDatabase(context);
        // One transaction, so the checklist screen never sees an empty table, which would make
        // it fetch again.
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                database.deleteDao().deleteChecklist();
                database.weddingDao().insertChecklistList(checklistList);
            }
        });
        return null;
    }
}
