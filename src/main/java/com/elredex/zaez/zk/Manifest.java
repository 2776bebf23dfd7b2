/*
 * Holds the permission name string used for JPush messaging.
 */
package com.elredex.zaez.zk;

public final class Manifest {


    public static final class permission {
        //极光推送所需权限
        public static final java.lang.String JPUSH_MESSAGE = "com.zaez.fk.permission.JPUSH_MESSAGE";
    }
}
