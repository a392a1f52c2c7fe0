/*
 * The constructor only records the database and wraps each DELETE text in its own
 * SharedSQLiteStatement; no SQL is compiled there. Every method follows the same order: acquire
 * its statement, begin a transaction, execute, mark success, end the transaction, release. If
 * execute throws, success is never marked, so endTransaction rolls back and the table keeps its
 * rows. A committed delete also reaches Room's invalidation tracker, which is how the LiveData
 * reads in GeneralDao_Impl learn that a lookup table was emptied.
 */
package com.torbero.mgw.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

/**
 * Implements DeleteDao over a RoomDatabase. Each method empties one table inside its own
 * transaction, reusing one prepared statement per table.
 */
@SuppressWarnings("unchecked")
public class DeleteDao_Impl implements DeleteDao {
  /**
   * All eight statements compile against this database, and every transaction runs on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiled from createQuery when first acquired, then reused by later deleteUser calls. The
   * seven fields below follow the same rule for their tables.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWedding;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVendorCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVendorSubcategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBlogCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIdeaCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChecklist;

  public DeleteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each anonymous subclass only supplies its SQL text. The statements take no arguments, so
    // nothing is bound before they execute.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWedding = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Wedding";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Location";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVendorCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VendorCategory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVendorSubcategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VendorSubcategory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBlogCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BlogCategory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIdeaCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM IdeaCategory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChecklist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Checklist";
        return _query;
      }
    };
  }

  @Override
  public void deleteUser() {
    // acquire hands out the shared statement, or a new one while it is in use; release returns
    // it in finally, after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that count is dropped. An
      // empty table deletes zero rows and still commits.
      _stmt.executeUpdateDelete();
      // Skipped if the execute above throws. endTransaction then rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public void deleteWedding() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWedding.acquire();
    __db.beginTransaction();
    try {
      // The caller cannot tell an empty Wedding table from a filled one, because the row count is
      // not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWedding.release(_stmt);
    }
  }

  @Override
  public void deleteLocation() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocation.acquire();
    // If the caller already holds a transaction, this one nests inside it. The delete is then kept
    // only if the outer transaction commits.
    __db.beginTransaction();
    try {
      // getLocations in GeneralDao_Impl observes Location, so once this commits its LiveData
      // recomputes and emits an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocation.release(_stmt);
    }
  }

  @Override
  public void deleteVendorCategory() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVendorCategory.acquire();
    __db.beginTransaction();
    try {
      // After this commits, getVendorCategories recomputes and emits an empty list.
      // getVendorCategory then returns null for any id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVendorCategory.release(_stmt);
    }
  }

  @Override
  public void deleteVendorSubcategory() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVendorSubcategory.acquire();
    __db.beginTransaction();
    try {
      // Every LiveData from getVendorSubcategories observes this whole table, so each one emits an
      // empty list after this commits, whatever category it was built for.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVendorSubcategory.release(_stmt);
    }
  }

  @Override
  public void deleteBlogCategory() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlogCategory.acquire();
    __db.beginTransaction();
    try {
      // The BlogCategory observer in getBlogCategories fires on commit, and its LiveData then
      // emits an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBlogCategory.release(_stmt);
    }
  }

  @Override
  public void deleteIdeaCategory() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIdeaCategory.acquire();
    __db.beginTransaction();
    try {
      // The IdeaCategory observer in getIdeaCategories fires on commit, and its LiveData then
      // emits an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIdeaCategory.release(_stmt);
    }
  }

  @Override
  public void deleteChecklist() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChecklist.acquire();
    __db.beginTransaction();
    try {
      // Empties Checklist. Nothing in GeneralDao writes this table, so it stays empty until some
      // other code inserts rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChecklist.release(_stmt);
    }
  }
}
