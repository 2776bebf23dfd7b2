package com.elredex.zaez.zk;

import com.elredex.zaez.zk.utils.MyHashMap;

/**
 * Session values of this process: set at splash, login and register, then sent with almost every
 * request.
 */
public class ConfigAll {

    private static ConfigAll instance;

    public String uid = "";
    public String mobile = "";
    //设备标识(Android ID)
    public String device_id = "";
    // This app is the tenant side, so the user type sent as "utype"/"user_type" is always houser.
    public String user_type = "houser";
    //common/getUserInfo.html 返回的 data, 未加载时为 null
    public MyHashMap<String, String> UserInfo;

    //屏幕宽高
    private int screenWidth;
    private int screenHeight;

    private ConfigAll() {
    }

    public static synchronized ConfigAll getInstance() {
        if (instance == null) {
            instance = new ConfigAll();
        }
        return instance;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public MyHashMap<String, String> getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(MyHashMap<String, String> userInfo) {
        UserInfo = userInfo;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
