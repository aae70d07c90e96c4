/*
 * Holds the app's single PicDaoSession. The session is null until init runs. PicBeanRepo reads it
 * in a static initializer, so init must come before PicBeanRepo is first used.
 */
package app.db.repo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.PicDaoMaster;
import app.db.PicDaoSession;

public class DbHolder {
    public PicDaoSession session;

    public static class SingletonHolder {
        public static DbHolder instance = new DbHolder();

        public static DbHolder getInstance() {
            return instance;
        }
    }

    public static DbHolder getShared() {
        return SingletonHolder.getInstance();
    }

    public void init(Context context) {
        PicDaoMaster.UpgradeHelper helper = new PicDaoMaster.UpgradeHelper(context, "pelbetra.sf6.x20.db", null);
        // Opening the database for writing is what triggers UpgradeHelper's onCreate or onUpgrade.
        // Each init call builds a new helper and replaces session.
        SQLiteDatabase db = helper.getWritableDatabase();
        session = new PicDaoMaster(db).newSession();
    }

    public PicDaoSession getSession() {
        return session;
    }
}
