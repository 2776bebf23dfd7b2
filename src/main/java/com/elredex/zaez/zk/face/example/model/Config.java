package com.elredex.zaez.zk.face.example.model;

/**
 * 人脸识别SDK授权：the licence id and the licence file (in assets) issued for this app. Placeholders:
 * fill in the ones issued for the app.
 */
public class Config {
    public static String licenseID = "YOUR_FACE_LICENSE_ID";
    public static String licenseFileName = "YOUR_FACE_LICENSE_FILE";
}
