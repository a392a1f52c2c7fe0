/*
 * Logs the user out in two steps. The background step empties the user, wedding, location, vendor
 * category and subcategory, blog category, idea category and checklist tables. Only after that
 * step finishes does the main-thread step clear the saved user preference and relaunch the splash
 * screen with the back stack cleared.
 */
package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.SplashActivity;
import com.torbero.mgw.app.MyActivity;
import com.torbero.mgw.app.MyPreference;
import com.torbero.mgw.db.AppDatabase;

public class LogoutTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public LogoutTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        AppDatabase.getAppDatabase(context).deleteDao().deleteUser();
        AppDatabase.getAppDatabase(context).deleteDao().deleteWedding();
        AppDatabase.getAppDatabase(context).deleteDao().deleteLocation();
        AppDatabase.getAppDatabase(context).deleteDao().deleteVendorCategory();
        AppDatabase.getAppDatabase(context).deleteDao().deleteVendorSubcategory();

        AppDatabase.getAppDatabase(context).deleteDao().deleteBlogCategory();
        AppDatabase.getAppDatabase(context).deleteDao().deleteIdeaCategory();
        AppDatabase.getAppDatabase(context).deleteDao().deleteChecklist();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs after all the deletions above have completed, so the splash screen starts with the
        // database already emptied.
        new MyPreference(context).clearUser();
        MyActivity.launchClearStack(context, SplashActivity.class);
    }
}
