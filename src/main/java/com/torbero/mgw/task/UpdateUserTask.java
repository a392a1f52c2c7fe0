package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.User;

/**
 * Overwrites the stored row of the given user; a user that is not stored is left out.
 */
public class UpdateUserTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private User user;

    public UpdateUserTask(Context c, User user) {
        context = c;
        this.user = user;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        AppDatabase.getAppDatabase(context).userDao().updateUser(user);
        return null;
    }
}
