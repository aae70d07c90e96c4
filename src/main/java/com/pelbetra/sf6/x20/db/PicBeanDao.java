package com.pelbetra.sf6.x20.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.pelbetra.sf6.x20.bean.PicBean;

import app.db.PicDaoSession;

// Written in the form greenDAO 3 generates.
/**
 * DAO for table "PIC_BEAN".
 */
public class PicBeanDao extends AbstractDao<PicBean, Long> {

    public static final String TABLENAME = "PIC_BEAN";

    /**
     * Properties of entity PicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property LookNum = new Property(4, int.class, "lookNum", false, "LOOK_NUM");
        public final static Property CollectNum = new Property(5, int.class, "collectNum", false, "COLLECT_NUM");
        public final static Property New = new Property(6, boolean.class, "isNew", false, "NEW");
        public final static Property Hot = new Property(7, boolean.class, "hot", false, "HOT");
        public final static Property Collect = new Property(8, boolean.class, "collect", false, "COLLECT");
        public final static Property Date = new Property(9, Long.class, "date", false, "DATE");
    }


    public PicBeanDao(DaoConfig config) {
        super(config);
    }

    public PicBeanDao(DaoConfig config, PicDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" TEXT," + // 2: type
                "\"PATH\" TEXT," + // 3: path
                "\"LOOK_NUM\" INTEGER NOT NULL ," + // 4: lookNum
                "\"COLLECT_NUM\" INTEGER NOT NULL ," + // 5: collectNum
                "\"NEW\" INTEGER NOT NULL ," + // 6: isNew
                "\"HOT\" INTEGER NOT NULL ," + // 7: hot
                "\"COLLECT\" INTEGER NOT NULL ," + // 8: collect
                "\"DATE\" INTEGER);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.getLookNum());
        stmt.bindLong(6, entity.getCollectNum());
        stmt.bindLong(7, entity.getNew() ? 1L: 0L);
        stmt.bindLong(8, entity.getHot() ? 1L: 0L);
        stmt.bindLong(9, entity.getCollect() ? 1L: 0L);

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PicBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.getLookNum());
        stmt.bindLong(6, entity.getCollectNum());
        stmt.bindLong(7, entity.getNew() ? 1L: 0L);
        stmt.bindLong(8, entity.getHot() ? 1L: 0L);
        stmt.bindLong(9, entity.getCollect() ? 1L: 0L);

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PicBean readEntity(Cursor cursor, int offset) {
        PicBean entity = new PicBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.getInt(offset + 4), // lookNum
            cursor.getInt(offset + 5), // collectNum
            cursor.getShort(offset + 6) != 0, // isNew
            cursor.getShort(offset + 7) != 0, // hot
            cursor.getShort(offset + 8) != 0, // collect
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PicBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLookNum(cursor.getInt(offset + 4));
        entity.setCollectNum(cursor.getInt(offset + 5));
        entity.setNew(cursor.getShort(offset + 6) != 0);
        entity.setHot(cursor.getShort(offset + 7) != 0);
        entity.setCollect(cursor.getShort(offset + 8) != 0);
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(PicBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PicBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PicBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
