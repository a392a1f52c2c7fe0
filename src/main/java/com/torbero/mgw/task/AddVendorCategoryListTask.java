/*
 * Replaces the stored vendor categories on a background thread. It clears the category and
 * subcategory tables, records each category's subcategory count, starts a separate task per
 * category to insert that category's subcategories, and finally inserts the whole category list.
 */
package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.VendorCategory;

import java.util.List;

public class AddVendorCategoryListTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private List<VendorCategory> vendorCategoryList;

    public AddVendorCategoryListTask(Context c, List<VendorCategory> list) {
        context = c;
        vendorCategoryList = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Clearing both tables first means the list passed in replaces what was stored instead of
        // adding to it.
        AppDatabase.getAppDatabase(context).deleteDao().deleteVendorCategory();
        AppDatabase.getAppDatabase(context).deleteDao().deleteVendorSubcategory();
        for(VendorCategory vc : vendorCategoryList) {
            if(vc.getSubcategoryList() != null) {
                // A category whose subcategory list is null keeps whatever count it already had.
                vc.setSubcategoryCount(vc.getSubcategoryList().size());
                new AddVendorSubcategoryListTask(context, vc.getSubcategoryList()).execute();
            }
        }
        // Counts were set in the loop above, so they are saved with each category row.
        AppDatabase.getAppDatabase(context).generalDao().insertVendorCategoryList(vendorCategoryList);
        return null;
    }
}
