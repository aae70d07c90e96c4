package com.pelbetra.sf6.x20.bean;

import com.bx.xmsdk.bean.MaterialBean;

import java.util.ArrayList;

/**
 * 启动页加载到的素材; 没有实例表示不显示素材.
 */
public class XiaoManUiBean {
    public static XiaoManUiBean instance;

    public ArrayList<MaterialBean> materialBeans;

    public static XiaoManUiBean getInstance() {
        return instance;
    }

    public static void setInstance(XiaoManUiBean xiaoManUiBean) {
        instance = xiaoManUiBean;
    }

    public ArrayList<MaterialBean> getMaterialBeans() {
        return materialBeans;
    }

    public void setMaterialBeans(ArrayList<MaterialBean> materialBeans) {
        this.materialBeans = materialBeans;
    }
}
