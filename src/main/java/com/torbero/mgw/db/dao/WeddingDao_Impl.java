/*
 * Stores and reads Wedding and Checklist rows through Room on one shared RoomDatabase. The
 * constructor builds four statement adapters once, one for each write the write methods perform.
 * Each write method wraps its adapter call in a transaction that commits only if the call returns
 * normally. Each read method prepares a RoomSQLiteQuery and wraps it in a ComputableLiveData. That
 * object registers a table observer on its first compute and runs the query again whenever that
 * table changes, so observers receive fresh results.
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

import com.torbero.mgw.model.Checklist;
import com.torbero.mgw.model.Wedding;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are raw EntityInsertionAdapter and EntityDeletionOrUpdateAdapter types that
 * are called with typed Wedding and Checklist arguments, which would otherwise raise unchecked
 * warnings.
 */
@SuppressWarnings("unchecked")
public class WeddingDao_Impl implements WeddingDao {
  /**
   * Every adapter, transaction, query and invalidation tracker in this class comes from this one
   * database, so writes here trigger the observers that the read methods register.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting a Wedding whose id already exists replaces that row
   * instead of failing. For example, inserting id 3 twice leaves one row that holds the second
   * object's values.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWedding;

  /**
   * Also uses INSERT OR REPLACE, so a Checklist item with an existing id overwrites the stored
   * item.
   */
  private final EntityInsertionAdapter __insertionAdapterOfChecklist;

  /**
   * Matches rows by id alone; every other field of the passed Wedding is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWedding;

  /**
   * Rewrites every column of the row whose id matches the passed Wedding, aborting the statement
   * on a constraint conflict.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWedding;

  public WeddingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWedding = new EntityInsertionAdapter<Wedding>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the parameter positions 1 to 9 that bind fills. A column added
        // here must also get a matching bind call at the same position.
        return "INSERT OR REPLACE INTO `Wedding`(`id`,`groom`,`bride`,`title`,`location`,`date`,`invitationCode`,`collaboratorCode`,`role`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wedding value) {
        stmt.bindLong(1, value.getId());
        // groom and bride are checked before bindLong, because unboxing a null Integer would throw
        // a NullPointerException instead of storing NULL.
        if (value.getGroom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroom());
        }
        if (value.getBride() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBride());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocation());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getInvitationCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInvitationCode());
        }
        if (value.getCollaboratorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCollaboratorCode());
        }
        if (value.getRole() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRole());
        }
      }
    };
    this.__insertionAdapterOfChecklist = new EntityInsertionAdapter<Checklist>(__db) {
      @Override
      public String createQuery() {
        // Five parameters, filled by bind in the same order as this column list.
        return "INSERT OR REPLACE INTO `Checklist`(`id`,`duration`,`isChecked`,`category`,`name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Checklist value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDuration());
        // SQLite has no boolean type, so isChecked is stored as 1 or 0. getChecklist reads it back
        // as true for any nonzero value.
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // category is a nullable Integer, so a missing category is stored as NULL instead of being
        // unboxed.
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCategory());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
      }
    };
    this.__deletionAdapterOfWedding = new EntityDeletionOrUpdateAdapter<Wedding>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Wedding` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wedding value) {
        // Only the key is bound, matching the single parameter in the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWedding = new EntityDeletionOrUpdateAdapter<Wedding>(__db) {
      @Override
      public String createQuery() {
        // Ten parameters: nine SET values in insert order, plus the id again as the tenth for the
        // WHERE clause.
        return "UPDATE OR ABORT `Wedding` SET `id` = ?,`groom` = ?,`bride` = ?,`title` = ?,`location` = ?,`date` = ?,`invitationCode` = ?,`collaboratorCode` = ?,`role` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wedding value) {
        // Positions 1 to 9 mirror the insertion bind. For a Wedding with id 5, this yields SET id
        // = 5, … WHERE id = 5, so the key stays unchanged.
        stmt.bindLong(1, value.getId());
        if (value.getGroom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroom());
        }
        if (value.getBride() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBride());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocation());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getInvitationCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInvitationCode());
        }
        if (value.getCollaboratorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCollaboratorCode());
        }
        if (value.getRole() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRole());
        }
        // The WHERE id is taken from the same object, so if no stored row has that id, the update
        // changes nothing.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insertWedding(Wedding item) {
    // setTransactionSuccessful is reached only if the insert returns normally. If the insert
    // throws, endTransaction in the finally block rolls the write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWedding.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWeddingList(List<Wedding> item) {
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either every Wedding is inserted or
      // replaced, or none is.
      __insertionAdapterOfWedding.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChecklistList(List<Checklist> item) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction as for weddings, applied to the Checklist table.
      __insertionAdapterOfChecklist.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWedding(Wedding item) {
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored affects no rows and still commits normally.
      __deletionAdapterOfWedding.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWedding(Wedding item) {
    __db.beginTransaction();
    try {
      // An update that matches no row still reaches setTransactionSuccessful and commits with
      // nothing changed.
      __updateAdapterOfWedding.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Wedding>> getAssociatedWeddings() {
    // No WHERE and no ORDER BY, so every stored Wedding is returned in whatever order SQLite
    // yields.
    final String _sql = "SELECT * FROM Wedding";
    // The statement is acquired once with zero arguments and reused by every compute. It is
    // released only when this LiveData wrapper is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs when the LiveData needs a value, and again after invalidate() is called. Each
    // run produces a completely new list.
    return new ComputableLiveData<List<Wedding>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Wedding> compute() {
        // The observer is created and registered only on the first compute, so repeated
        // recomputation never adds duplicate observers. It is added as a weak observer, so the
        // tracker does not keep this LiveData alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Wedding") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the Wedding table, from any write method here, marks the data stale
              // and triggers a new full query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name on each run, so the order of columns in SELECT *
          // does not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGroom = _cursor.getColumnIndexOrThrow("groom");
          final int _cursorIndexOfBride = _cursor.getColumnIndexOrThrow("bride");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfInvitationCode = _cursor.getColumnIndexOrThrow("invitationCode");
          final int _cursorIndexOfCollaboratorCode = _cursor.getColumnIndexOrThrow("collaboratorCode");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          // The list is sized to the row count up front. An empty table yields an empty list, not
          // null.
          final List<Wedding> _result = new ArrayList<Wedding>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Wedding _item;
            _item = new Wedding();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpGroom;
            // The isNull check keeps a SQL NULL in groom or bride as a null Integer instead of
            // turning it into a number.
            if (_cursor.isNull(_cursorIndexOfGroom)) {
              _tmpGroom = null;
            } else {
              _tmpGroom = _cursor.getInt(_cursorIndexOfGroom);
            }
            _item.setGroom(_tmpGroom);
            final Integer _tmpBride;
            if (_cursor.isNull(_cursorIndexOfBride)) {
              _tmpBride = null;
            } else {
              _tmpBride = _cursor.getInt(_cursorIndexOfBride);
            }
            _item.setBride(_tmpBride);
            final String _tmpTitle;
            // String columns need no isNull check here; each getString result is passed straight
            // to its setter.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpInvitationCode;
            _tmpInvitationCode = _cursor.getString(_cursorIndexOfInvitationCode);
            _item.setInvitationCode(_tmpInvitationCode);
            final String _tmpCollaboratorCode;
            _tmpCollaboratorCode = _cursor.getString(_cursorIndexOfCollaboratorCode);
            _item.setCollaboratorCode(_tmpCollaboratorCode);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            _item.setRole(_tmpRole);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to RoomSQLiteQuery's reuse pool once the wrapper is garbage
        // collected. Until then, the bound arguments stay in it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Wedding> getMyWedding(int userId) {
    // One user id is matched against both groom and bride, so it must be bound twice. With no ORDER BY,
    // if several rows match, which one comes back is up to SQLite.
    final String _sql = "SELECT * FROM Wedding WHERE groom =? OR bride =?";
    // Two parameter slots, both filled with the same userId. For userId 7, any row with groom 7 or
    // bride 7 matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return new ComputableLiveData<Wedding>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Wedding compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Wedding") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGroom = _cursor.getColumnIndexOrThrow("groom");
          final int _cursorIndexOfBride = _cursor.getColumnIndexOrThrow("bride");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfInvitationCode = _cursor.getColumnIndexOrThrow("invitationCode");
          final int _cursorIndexOfCollaboratorCode = _cursor.getColumnIndexOrThrow("collaboratorCode");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final Wedding _result;
          // Only the first matching row is read. When no row has this user as groom or bride, the
          // LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = new Wedding();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Integer _tmpGroom;
            if (_cursor.isNull(_cursorIndexOfGroom)) {
              _tmpGroom = null;
            } else {
              _tmpGroom = _cursor.getInt(_cursorIndexOfGroom);
            }
            _result.setGroom(_tmpGroom);
            final Integer _tmpBride;
            if (_cursor.isNull(_cursorIndexOfBride)) {
              _tmpBride = null;
            } else {
              _tmpBride = _cursor.getInt(_cursorIndexOfBride);
            }
            _result.setBride(_tmpBride);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(_tmpLocation);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final String _tmpInvitationCode;
            _tmpInvitationCode = _cursor.getString(_cursorIndexOfInvitationCode);
            _result.setInvitationCode(_tmpInvitationCode);
            final String _tmpCollaboratorCode;
            _tmpCollaboratorCode = _cursor.getString(_cursorIndexOfCollaboratorCode);
            _result.setCollaboratorCode(_tmpCollaboratorCode);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            _result.setRole(_tmpRole);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Wedding> getSelectedWedding(int id) {
    final String _sql = "SELECT * FROM Wedding WHERE id =?";
    // One parameter slot, holding the id bound below for the lifetime of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<Wedding>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Wedding compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Wedding") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGroom = _cursor.getColumnIndexOrThrow("groom");
          final int _cursorIndexOfBride = _cursor.getColumnIndexOrThrow("bride");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfInvitationCode = _cursor.getColumnIndexOrThrow("invitationCode");
          final int _cursorIndexOfCollaboratorCode = _cursor.getColumnIndexOrThrow("collaboratorCode");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final Wedding _result;
          // An id lookup returns at most the first matching row. An unknown id makes the LiveData
          // emit null instead of throwing.
          if(_cursor.moveToFirst()) {
            _result = new Wedding();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Integer _tmpGroom;
            if (_cursor.isNull(_cursorIndexOfGroom)) {
              _tmpGroom = null;
            } else {
              _tmpGroom = _cursor.getInt(_cursorIndexOfGroom);
            }
            _result.setGroom(_tmpGroom);
            final Integer _tmpBride;
            if (_cursor.isNull(_cursorIndexOfBride)) {
              _tmpBride = null;
            } else {
              _tmpBride = _cursor.getInt(_cursorIndexOfBride);
            }
            _result.setBride(_tmpBride);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(_tmpLocation);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result.setDate(_tmpDate);
            final String _tmpInvitationCode;
            _tmpInvitationCode = _cursor.getString(_cursorIndexOfInvitationCode);
            _result.setInvitationCode(_tmpInvitationCode);
            final String _tmpCollaboratorCode;
            _tmpCollaboratorCode = _cursor.getString(_cursorIndexOfCollaboratorCode);
            _result.setCollaboratorCode(_tmpCollaboratorCode);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            _result.setRole(_tmpRole);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Checklist>> getChecklist() {
    // Items are returned in ascending duration order. Items with equal durations have no defined
    // order among themselves.
    final String _sql = "SELECT * FROM Checklist ORDER BY duration";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Checklist>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Checklist> compute() {
        if (_observer == null) {
          // This observer watches the Checklist table rather than Wedding, so only Checklist
          // writes such as insertChecklistList trigger recomputation.
          _observer = new InvalidationTracker.Observer("Checklist") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          // The stored column name is isChecked, while the value is applied through setChecked.
          final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("isChecked");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final List<Checklist> _result = new ArrayList<Checklist>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Checklist _item;
            _item = new Checklist();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final boolean _tmpChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfChecked);
            // Any nonzero stored value counts as checked, matching the 1 and 0 written by the
            // insertion adapter.
            _tmpChecked = _tmp != 0;
            _item.setChecked(_tmpChecked);
            final Integer _tmpCategory;
            // A NULL category stays null instead of becoming a number, mirroring the bindNull used
            // on insert.
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            }
            _item.setCategory(_tmpCategory);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
