/*
 * Builds and opens the app's SQLite database through Room over eight tables: User, Wedding,
 * Location, VendorCategory, VendorSubcategory, BlogCategory, IdeaCategory and Checklist.
 * createOpenHelper gives Room's RoomOpenHelper a delegate that creates, drops and validates those
 * tables for schema version 6, and the configured factory builds the resulting helper. The same
 * eight table names also appear in the invalidation tracker and in clearAllTables, so a table
 * added to the schema must be added to every one of those lists. Each of the four DAO getters
 * builds its DAO lazily against this database on first request and returns that same instance
 * afterwards.
 */
package com.torbero.mgw.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.torbero.mgw.db.dao.DeleteDao;
import com.torbero.mgw.db.dao.DeleteDao_Impl;
import com.torbero.mgw.db.dao.GeneralDao;
import com.torbero.mgw.db.dao.GeneralDao_Impl;
import com.torbero.mgw.db.dao.UserDao;
import com.torbero.mgw.db.dao.UserDao_Impl;
import com.torbero.mgw.db.dao.WeddingDao;
import com.torbero.mgw.db.dao.WeddingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is filled once, on first request. volatile lets the unlocked first read in the
   * getters see a fully constructed instance that another thread published.
   */
  private volatile UserDao _userDao;

  private volatile WeddingDao _weddingDao;

  private volatile GeneralDao _generalDao;

  private volatile DeleteDao _deleteDao;

  /**
   * Returns the helper Room uses for all connections. The anonymous delegate supplies table
   * creation, dropping and schema checks, and the two hash strings that follow it are passed to
   * RoomOpenHelper together with the delegate.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 passed here is the schema version that RoomOpenHelper reports for this database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs on a fresh database file. Because every statement uses IF NOT EXISTS, running it
      // again leaves existing tables and their rows as they are.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `hasPassword` INTEGER NOT NULL, `firstName` TEXT, `username` TEXT, `email` TEXT, `token` TEXT, `user_profileid` INTEGER, `user_profilerole` INTEGER, `user_profilegender` TEXT, `user_profiledob` TEXT, `user_profilecoverPic` TEXT, `user_profileprofilePic` TEXT, `user_profilegoogleProfilePic` TEXT, `user_profilefacebookProfilePic` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Wedding` (`id` INTEGER NOT NULL, `groom` INTEGER, `bride` INTEGER, `title` TEXT, `location` TEXT, `date` TEXT, `invitationCode` TEXT, `collaboratorCode` TEXT, `role` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER NOT NULL, `location` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VendorCategory` (`id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `maxPrice` INTEGER NOT NULL, `subcategoryCount` INTEGER NOT NULL, `category` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
        // VendorSubcategory is keyed on the pair (id, category). The same id can appear once under
        // each category, but a second row with the same id and category is rejected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VendorSubcategory` (`id` INTEGER NOT NULL, `category` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`, `category`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlogCategory` (`id` INTEGER NOT NULL, `category` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IdeaCategory` (`id` INTEGER NOT NULL, `category` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Checklist` (`id` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `category` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
        // room_master_table is left out of dropAllTables, the invalidation tracker and
        // clearAllTables, so only the eight entity tables are dropped, tracked and emptied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, overwritten on every create. It
        // holds the same hash string that is passed to RoomOpenHelper as its first hash argument.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0298ac6a38a15a065b3b56ce92f663ec\")");
      }

      // Drops the eight entity tables in the order they are created. Each DROP uses IF EXISTS, so
      // a table that is already missing does not stop the rest from being dropped.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Wedding`");
        _db.execSQL("DROP TABLE IF EXISTS `Location`");
        _db.execSQL("DROP TABLE IF EXISTS `VendorCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `VendorSubcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `BlogCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `IdeaCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `Checklist`");
      }

      // Forwards creation to each callback registered on the database builder, in registration
      // order. When the list is null, no callback is called.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs when the database is opened. It wires this connection into Room before any user
      // callbacks see it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the tracker is initialised and before the user onOpen
        // callbacks run, so those callbacks already find it assigned.
        mDatabase = _db;
        // Sets up change tracking on this connection, so observers of the tables named in
        // createInvalidationTracker receive notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks that each table on disk matches the expected layout. The first table that differs
      // throws IllegalStateException showing the expected and found layouts, and the tables after
      // it are not checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity of 14 equals the number of User columns added below. Each Column takes
        // a name, an SQL type, a not-null flag and a primary-key position, where 0 means the
        // column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("hasPassword", new TableInfo.Column("hasPassword", "INTEGER", true, 0));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUser.put("user_profileid", new TableInfo.Column("user_profileid", "INTEGER", false, 0));
        _columnsUser.put("user_profilerole", new TableInfo.Column("user_profilerole", "INTEGER", false, 0));
        _columnsUser.put("user_profilegender", new TableInfo.Column("user_profilegender", "TEXT", false, 0));
        _columnsUser.put("user_profiledob", new TableInfo.Column("user_profiledob", "TEXT", false, 0));
        _columnsUser.put("user_profilecoverPic", new TableInfo.Column("user_profilecoverPic", "TEXT", false, 0));
        _columnsUser.put("user_profileprofilePic", new TableInfo.Column("user_profileprofilePic", "TEXT", false, 0));
        _columnsUser.put("user_profilegoogleProfilePic", new TableInfo.Column("user_profilegoogleProfilePic", "TEXT", false, 0));
        _columnsUser.put("user_profilefacebookProfilePic", new TableInfo.Column("user_profilefacebookProfilePic", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the actual columns, foreign keys and indices of User from the open database for
        // comparison.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Any difference fails the check, for example a missing column, a changed type or a
        // changed NOT NULL flag.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.torbero.mgw.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsWedding = new HashMap<String, TableInfo.Column>(9);
        _columnsWedding.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWedding.put("groom", new TableInfo.Column("groom", "INTEGER", false, 0));
        _columnsWedding.put("bride", new TableInfo.Column("bride", "INTEGER", false, 0));
        _columnsWedding.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsWedding.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsWedding.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsWedding.put("invitationCode", new TableInfo.Column("invitationCode", "TEXT", false, 0));
        _columnsWedding.put("collaboratorCode", new TableInfo.Column("collaboratorCode", "TEXT", false, 0));
        _columnsWedding.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        // Wedding, like every table checked here, expects no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWedding = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWedding = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWedding = new TableInfo("Wedding", _columnsWedding, _foreignKeysWedding, _indicesWedding);
        final TableInfo _existingWedding = TableInfo.read(_db, "Wedding");
        if (! _infoWedding.equals(_existingWedding)) {
          throw new IllegalStateException("Migration didn't properly handle Wedding(com.torbero.mgw.model.Wedding).\n"
                  + " Expected:\n" + _infoWedding + "\n"
                  + " Found:\n" + _existingWedding);
        }
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(2);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocation.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(_db, "Location");
        if (! _infoLocation.equals(_existingLocation)) {
          throw new IllegalStateException("Migration didn't properly handle Location(com.torbero.mgw.model.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // VendorCategory has four INTEGER NOT NULL columns besides id. The create statement and
        // the on-disk table must keep those flags for validation to pass.
        final HashMap<String, TableInfo.Column> _columnsVendorCategory = new HashMap<String, TableInfo.Column>(7);
        _columnsVendorCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVendorCategory.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsVendorCategory.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsVendorCategory.put("maxPrice", new TableInfo.Column("maxPrice", "INTEGER", true, 0));
        _columnsVendorCategory.put("subcategoryCount", new TableInfo.Column("subcategoryCount", "INTEGER", true, 0));
        _columnsVendorCategory.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsVendorCategory.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendorCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendorCategory = new TableInfo("VendorCategory", _columnsVendorCategory, _foreignKeysVendorCategory, _indicesVendorCategory);
        final TableInfo _existingVendorCategory = TableInfo.read(_db, "VendorCategory");
        if (! _infoVendorCategory.equals(_existingVendorCategory)) {
          throw new IllegalStateException("Migration didn't properly handle VendorCategory(com.torbero.mgw.model.VendorCategory).\n"
                  + " Expected:\n" + _infoVendorCategory + "\n"
                  + " Found:\n" + _existingVendorCategory);
        }
        // The capacity of 3 matches the three VendorSubcategory columns below, two of which make
        // up the key.
        final HashMap<String, TableInfo.Column> _columnsVendorSubcategory = new HashMap<String, TableInfo.Column>(3);
        _columnsVendorSubcategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // category has primary-key position 2 after id at position 1. This mirrors PRIMARY
        // KEY(`id`, `category`) in createAllTables, and the positions must follow the order of
        // that clause.
        _columnsVendorSubcategory.put("category", new TableInfo.Column("category", "INTEGER", true, 2));
        _columnsVendorSubcategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVendorSubcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVendorSubcategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVendorSubcategory = new TableInfo("VendorSubcategory", _columnsVendorSubcategory, _foreignKeysVendorSubcategory, _indicesVendorSubcategory);
        final TableInfo _existingVendorSubcategory = TableInfo.read(_db, "VendorSubcategory");
        if (! _infoVendorSubcategory.equals(_existingVendorSubcategory)) {
          throw new IllegalStateException("Migration didn't properly handle VendorSubcategory(com.torbero.mgw.model.VendorSubcategory).\n"
                  + " Expected:\n" + _infoVendorSubcategory + "\n"
                  + " Found:\n" + _existingVendorSubcategory);
        }
        final HashMap<String, TableInfo.Column> _columnsBlogCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsBlogCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBlogCategory.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsBlogCategory.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlogCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlogCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlogCategory = new TableInfo("BlogCategory", _columnsBlogCategory, _foreignKeysBlogCategory, _indicesBlogCategory);
        final TableInfo _existingBlogCategory = TableInfo.read(_db, "BlogCategory");
        if (! _infoBlogCategory.equals(_existingBlogCategory)) {
          throw new IllegalStateException("Migration didn't properly handle BlogCategory(com.torbero.mgw.model.BlogCategory).\n"
                  + " Expected:\n" + _infoBlogCategory + "\n"
                  + " Found:\n" + _existingBlogCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsIdeaCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsIdeaCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIdeaCategory.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsIdeaCategory.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdeaCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdeaCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdeaCategory = new TableInfo("IdeaCategory", _columnsIdeaCategory, _foreignKeysIdeaCategory, _indicesIdeaCategory);
        final TableInfo _existingIdeaCategory = TableInfo.read(_db, "IdeaCategory");
        if (! _infoIdeaCategory.equals(_existingIdeaCategory)) {
          throw new IllegalStateException("Migration didn't properly handle IdeaCategory(com.torbero.mgw.model.IdeaCategory).\n"
                  + " Expected:\n" + _infoIdeaCategory + "\n"
                  + " Found:\n" + _existingIdeaCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsChecklist = new HashMap<String, TableInfo.Column>(5);
        _columnsChecklist.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChecklist.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsChecklist.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0));
        // category is the only nullable INTEGER column in Checklist. duration and isChecked are
        // NOT NULL, so the table on disk must keep those flags.
        _columnsChecklist.put("category", new TableInfo.Column("category", "INTEGER", false, 0));
        _columnsChecklist.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecklist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklist = new TableInfo("Checklist", _columnsChecklist, _foreignKeysChecklist, _indicesChecklist);
        final TableInfo _existingChecklist = TableInfo.read(_db, "Checklist");
        if (! _infoChecklist.equals(_existingChecklist)) {
          throw new IllegalStateException("Migration didn't properly handle Checklist(com.torbero.mgw.model.Checklist).\n"
                  + " Expected:\n" + _infoChecklist + "\n"
                  + " Found:\n" + _existingChecklist);
        }
      }
    }, "0298ac6a38a15a065b3b56ce92f663ec", "777c8f0b07069a7f92b33b79a0bed690");
    // Bundles the context, the database file name from the builder configuration, and the
    // RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, so the delegate above runs
    // inside whatever SQLite helper that factory returns.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes Room tracks for observers. It must name the same eight tables
   * that the schema creates.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User","Wedding","Location","VendorCategory","VendorSubcategory","BlogCategory","IdeaCategory","Checklist");
  }

  /**
   * Empties every entity table in one transaction, then checkpoints the write-ahead log and
   * compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The eight DELETEs run in one transaction. Either all tables are emptied or, if a delete
      // fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Wedding`");
      _db.execSQL("DELETE FROM `Location`");
      _db.execSQL("DELETE FROM `VendorCategory`");
      _db.execSQL("DELETE FROM `VendorSubcategory`");
      _db.execSQL("DELETE FROM `BlogCategory`");
      _db.execSQL("DELETE FROM `IdeaCategory`");
      _db.execSQL("DELETE FROM `Checklist`");
      // Without this mark, endTransaction in the finally block rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // The finally block also runs after a failed delete, so the checkpoint and the vacuum
      // attempt happen on both paths.
      super.endTransaction();
      // Forces a full WAL checkpoint. The returned cursor is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped while an outer transaction is still
      // open, for example when clearAllTables was called from inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy getter. The first, unlocked read returns the cached DAO cheaply. Only when
   * that read finds null does the thread lock this database and check again, so two racing threads
   * still create a single UserDao_Impl.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // This second check is needed because another thread may have created the DAO while this
        // one waited for the lock.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Uses the same lazy, locked creation as userDao, here for a single WeddingDao_Impl.
   */
  @Override
  public WeddingDao weddingDao() {
    if (_weddingDao != null) {
      return _weddingDao;
    } else {
      synchronized(this) {
        if(_weddingDao == null) {
          _weddingDao = new WeddingDao_Impl(this);
        }
        return _weddingDao;
      }
    }
  }

  /**
   * Uses the same lazy, locked creation as userDao, here for a single GeneralDao_Impl.
   */
  @Override
  public GeneralDao generalDao() {
    if (_generalDao != null) {
      return _generalDao;
    } else {
      synchronized(this) {
        if(_generalDao == null) {
          _generalDao = new GeneralDao_Impl(this);
        }
        return _generalDao;
      }
    }
  }

  /**
   * Uses the same lazy, locked creation as userDao, here for a single DeleteDao_Impl.
   */
  @Override
  public DeleteDao deleteDao() {
    if (_deleteDao != null) {
      return _deleteDao;
    } else {
      synchronized(this) {
        if(_deleteDao == null) {
          _deleteDao = new DeleteDao_Impl(this);
        }
        return _deleteDao;
      }
    }
  }
}
