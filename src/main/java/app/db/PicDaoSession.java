/*
 * Session that binds one PicBeanDao to its own copy of the master's config, using the identity
 * scope the caller picks. PicDaoMaster.newSession is the usual way to get one.
 */
package app.db;

import com.pelbetra.sf6.x20.bean.PicBean;
import com.pelbetra.sf6.x20.db.PicBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class PicDaoSession extends AbstractDaoSession {
    public final PicBeanDao picBeanDao;
    public final DaoConfig config;

    public PicDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Working on a clone keeps the identity scope set on the next line private to this
        // session, instead of changing the master's shared map.
        config = daoConfigMap.get(PicBeanDao.class).clone();
        config.initIdentityScope(type);
        picBeanDao = new PicBeanDao(config, this);
        // Registering under PicBean.class lets the session's generic entity methods send PicBean
        // objects to this DAO.
        registerDao(PicBean.class, picBeanDao);
    }

    public PicBeanDao getPicBeanDao() {return picBeanDao;}
}
