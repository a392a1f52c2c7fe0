/*
 * A Room DAO that pairs a list insert with a read for each lookup table. Inserts overwrite any row
 * whose primary key matches. Every read returns LiveData except getVendorCategory, which returns
 * one row directly.
 */
package com.torbero.mgw.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.torbero.mgw.model.BlogCategory;
import com.torbero.mgw.model.IdeaCategory;
import com.torbero.mgw.model.Location;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.model.VendorSubcategory;

import java.util.List;

/**
 * Cached lookup lists: cities, vendor categories and subcategories, blog and idea categories.
 */
@Dao
public interface GeneralDao {

    /**
     * REPLACE drops the old row with the same key and writes the new one. Rows whose keys are
     * absent from the list stay, so call deleteLocation first when the stored table must match the
     * list exactly.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocationList(List<Location> item);

    /**
     * LiveData reads run on a background executor while they are observed, so they may be obtained
     * on the main thread. This query has no ORDER BY, so row order is not fixed.
     */
    @Query("SELECT * FROM Location")
    LiveData<List<Location>> getLocations();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVendorCategoryList(List<VendorCategory> item);

    @Query("SELECT * FROM VendorCategory ORDER BY sort")
    LiveData<List<VendorCategory>> getVendorCategories();

    /**
     * Blocking read; call it off the main thread. Null when no category has this id.
     */
    @Query("SELECT * FROM VendorCategory WHERE id =:id")
    VendorCategory getVendorCategory(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVendorSubcategoryList(List<VendorSubcategory> item);

    /**
     * Only rows whose category column equals the argument are returned. An unknown category gives
     * an empty list, not null.
     */
    @Query("SELECT * FROM VendorSubcategory WHERE category =:category")
    LiveData<List<VendorSubcategory>> getVendorSubcategories(int category);

    /**
     * Same REPLACE rule as insertLocationList; the IdeaCategory insert below works the same way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBlogCategoryList(List<BlogCategory> item);

    @Query("SELECT * FROM BlogCategory")
    LiveData<List<BlogCategory>> getBlogCategories();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertIdeaCategoryList(List<IdeaCategory> item);

    @Query("SELECT * FROM IdeaCategory")
    LiveData<List<IdeaCategory>> getIdeaCategories();
}
