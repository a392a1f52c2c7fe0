/*
 * Writes a list of cities to the local database off the main thread with a single insert call.
 * Nothing is deleted first, so stored cities that are absent from the list remain.
 */
package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.Location;

import java.util.List;

/**
 * Stores the given cities, replacing rows with the same id.
 */
public class AddLocationListTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private List<Location> locationList;

    public AddLocationListTask(Context c, List<Location> list) {
        context = c;
        locationList = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        AppDatabase.getAppDatabase(context).generalDao().insertLocationList(locationList);
        return null;
    }
}
