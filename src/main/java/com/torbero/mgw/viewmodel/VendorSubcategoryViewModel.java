package com.torbero.mgw.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.torbero.mgw.db.AppDatabase;
import com.torbero.mgw.model.VendorSubcategory;

import java.util.List;

/**
 * The stored subcategories of one vendor category, kept across configuration changes.
 */
public class VendorSubcategoryViewModel extends ViewModel {

    private LiveData<List<VendorSubcategory>> data;
    private int category;

    public LiveData<List<VendorSubcategory>> getData(Context context, int category) {
        // A different category replaces the cached query.
        if (data == null || this.category != category) {
            this.category = category;
            data = AppDatabase.getAppDatabase(context).generalDao().getVendorSubcategories(category);
        }
        return data;
    }
}
