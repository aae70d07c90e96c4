package app.db.repo;

import android.content.Context;

import com.pelbetra.sf6.x20.bean.PicBean;
import com.pelbetra.sf6.x20.db.PicBeanDao;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PicBeanRepo {
    /**
     * This is resolved when the class loads, so DbHolder.init must run first. Otherwise
     * getSession() is null and class loading fails.
     */
    public static PicBeanDao picBeanDao = DbHolder.getShared().getSession().getPicBeanDao();

    /**
     * 从assets导入图片数据
     */
    public static void importPicsFromAssets(Context context) {
        String pack = AppUtils.readAssetJson("pic", context);
        ArrayList<PicBean> picBeans = AppUtils.parsePicList(pack);
        // The whole list goes in one transaction, and only into an empty table: the splash calls
        // this again after a declined consent or an update. readAssetJson gives an empty string if
        // the asset cannot be read.
        if (picBeanDao.count() > 0) return;
        picBeanDao.insertInTx(picBeans);
    }

    public static List<PicBean> findByType(String type) {
        return picBeanDao.queryBuilder().where(PicBeanDao.Properties.Type.eq(type)).build().list();
    }

    public static void update(PicBean bean) {
        picBeanDao.update(bean);
    }

    public static List<PicBean> queryByName(String name) {
        return picBeanDao.queryBuilder().where(PicBeanDao.Properties.Name.eq(name)).build().list();
    }

    public static List<PicBean> findByCollect(boolean isCollect) {
        // Results come back newest first by Date.
        return picBeanDao.queryBuilder().orderDesc(PicBeanDao.Properties.Date).where(PicBeanDao.Properties.Collect.eq(isCollect)).build().list();
    }

    public static void saveAll(List<PicBean> picBeans) {
        picBeanDao.updateInTx(picBeans);
    }
}
