/*
 * Stand-in for the Baidu face SDK's liveness screen (com.baidu.idl.face.platform.ui.FaceLivenessActivity).
 * The real screen runs the liveness actions over the camera and needs the SDK's licence. That is not
 * rebuilt: this stand-in has no licence, so when it shows it says that it cannot run and reports the
 * licence refusal to onLivenessCompletion. Written from the app's callers, not from the SDK.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;

public class FaceLivenessActivity extends Activity {
    protected TextView mTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTipsView = new TextView(this);
        mTipsView.setGravity(Gravity.CENTER);
        setContentView(mTipsView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTipsView.setText(FaceSDKManager.LICENSE_ERROR_MSG);
        onLivenessCompletion(false, FaceSDKManager.LICENSE_ERROR_MSG, null);
    }

    /**
     * The result of the liveness check. On success message is empty and faceImageBase64 holds the
     * face picture as a base64 JPEG; on failure message says why and faceImageBase64 is null.
     */
    protected void onLivenessCompletion(boolean success, String message, String faceImageBase64) {
    }
}
