package com.bx.xmsdk.bean;

/**
 * Stand-in for the ad-material SDK (not served): one material of a place, as listed in the
 * parameters (fields filled by gson, see MaterialTm).
 */
public class MaterialBean {
    private String placeId;
    private String placeMaterialId;
    private String materialId;
    private String materialPath;
    private String subTitle;
    private String buttonTitle;

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceMaterialId() {
        return placeMaterialId;
    }

    public String getMaterialId() {
        return materialId;
    }

    /** Address of the material's picture. */
    public String getMaterialPath() {
        return materialPath;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }
}
