/*
 * The constructor builds one EntityInsertionAdapter per table: createQuery gives its INSERT OR
 * REPLACE text, and bind copies an entity's getters into positional parameters. Each insert method
 * wraps its adapter's list insert in a transaction, so a failure part-way stores none of the list.
 * Each LiveData read acquires a pooled RoomSQLiteQuery once and wraps it in a ComputableLiveData,
 * whose compute registers a table observer on its first run, queries, and maps every cursor row to
 * a new entity through setters. The one blocking read maps at most one row and frees its query in
 * finally.
 */
package com.torbero.mgw.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.torbero.mgw.model.BlogCategory;
import com.torbero.mgw.model.IdeaCategory;
import com.torbero.mgw.model.Location;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.model.VendorSubcategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements GeneralDao over a RoomDatabase. Each list insert runs in one transaction and replaces
 * rows with the same key; list reads return LiveData that refreshes when its table changes.
 */
@SuppressWarnings("unchecked")
public class GeneralDao_Impl implements GeneralDao {
  /**
   * The adapters compile their statements against this database, and queries, transactions and the
   * invalidation tracker all come from it.
   */
  private final RoomDatabase __db;

  /**
   * Its compiled INSERT is reused for every item of one list. It is used only by
   * insertLocationList.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocation;

  /**
   * This and the three adapter fields below work like the Location one, one per table. Each is
   * used only by its matching insert method.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVendorCategory;

  private final EntityInsertionAdapter __insertionAdapterOfVendorSubcategory;

  private final EntityInsertionAdapter __insertionAdapterOfBlogCategory;

  private final EntityInsertionAdapter __insertionAdapterOfIdeaCategory;

  public GeneralDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind fills the parameters in the column order of createQuery, starting at index 1.
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Location`(`id`,`location`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        // The id always binds as an integer. A null location binds SQL NULL instead, because
        // bindString does not accept null.
        stmt.bindLong(1, value.getId());
        if (value.getLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocation());
        }
      }
    };
    this.__insertionAdapterOfVendorCategory = new EntityInsertionAdapter<VendorCategory>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders are matched by the seven bind calls below, in the same order. Adding
        // a column means changing both this text and bind.
        return "INSERT OR REPLACE INTO `VendorCategory`(`id`,`count`,`sort`,`maxPrice`,`subcategoryCount`,`category`,`image`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorCategory value) {
        // The five numeric fields bind with bindLong and are never bound as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCount());
        stmt.bindLong(3, value.getSort());
        stmt.bindLong(4, value.getMaxPrice());
        stmt.bindLong(5, value.getSubcategoryCount());
        // category and image may be null and are then stored as NULL. getString later reads them
        // back as null.
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
      }
    };
    this.__insertionAdapterOfVendorSubcategory = new EntityInsertionAdapter<VendorSubcategory>(__db) {
      @Override
      public String createQuery() {
        // The key is the pair (id, category), so a row is replaced only when both match.
        return "INSERT OR REPLACE INTO `VendorSubcategory`(`id`,`category`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VendorSubcategory value) {
        // Both key parts bind as integers: id at index 1 and the parent category at index 2.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategory());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    // The BlogCategory and IdeaCategory adapters share the same three-column layout and differ
    // only in table name.
    this.__insertionAdapterOfBlogCategory = new EntityInsertionAdapter<BlogCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BlogCategory`(`id`,`category`,`image`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlogCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
      }
    };
    this.__insertionAdapterOfIdeaCategory = new EntityInsertionAdapter<IdeaCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `IdeaCategory`(`id`,`category`,`image`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IdeaCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
      }
    };
  }

  @Override
  public void insertLocationList(List<Location> item) {
    // Every item of the list is written inside this one transaction. If any insert throws, success
    // is never marked and endTransaction rolls back all rows of this call. An empty list commits
    // with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocation.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Location>> getLocations() {
    final String _sql = "SELECT * FROM Location";
    // A pooled query with zero arguments. It is kept for the whole life of the LiveData and handed
    // back in finalize, not after each compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // getLiveData returns at once. compute runs on a background executor when the LiveData becomes
    // active, and again after each invalidate.
    return new ComputableLiveData<List<Location>>() {
      // Created on the first compute. This strong field is what keeps the weakly registered
      // observer alive for as long as this LiveData object exists.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Location> compute() {
        if (_observer == null) {
          // Any committed write to Location, whether insertLocationList or deleteLocation, calls
          // invalidate, so compute runs again and the LiveData emits fresh rows.
          _observer = new InvalidationTracker.Observer("Location") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally, even if mapping a row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per compute. getColumnIndexOrThrow throws if
          // the table lacks a named column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          // Sized to the row count. An empty table yields an empty list, never null.
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Location _item;
            // Every row becomes a fresh Location filled through setters. No object is reused
            // between rows or between computes, so observers never see an earlier list change.
            _item = new Location();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back when the garbage collector finalizes this
        // ComputableLiveData, since every compute reuses it until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertVendorCategoryList(List<VendorCategory> item) {
    // The same single-transaction, all-or-nothing write as insertLocationList.
    __db.beginTransaction();
    try {
      // imageId and the subcategory list are not columns, so they are not stored.
      __insertionAdapterOfVendorCategory.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VendorCategory>> getVendorCategories() {
    // Rows come ascending by sort. Rows with equal sort have no guaranteed order.
    final String _sql = "SELECT * FROM VendorCategory ORDER BY sort";
    // Same LiveData scheme as getLocations, here over the VendorCategory table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<VendorCategory>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VendorCategory> compute() {
        if (_observer == null) {
          // Both insertVendorCategoryList and deleteVendorCategory write this table, so either one
          // makes this list recompute.
          _observer = new InvalidationTracker.Observer("VendorCategory") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes for all seven columns. The loop reads them in the order the adapter bound
          // them: five ints, then the two strings.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfMaxPrice = _cursor.getColumnIndexOrThrow("maxPrice");
          final int _cursorIndexOfSubcategoryCount = _cursor.getColumnIndexOrThrow("subcategoryCount");
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final List<VendorCategory> _result = new ArrayList<VendorCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VendorCategory _item;
            _item = new VendorCategory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            _item.setSort(_tmpSort);
            final int _tmpMaxPrice;
            _tmpMaxPrice = _cursor.getInt(_cursorIndexOfMaxPrice);
            _item.setMaxPrice(_tmpMaxPrice);
            final int _tmpSubcategoryCount;
            _tmpSubcategoryCount = _cursor.getInt(_cursorIndexOfSubcategoryCount);
            _item.setSubcategoryCount(_tmpSubcategoryCount);
            final String _tmpCategory;
            // A NULL category or image comes back as null, just as the adapter stored it.
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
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

  @Override
  public VendorCategory getVendorCategory(int id) {
    // A plain query runs on the calling thread, which must not be the main thread. It returns
    // null when no row has this id.
    final String _sql = "SELECT * FROM VendorCategory WHERE id =?";
    // One argument slot, filled by bindLong with the id. For example, id 5 runs the query with id
    // = 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
      final int _cursorIndexOfMaxPrice = _cursor.getColumnIndexOrThrow("maxPrice");
      final int _cursorIndexOfSubcategoryCount = _cursor.getColumnIndexOrThrow("subcategoryCount");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final VendorCategory _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new VendorCategory();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result.setSort(_tmpSort);
        final int _tmpMaxPrice;
        _tmpMaxPrice = _cursor.getInt(_cursorIndexOfMaxPrice);
        _result.setMaxPrice(_tmpMaxPrice);
        final int _tmpSubcategoryCount;
        _tmpSubcategoryCount = _cursor.getInt(_cursorIndexOfSubcategoryCount);
        _result.setSubcategoryCount(_tmpSubcategoryCount);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool right after this single read, unlike the LiveData reads,
      // which keep theirs until finalize.
      _statement.release();
    }
  }

  @Override
  public void insertVendorSubcategoryList(List<VendorSubcategory> item) {
    // Rows with the same (id, category) pair are overwritten. The same subcategory id under
    // another category adds a separate row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVendorSubcategory.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VendorSubcategory>> getVendorSubcategories(int category) {
    final String _sql = "SELECT * FROM VendorSubcategory WHERE category =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The category is bound once here, before the LiveData exists. Every recompute reruns the
    // query for that same category, so a different category needs a new call.
    _statement.bindLong(_argIndex, category);
    return new ComputableLiveData<List<VendorSubcategory>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VendorSubcategory> compute() {
        if (_observer == null) {
          // Observes the whole VendorSubcategory table, so a write under any category also
          // recomputes this list, even when its own rows did not change.
          _observer = new InvalidationTracker.Observer("VendorSubcategory") {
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
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // An unknown category yields an empty list.
          final List<VendorSubcategory> _result = new ArrayList<VendorSubcategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VendorSubcategory _item;
            _item = new VendorSubcategory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategory;
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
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
        // Frees the query that still holds the bound category.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertBlogCategoryList(List<BlogCategory> item) {
    __db.beginTransaction();
    try {
      // A BlogCategory with an existing id replaces that whole row. Any field it leaves null
      // becomes NULL, not the old value.
      __insertionAdapterOfBlogCategory.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<BlogCategory>> getBlogCategories() {
    final String _sql = "SELECT * FROM BlogCategory";
    // Same scheme as getLocations. With no ORDER BY, row order is left to SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<BlogCategory>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BlogCategory> compute() {
        if (_observer == null) {
          // Fired by insertBlogCategoryList and deleteBlogCategory commits.
          _observer = new InvalidationTracker.Observer("BlogCategory") {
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
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final List<BlogCategory> _result = new ArrayList<BlogCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BlogCategory _item;
            _item = new BlogCategory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query on finalization, as the other LiveData reads do.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertIdeaCategoryList(List<IdeaCategory> item) {
    __db.beginTransaction();
    try {
      // As with blog categories, an IdeaCategory with an existing id replaces the whole row, and
      // its null fields are stored as NULL.
      __insertionAdapterOfIdeaCategory.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<IdeaCategory>> getIdeaCategories() {
    // Same scheme as getBlogCategories, over IdeaCategory with the same three columns.
    final String _sql = "SELECT * FROM IdeaCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<IdeaCategory>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<IdeaCategory> compute() {
        if (_observer == null) {
          // Fired by insertIdeaCategoryList and deleteIdeaCategory commits, which makes compute
          // rerun.
          _observer = new InvalidationTracker.Observer("IdeaCategory") {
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
          final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final List<IdeaCategory> _result = new ArrayList<IdeaCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IdeaCategory _item;
            _item = new IdeaCategory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the garbage collector finalizes this LiveData.
        _statement.release();
      }
    }.getLiveData();
  }
}
