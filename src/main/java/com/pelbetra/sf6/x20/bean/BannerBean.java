package com.pelbetra.sf6.x20.bean;

/**
 * 首页轮播的一项: type, 地址(网页或素材图片), 本地图片资源(素材项为 0).
 */
public class BannerBean {
    public String type;
    public String url;
    public int resources;

    public BannerBean(String type, String url, int resources) {
        this.type = type;
        this.url = url;
        this.resources = resources;
    }

    public BannerBean(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getResources() {
        return resources;
    }
}
