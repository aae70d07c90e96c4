package com.pelbetra.sf6.x20.bean;

/**
 * 菜谱实体(greenDAO表 PIC_BEAN, 见 PicBeanDao). name/type/path 由 Gson 从 assets/pic.json 填入;
 * xiao_man 只标记列表里的广告项, 不入库也不参与 Gson.
 */
public class PicBean {
    public Long id;
    public String name;//菜名
    public String type;//分类
    public String path;//assets 里的图片路径
    public int lookNum;//浏览数
    public int collectNum;//收藏数
    public boolean isNew;//新品
    public boolean hot;//热门
    public boolean collect;//是否收藏
    public Long date;//收藏时间
    public transient boolean xiao_man;//广告项标记

    public PicBean() {
    }

    public PicBean(boolean xiao_man) {
        this.xiao_man = xiao_man;
    }

    public PicBean(Long id, String name, String type, String path, int lookNum, int collectNum,
                   boolean isNew, boolean hot, boolean collect, Long date) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.path = path;
        this.lookNum = lookNum;
        this.collectNum = collectNum;
        this.isNew = isNew;
        this.hot = hot;
        this.collect = collect;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public boolean getNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public boolean getXiao_man() {
        return xiao_man;
    }
}
