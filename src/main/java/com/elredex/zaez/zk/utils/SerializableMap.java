package com.elredex.zaez.zk.utils;

import java.io.Serializable;

/**
 * Carries one row map through an Intent extra.
 */
public class SerializableMap implements Serializable {

    private MyHashMap<String, String> map;

    public MyHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(MyHashMap<String, String> map) {
        this.map = map;
    }
}
