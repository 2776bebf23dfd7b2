package com.elredex.zaez.zk.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * The map every request parameter and every parsed JSON row travels in.
 */
public class MyHashMap<K, V> extends HashMap<K, V> {

    //取值 键不存在(或值为null)时返回默认值
    public V get(Object key, V defaultValue) {
        V value = get(key);
        return value == null ? defaultValue : value;
    }

    //转成JSON对象字符串 如 {"id":"1","name":"a"}
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
