/*
 * Parses face_config.json into a ConsoleConfig the first time getInstance runs and gives every
 * later caller that same object. Parsing happens inside the private constructor, so a read or JSON
 * error is only logged; getConfig then returns null for the rest of the process, and the file is
 * never read again.
 */
package com.elredex.zaez.zk.face.example.manager;

import android.content.Context;

import com.elredex.zaez.zk.face.example.model.ConsoleConfig;
import com.elredex.zaez.zk.utils.MyLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the face check's console config once from the asset face_config.json.
 */
public class ConsoleConfigManager {
    private static final String FILE_NAME = "face_config.json";
    private static ConsoleConfigManager instance;
    private ConsoleConfig config;

    private ConsoleConfigManager(Context context) {
        // try-with-resources closes the asset stream on both success and error.
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole file is collected as bytes before decoding, so a UTF-8 character split
            // across two 1024-byte reads still decodes correctly.
            config = new ConsoleConfig(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            MyLog.e("ConsoleConfigManager", FILE_NAME + " 解析出错: " + e);
        }
    }

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, and only during construction; later calls
            // ignore their argument.
            instance = new ConsoleConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The parsed config, or null when the file is missing or cannot be parsed.
     */
    public ConsoleConfig getConfig() {
        return config;
    }
}
