/*
 * Inserts the given subcategories off the main thread in one DAO call. Nothing is deleted
 * beforehand, so subcategories missing from the new list stay in the table.
 */
package com.torbero.mgw.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.VendorSubcategory;

import java.util.List;

/**
 * Stores the given subcategories; rows with the same id and category are replaced.
 */
public class AddVendorSubcategoryListTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * Kept as passed in, so changing the list before doInBackground runs changes what gets
     * written.
     */
    private List<VendorSubcategory> vendorSubcategoryList;

    public AddVendorSubcategoryListTask(Context c, List<VendorSubcategory> list) {
        context = c;
        vendorSubcategoryList = list;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        AppDatabase.getAppDatabase(context).generalDao().insertVendorSubcategoryList(vendorSubcategoryList);
        return null;
    }
}
