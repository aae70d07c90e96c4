/*
 * Sets up the greenDAO schema at version 1 with a single table, the PicBean table. The master
 * registers PicBeanDao so its config goes into daoConfigMap, and each new PicDaoSession clones
 * that config. BaseOpenHelper creates the table on a fresh database. UpgradeHelper drops and
 * recreates it whenever the stored version differs.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelbetra.sf6.x20.db.PicBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class PicDaoMaster extends AbstractDaoMaster {
    /**
     * Passing ifNotExists as true adds IF NOT EXISTS, so calling this on an existing table does
     * not fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PicBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        PicBeanDao.dropTable(db, ifExists);
    }

    public PicDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public PicDaoMaster(Database db) {
        // Schema version 1 here matches the version BaseOpenHelper passes to the platform helper.
        super(db, 1);
        registerDaoClass(PicBeanDao.class);
    }

    @Override
    public PicDaoSession newSession() {
        // The default session uses the Session identity scope, so loading the same key twice in
        // one session returns the same cached entity object.
        return new PicDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public PicDaoSession newSession(IdentityScopeType type) {
        return new PicDaoSession(db, type, daoConfigMap);
    }

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because onCreate only runs on a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class UpgradeHelper extends BaseOpenHelper {
        public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop runs first with ifExists true, so a missing table is not an error. The
            // onCreate that follows can then create the table without IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
