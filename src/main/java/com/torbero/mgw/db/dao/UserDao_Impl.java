/*
 * Maps User objects to and from the fourteen columns of the User table, flattening the nested
 * UserProfile into its eight prefixed columns. The constructor builds one insertion adapter and
 * one update adapter on the shared database. Each adapter pairs a SQL string with a bind method
 * that fills its placeholders from a User. insertUser and updateUser run these adapters inside a
 * transaction. getUser returns LiveData backed by a pooled query that is bound once with the id,
 * run again on each recompute, and recomputed whenever the invalidation tracker reports a change
 * to the User table.
 */
package com.torbero.mgw.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.torbero.mgw.model.User;
import com.torbero.mgw.model.UserProfile;

import java.util.Set;

/**
 * Implements UserDao over a RoomDatabase. The embedded UserProfile is written to and read from
 * the user_profile-prefixed columns of the same row.
 */
@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * Both adapters are created against this database, and every method runs its transactions and
   * queries on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertUser call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Update counterpart of the insertion adapter; its statement has a fifteenth placeholder for the
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // bind fills placeholder n with the n-th listed column, so any reorder here needs the same
        // reorder of the bind indices. OR REPLACE makes inserting a user whose key already exists
        // overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `User`(`id`,`hasPassword`,`firstName`,`username`,`email`,`token`,`user_profileid`,`user_profilerole`,`user_profilegender`,`user_profiledob`,`user_profilecoverPic`,`user_profileprofilePic`,`user_profilegoogleProfilePic`,`user_profilefacebookProfilePic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Bind indices are 1-based as in SQLite; index 1 is the user id.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; getUser maps any non-zero
        // value back to true.
        _tmp = value.isHasPassword() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Each nullable String gets an explicit bindNull because bindString does not accept null.
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        // A null profile binds NULL to all eight profile columns.
        final UserProfile _tmpUserProfile = value.getUserProfile();
        if(_tmpUserProfile != null) {
          // The profile's id and role are Integers, so a null value is bound as NULL instead of
          // being unboxed, which would throw.
          if (_tmpUserProfile.getId() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmpUserProfile.getId());
          }
          if (_tmpUserProfile.getRole() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpUserProfile.getRole());
          }
          if (_tmpUserProfile.getGender() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpUserProfile.getGender());
          }
          if (_tmpUserProfile.getDob() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpUserProfile.getDob());
          }
          if (_tmpUserProfile.getCoverPic() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUserProfile.getCoverPic());
          }
          if (_tmpUserProfile.getProfilePic() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpUserProfile.getProfilePic());
          }
          if (_tmpUserProfile.getGoogleProfilePic() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpUserProfile.getGoogleProfilePic());
          }
          if (_tmpUserProfile.getFacebookProfilePic() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUserProfile.getFacebookProfilePic());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort the statement and surface as an
        // exception, which skips setTransactionSuccessful in updateUser. The id column is both
        // written and matched, so the row keeps its key.
        return "UPDATE OR ABORT `User` SET `id` = ?,`hasPassword` = ?,`firstName` = ?,`username` = ?,`email` = ?,`token` = ?,`user_profileid` = ?,`user_profilerole` = ?,`user_profilegender` = ?,`user_profiledob` = ?,`user_profilecoverPic` = ?,`user_profileprofilePic` = ?,`user_profilegoogleProfilePic` = ?,`user_profilefacebookProfilePic` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Indices 1 to 14 are bound exactly as in the insertion adapter; only index 15 is extra.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isHasPassword() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
        final UserProfile _tmpUserProfile = value.getUserProfile();
        if(_tmpUserProfile != null) {
          if (_tmpUserProfile.getId() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmpUserProfile.getId());
          }
          if (_tmpUserProfile.getRole() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpUserProfile.getRole());
          }
          if (_tmpUserProfile.getGender() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpUserProfile.getGender());
          }
          if (_tmpUserProfile.getDob() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpUserProfile.getDob());
          }
          if (_tmpUserProfile.getCoverPic() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUserProfile.getCoverPic());
          }
          if (_tmpUserProfile.getProfilePic() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpUserProfile.getProfilePic());
          }
          if (_tmpUserProfile.getGoogleProfilePic() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpUserProfile.getGoogleProfilePic());
          }
          if (_tmpUserProfile.getFacebookProfilePic() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUserProfile.getFacebookProfilePic());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // Fills the WHERE id = ? placeholder with the same value as index 1. Example: a User with
        // id 7 sets id = 7 and matches only the row WHERE id = 7.
        stmt.bindLong(15, value.getId());
      }
    };
  }

  @Override
  public void insertUser(User item) {
    // endTransaction commits only if setTransactionSuccessful ran. If insert throws, that call is
    // skipped, the transaction rolls back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(User item) {
    // Same commit-or-rollback pattern as insertUser.
    __db.beginTransaction();
    try {
      // A user with no stored row is left alone; use insertUser to store one.
      __updateAdapterOfUser.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<User> getUser(int id) {
    // The named :id parameter of the DAO query appears here as a positional placeholder.
    final String _sql = "SELECT * FROM User WHERE id =?";
    // Takes a pooled query sized for one argument. It lives as long as the returned LiveData
    // object and goes back to the pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, so every recompute runs the same statement with this id.
    _statement.bindLong(_argIndex, id);
    // ComputableLiveData calls compute when the LiveData becomes active and again after
    // invalidate, and posts each result to observers.
    return new ComputableLiveData<User>() {
      // Kept in a field because the tracker holds it only weakly; without this reference it could
      // be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected User compute() {
        // Registered on the first compute and only once, so later recomputes do not add duplicate
        // observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("User") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale so compute runs again and observers get the new row, for
              // example after insertUser or updateUser writes the User table.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved by name on every compute; a missing column throws rather
          // than reading the wrong value.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfHasPassword = _cursor.getColumnIndexOrThrow("hasPassword");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("user_profileid");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("user_profilerole");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("user_profilegender");
          final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("user_profiledob");
          final int _cursorIndexOfCoverPic = _cursor.getColumnIndexOrThrow("user_profilecoverPic");
          final int _cursorIndexOfProfilePic = _cursor.getColumnIndexOrThrow("user_profileprofilePic");
          final int _cursorIndexOfGoogleProfilePic = _cursor.getColumnIndexOrThrow("user_profilegoogleProfilePic");
          final int _cursorIndexOfFacebookProfilePic = _cursor.getColumnIndexOrThrow("user_profilefacebookProfilePic");
          final User _result;
          // Only the first row is read. With no matching row the LiveData emits null, so observers
          // must handle null.
          if(_cursor.moveToFirst()) {
            final UserProfile _tmpUserProfile;
            // The profile is null only when every one of its columns is NULL.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfRole) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfDob) && _cursor.isNull(_cursorIndexOfCoverPic) && _cursor.isNull(_cursorIndexOfProfilePic) && _cursor.isNull(_cursorIndexOfGoogleProfilePic) && _cursor.isNull(_cursorIndexOfFacebookProfilePic))) {
              // Example: a row with user_profilerole = 2 and the other seven profile columns NULL
              // yields a profile with role 2 and seven null fields. A profile written with all
              // eight fields null is read back as a null profile.
              _tmpUserProfile = new UserProfile();
              final Integer _tmpId_1;
              // Checked with isNull because getInt returns 0 for NULL, which would turn an absent
              // id into 0.
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
              }
              _tmpUserProfile.setId(_tmpId_1);
              final Integer _tmpRole;
              if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmpRole = null;
              } else {
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
              }
              _tmpUserProfile.setRole(_tmpRole);
              final String _tmpGender;
              // getString yields null for a NULL column, so the String fields need no isNull
              // check.
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
              _tmpUserProfile.setGender(_tmpGender);
              final String _tmpDob;
              _tmpDob = _cursor.getString(_cursorIndexOfDob);
              _tmpUserProfile.setDob(_tmpDob);
              final String _tmpCoverPic;
              _tmpCoverPic = _cursor.getString(_cursorIndexOfCoverPic);
              _tmpUserProfile.setCoverPic(_tmpCoverPic);
              final String _tmpProfilePic;
              _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
              _tmpUserProfile.setProfilePic(_tmpProfilePic);
              final String _tmpGoogleProfilePic;
              _tmpGoogleProfilePic = _cursor.getString(_cursorIndexOfGoogleProfilePic);
              _tmpUserProfile.setGoogleProfilePic(_tmpGoogleProfilePic);
              final String _tmpFacebookProfilePic;
              _tmpFacebookProfilePic = _cursor.getString(_cursorIndexOfFacebookProfilePic);
              _tmpUserProfile.setFacebookProfilePic(_tmpFacebookProfilePic);
            }  else  {
              _tmpUserProfile = null;
            }
            _result = new User();
            final int _tmpId;
            // The user id is a primitive int and is read without a null check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpHasPassword;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasPassword);
            // Any non-zero value counts as true, matching the 1 or 0 written by both adapters.
            _tmpHasPassword = _tmp != 0;
            _result.setHasPassword(_tmpHasPassword);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _result.setUsername(_tmpUsername);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
            _result.setUserProfile(_tmpUserProfile);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so that a throw from getColumnIndexOrThrow or from the mapping does
          // not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this object is garbage-collected, not when observers
        // detach.
        _statement.release();
      }
    }.getLiveData();
  }
}
