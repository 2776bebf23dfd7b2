/*
 * Turns the face console JSON into typed fields in one pass in the constructor; the getters only
 * return them. Every key is read with a throwing getter, so a missing or mistyped key raises
 * JSONException, and ConsoleConfigManager then keeps no config at all.
 */
package com.elredex.zaez.zk.face.example.model;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别控制台配置：quality thresholds and liveness actions, read from the JSON config file.
 * An action is named as in LivenessTypeEnum.
 */
public class ConsoleConfig {
    private float blur;
    private float illumination;
    private float maxIllumination;
    private float leftEyeOcclu;
    private float rightEyeOcclu;
    private float noseOcclu;
    private float mouthOcclu;
    private float leftCheekOcclu;
    private float rightCheekOcclu;
    private float chinOcclu;
    private int pitch;
    private int yaw;
    private int roll;
    /**
     * Created empty here, so getActions never returns null; an empty "actions" array gives an
     * empty list.
     */
    private List<LivenessTypeEnum> actions = new ArrayList<>();
    private boolean faceVerifyRandom;
    private int secType;

    public ConsoleConfig(JSONObject json) throws JSONException {
        // The JSON value is read as a double and narrowed to float, so a value such as 0.7 is
        // stored as the nearest float.
        blur = (float) json.getDouble("blur");
        illumination = (float) json.getDouble("illumination");
        maxIllumination = (float) json.getDouble("maxIllumination");
        leftEyeOcclu = (float) json.getDouble("leftEyeOcclu");
        rightEyeOcclu = (float) json.getDouble("rightEyeOcclu");
        noseOcclu = (float) json.getDouble("noseOcclu");
        mouthOcclu = (float) json.getDouble("mouthOcclu");
        leftCheekOcclu = (float) json.getDouble("leftCheekOcclu");
        rightCheekOcclu = (float) json.getDouble("rightCheekOcclu");
        chinOcclu = (float) json.getDouble("chinOcclu");
        // getInt accepts a number or a numeric string and drops any fraction.
        pitch = json.getInt("pitch");
        yaw = json.getInt("yaw");
        roll = json.getInt("roll");
        JSONArray array = json.getJSONArray("actions");
        for (int i = 0; i < array.length(); i++) {
            // valueOf needs the exact, case-sensitive enum name; any other string throws
            // IllegalArgumentException, which ConsoleConfigManager's catch also handles. The JSON
            // order is kept, and duplicates are kept too.
            actions.add(LivenessTypeEnum.valueOf(array.getString(i)));
        }
        faceVerifyRandom = json.getBoolean("faceVerifyRandom");
        secType = json.getInt("secType");
    }

    public float getBlur() {
        return blur;
    }

    public float getIllumination() {
        return illumination;
    }

    public float getMaxIllumination() {
        return maxIllumination;
    }

    public float getLeftEyeOcclu() {
        return leftEyeOcclu;
    }

    public float getRightEyeOcclu() {
        return rightEyeOcclu;
    }

    public float getNoseOcclu() {
        return noseOcclu;
    }

    public float getMouthOcclu() {
        return mouthOcclu;
    }

    public float getLeftCheekOcclu() {
        return leftCheekOcclu;
    }

    public float getRightCheekOcclu() {
        return rightCheekOcclu;
    }

    public float getChinOcclu() {
        return chinOcclu;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }

    public List<LivenessTypeEnum> getActions() {
        // Returns the list itself, so a caller that changes it changes this config.
        return actions;
    }

    public boolean isFaceVerifyRandom() {
        return faceVerifyRandom;
    }

    public int getSecType() {
        return secType;
    }
}
