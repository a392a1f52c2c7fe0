/*
 * Declares Room access for the Wedding and Checklist tables. It offers single and batch inserts
 * that replace rows on key conflict, delete and update by entity, and LiveData queries that emit
 * again when their tables change.
 */
package com.torbero.mgw.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torbero.mgw.model.Checklist;
import com.torbero.mgw.model.Wedding;

import java.util.List;

/**
 * Weddings the user belongs to and the selected wedding's checklist.
 */
@Dao
public interface WeddingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWedding(Wedding item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWeddingList(List<Wedding> item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChecklistList(List<Checklist> item);

    @Delete
    void deleteWedding(Wedding item);

    @Update
    void updateWedding(Wedding item);

    /**
     * Returns every cached wedding, with no filter by user.
     */
    @Query("SELECT * FROM Wedding")
    LiveData<List<Wedding>> getAssociatedWeddings();

    /**
     * Matches a wedding where the user is either groom or bride. Because the LiveData holds a
     * single Wedding, only one row of the result is delivered.
     */
    @Query("SELECT * FROM Wedding WHERE groom =:userId OR bride =:userId")
    LiveData<Wedding> getMyWedding(int userId);

    @Query("SELECT * FROM Wedding WHERE id =:id")
    LiveData<Wedding> getSelectedWedding(int id);

    /**
     * Checklist items arrive sorted ascending by duration.
     */
    @Query("SELECT * FROM Checklist ORDER BY duration")
    LiveData<List<Checklist>> getChecklist();
}
