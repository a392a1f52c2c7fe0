package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Wedding;

import java.util.List;

/**
 * Replaces the stored weddings with the given list.
 */
public class AddWeddingListTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private List<Wedding> weddingList;

    public AddWeddingListTask(Context c, List<Wedding> list) {
        context = c;
        weddingList = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final AppDatabase database = AppDatabase.getAppDatabase(context);
        // One transaction, so observers never see the emptied table between the two steps.
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                database.deleteDao().deleteWedding();
                database.weddingDao().insertWeddingList(weddingList);
            }
        });
        return null;
    }
}
