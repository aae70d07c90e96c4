package com.pelbetra.sf6.x20.bean;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 自制商品（下厨计时）。
 * 所有自制商品按顺序存在偏好 "diyFoods" 里：一个 JSON 字符串数组，每一项是该商品 toString() 的结果，
 * 即 {"index":3,"type":1,"food_name":"红烧鱼","time":"05:30"} 这样的 JSON。
 * oldMsg 是该商品上次保存时（或读出时）的那一项，save() 用它找到并替换原来的一项，delete() 用它删除。
 */
public class DiyFood {

    public static final String KEY = "diyFoods";

    public int index;
    public int type;
    public String food_name;
    /**
     * "hh:mm:ss" 或 "mm:ss"
     */
    public String time;
    /**
     * 不写进存储的形式（transient 不被 Gson 序列化）
     */
    public transient String oldMsg;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOldMsg() {
        return oldMsg;
    }

    public void setOldMsg(String oldMsg) {
        this.oldMsg = oldMsg;
    }

    /**
     * 已保存的自制商品，按保存顺序
     */
    public static List<DiyFood> getMyDiy() {
        List<DiyFood> foods = new ArrayList<>();
        Gson gson = new Gson();
        for (String entry : readEntries()) {
            DiyFood food = gson.fromJson(entry, DiyFood.class);
            food.setOldMsg(entry);
            foods.add(food);
        }
        return foods;
    }

    /**
     * 新的商品加在最后；读出或保存过的商品替换原来那一项
     */
    public void save() {
        List<String> entries = readEntries();
        String entry = toString();
        int position = oldMsg == null ? -1 : entries.indexOf(oldMsg);
        if (position >= 0) {
            entries.set(position, entry);
        } else {
            entries.add(entry);
        }
        writeEntries(entries);
        oldMsg = entry;
    }

    public void delete() {
        List<String> entries = readEntries();
        entries.remove(oldMsg == null ? toString() : oldMsg);
        writeEntries(entries);
    }

    public static List<String> readEntries() {
        String stored = PreferenceUtil.getString(KEY, "");
        if (stored == null || stored.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(stored, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void writeEntries(List<String> entries) {
        PreferenceUtil.put(KEY, new Gson().toJson(entries));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
