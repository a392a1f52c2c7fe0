/*
 * Declares the Room access methods for the User table: an insert that replaces on key conflict, an
 * update matched by the row's id, and a lookup by id whose LiveData emits again whenever the table
 * changes.
 */
package com.torbero.mgw.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torbero.mgw.model.User;

/**
 * The cached signed-in user.
 */
@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User item);

    @Update
    void updateUser(User item);

    @Query("SELECT * FROM User WHERE id =:id")
    LiveData<User> getUser(int id);
}
