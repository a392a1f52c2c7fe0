/*
 * Caches one checklist query in a ViewModel. The first getData call builds the LiveData from the
 * database, and each later call returns that same object.
 */
package com.torbero.mgw.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Checklist;

import java.util.List;

/**
 * The stored checklist, ordered by duration, kept across configuration changes.
 */
public class ChecklistViewModel extends ViewModel {

    private LiveData<List<Checklist>> data;

    public LiveData<List<Checklist>> getData(Context context) {
        // The context is only used on the first call; later calls ignore it.
        if (data == null) {
            data = AppDatabase.getAppDatabase(context).weddingDao().getChecklist();
        }
        return data;
    }
}
