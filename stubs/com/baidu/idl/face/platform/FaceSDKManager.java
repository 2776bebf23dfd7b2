/*
 * Stand-in for the Baidu face SDK's FaceSDKManager. The SDK is licensed and runs over the camera; it is
 * not rebuilt here. Its licence check stays in force: this stand-in holds no licence, so initialize
 * always answers initFailure with a licence error, whatever id, file, setting or date it is given.
 * Written from the app's callers (RlsbActivity), not from the SDK.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    /** Error code and message of the licence refusal. */
    public static final int LICENSE_ERROR = -1;
    public static final String LICENSE_ERROR_MSG = "人脸识别SDK未授权，无法使用";

    private static FaceSDKManager instance;
    private FaceConfig faceConfig = new FaceConfig();

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initFailure(LICENSE_ERROR, LICENSE_ERROR_MSG);
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }
}
