package com.bx.xmsdk.util;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bx.xmsdk.bean.MaterialBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad-material SDK (not served; no server): the materials come from the parameter
 * "xm_materials" loaded by BFYRequest.getParams, a JSON array (or a string holding one) of
 * {"placeId","placeMaterialId","materialId","materialPath","subTitle","buttonTitle"}. Only those
 * whose placeId is among the requested place ids are answered, in their listed order; none gives
 * onFailure. Answers are synchronous.
 */
public class MaterialTm {

    public interface Callbacks {
        void onSuccess(ArrayList<MaterialBean> materialBeans);

        void onFailure(String code, String msg);
    }

    /** @param placeIds comma-separated place ids, e.g. "8490,8491,8492" */
    public void loadMaterialDatas(String appKey, String placeIds, Callbacks callbacks) {
        ArrayList<MaterialBean> listed;
        try {
            listed = new Gson().fromJson(BFYConfig.getOtherParamsForKey("xm_materials", ""),
                    new TypeToken<ArrayList<MaterialBean>>() {
                    }.getType());
        } catch (RuntimeException e) {
            callbacks.onFailure("-2", "bad xm_materials: " + e.getMessage());
            return;
        }
        List<String> places = Arrays.asList(placeIds.replace(" ", "").split(","));
        ArrayList<MaterialBean> found = new ArrayList<>();
        if (listed != null) {
            for (MaterialBean bean : listed) {
                if (bean != null && places.contains(bean.getPlaceId())) {
                    found.add(bean);
                }
            }
        }
        if (found.isEmpty()) {
            callbacks.onFailure("-1", "no materials for " + placeIds);
        } else {
            callbacks.onSuccess(found);
        }
    }
}
