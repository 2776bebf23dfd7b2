/*
 * Stand-in for the Baidu face SDK's LivenessTypeEnum: the actions a liveness check can ask for.
 * Written from the app's callers, not from the SDK.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadRight, HeadLeft, HeadUp, HeadDown, HeadLeftOrRight
}
