/*
 * Forwards each line from OkHttp's logging interceptor to MyLog.e under the tag HttpLogger.
 */
package com.elredex.zaez.zk.http;

import com.elredex.zaez.zk.utils.MyLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        MyLog.e("HttpLogger",message);
    }
}
