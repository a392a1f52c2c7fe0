/*
 * Swaps the cached idea and blog categories for fresh lists on a background thread. Both tables
 * are deleted and both lists inserted inside a single transaction.
 */
package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.BlogCategory;
import com.torbero.mgw.model.IdeaCategory;

import java.util.List;

/** Replaces the stored idea and blog categories with the given lists. */
public class AddInspirationCategoryListTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private List<IdeaCategory> ideaCategoryList;
    private List<BlogCategory> blogCategoryList;

    public AddInspirationCategoryListTask(Context c, List<IdeaCategory> ideaList, List<BlogCategory> blogList) {
        context = c;
        ideaCategoryList = ideaList;
        blogCategoryList = blogList;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final AppDatabase database = AppDatabase.getAppDatabase(context);
        // All four steps share one transaction. Readers never see the tables emptied, or only one
        // of the two lists replaced, and an exception in any step rolls back all four.
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                database.deleteDao().deleteIdeaCategory();
                database.deleteDao().deleteBlogCategory();
                database.generalDao().insertIdeaCategoryList(ideaCategoryList);
                database.generalDao().insertBlogCategoryList(blogCategoryList);
            }
        });
        // The task gives no result and no completion signal to its caller.
        return null;
    }
}
