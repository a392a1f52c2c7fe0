package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.User;

/**
 * Stores the given user, replacing any stored row with the same id.
 */
public class AddUserTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private User user;

    public AddUserTask(Context c, User user) {
        context = c;
        this.user = user;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        AppDatabase.getAppDatabase(context).userDao().insertUser(user);
        return null;
    }
}
