/*
 * Stand-in for the Baidu face SDK's IInitCallback (com.baidu.idl.face.platform.listener): the answer
 * to FaceSDKManager.initialize. Written from the app's callers, not from the SDK.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
