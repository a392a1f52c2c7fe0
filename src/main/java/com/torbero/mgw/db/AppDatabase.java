/*
 * A Room database over eight entity tables, handed out as a single lazily built instance by
 * getAppDatabase. Its four abstract methods return the DAOs that other code uses to read, write
 * and clear those tables.
 */
package com.torbero.mgw.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.torbero.mgw.db.dao.DeleteDao;
import com.torbero.mgw.db.dao.GeneralDao;
import com.torbero.mgw.db.dao.UserDao;
import com.torbero.mgw.db.dao.WeddingDao;
import com.torbero.mgw.model.BlogCategory;
import com.torbero.mgw.model.Checklist;
import com.torbero.mgw.model.IdeaCategory;
import com.torbero.mgw.model.Location;
import com.torbero.mgw.model.User;
import com.torbero.mgw.model.VendorCategory;
import com.torbero.mgw.model.VendorSubcategory;
import com.torbero.mgw.model.Wedding;

/**
 * The app's local cache; one instance per process, implemented by the checked-in AppDatabase_Impl.
 */
@Database(entities = {User.class, Wedding.class, Location.class, VendorCategory.class,
        VendorSubcategory.class, BlogCategory.class, IdeaCategory.class, Checklist.class},
        version = 6, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile ensures that a thread passing the unlocked first check sees a fully built database,
    // not a partly constructed one.
    private static volatile AppDatabase instance;

    public abstract UserDao userDao();

    public abstract WeddingDao weddingDao();

    public abstract GeneralDao generalDao();

    public abstract DeleteDao deleteDao();

    public static AppDatabase getAppDatabase(Context context) {
        // Double-checked locking: once the database is built, the outer check skips the lock. The
        // inner check stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding on to an Activity.
                    // The builder registers no migrations, so Room throws when it opens an
                    // existing file written at an older version. It also does not allow
                    // main-thread queries, so every blocking DAO call must run on a worker thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "mgw-db")
                            .build();
                }
            }
        }
        return instance;
    }
}
