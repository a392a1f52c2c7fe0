/*
 * A Room DAO with one DELETE per cached table. Each method takes no arguments, removes every row
 * of its table, and returns nothing.
 */
package com.torbero.mgw.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

/**
 * Empties one table each; used on logout and before a stored list is replaced.
 */
@Dao
public interface DeleteDao {

    /**
     * These statements have no WHERE clause, so each call removes all rows whatever their keys.
     * Like every other write, they must run off the main thread.
     */
    @Query("DELETE FROM User")
    void deleteUser();

    @Query("DELETE FROM Wedding")
    void deleteWedding();

    @Query("DELETE FROM Location")
    void deleteLocation();

    @Query("DELETE FROM VendorCategory")
    void deleteVendorCategory();

    @Query("DELETE FROM VendorSubcategory")
    void deleteVendorSubcategory();

    @Query("DELETE FROM BlogCategory")
    void deleteBlogCategory();

    @Query("DELETE FROM IdeaCategory")
    void deleteIdeaCategory();

    @Query("DELETE FROM Checklist")
    void deleteChecklist();
}
