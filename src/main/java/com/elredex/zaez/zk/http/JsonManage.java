/*
 * Turns JSON text into Java structures: a list of string maps, a flat string map, a string array
 * or a single value. Every reader except GetString first runs the text through jsonStringConvert
 * and then turns each \" back into a plain double quote before parsing. The list and map readers
 * use org.json, trim each value and escape any double quote inside it again. GetArray and
 * GetString parse with fastjson.
 */
package com.elredex.zaez.zk.http;

import com.alibaba.fastjson.JSON;
import com.elredex.zaez.zk.utils.MyHashMap;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonManage {

    /**
     * Looks for each :" that opens a string value, then turns every later double quote that is not
     * followed by a comma or closing brace into ”, and stops at the first quote that is. Keys are
     * left alone because no colon comes before them. For example, {"a":"x"y"} becomes {"a":"x”y"}.
     * Null input gives an empty string.
     */
    public static String jsonStringConvert(String jsonString) {
        if (jsonString == null) return "";
        char[] chars = jsonString.toCharArray();
        int len = chars.length;
        int idx = 0;
        while (idx < len) {
            if (chars[idx] == ':' && chars[idx + 1] == '"' ){
                for (int i = idx + 2; i < len; i++) {
                    if (chars[i] == '"'&& !(chars[i + 1] == ',' || chars[i + 1] == '}')) {
                        chars[i] = '”';
                    }
                    if (chars[i] == '"'&&(chars[i + 1] == ',' || chars[i + 1] == '}')) {
                        break;
                    }
                }
            }
            idx++;
        }
        return new String(chars);
    }
    /**
     *@return 以ArrayList<MyHashMap<String,String>>返回值的方式返回json数据
     */
    public static ArrayList<MyHashMap<String, String>> GetMyArrayMap(String jsonString){
        jsonString=JsonManage.jsonStringConvert(jsonString);
        jsonString=jsonString.replace("\\\"", "\"");
        String tagString="\"record\"";
        // Text with no "record" anywhere is treated as a bare array and wrapped as {"record":
        // ...}, so both shapes are read through the same path.
        if(!jsonString.contains(tagString))
            jsonString="{\"record\":"+jsonString+"}";
        ArrayList<MyHashMap<String, String>> list = new ArrayList<MyHashMap<String,String>>();
        try {
            JSONObject jsonobject = new JSONObject(jsonString);
            JSONArray array = jsonobject.getJSONArray("record");
            if(array!=null&&array.length()>0){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonsubobject = array.getJSONObject(i);
                    MyHashMap<String, String> map = new MyHashMap<String, String>();
                    Iterator<String> iterator = jsonsubobject.keys();// 还可以这样循环，key可以作为map中的key
                    while (iterator.hasNext()) {
                        String strKey = iterator.next();
                        String strValue = jsonsubobject.getString(strKey);
                        strValue=strValue.trim();
                        // After trimming, each double quote in a value is stored escaped as \".
                        strValue=strValue.replace("\"", "\\\"");
                        map.put(strKey, strValue);
                    }
                    list.add(map);
                }
            }
        } catch (JSONException ex) {
            // A parse failure is only printed, and the maps collected so far are returned, so
            // callers get a possibly empty list and never an exception.
            ex.printStackTrace();
        }
        return list;
    }

    public static String[] GetArray(String jsonString){
        jsonString=JsonManage.jsonStringConvert(jsonString);
        jsonString=jsonString.replace("\\\"", "\"");
        // Stays null when parsing fails or the array is empty, so callers get null rather than a
        // zero-length array.
        String[] str = null;
        try {
            com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSONArray.parseArray(jsonString);
            if(array!=null&&array.size()>0){
                str = new String[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    // Each element, whether it is a string, number or nested structure, becomes
                    // text through toString.
                    str[i] = array.get(i).toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }
    public static MyHashMap<String, String> GetMyMap(String jsonString){
        jsonString=JsonManage.jsonStringConvert(jsonString);
        jsonString=jsonString.replace("\\\"", "\"");
        try {
            MyHashMap<String, String> map = new MyHashMap<String, String>();
            JSONObject json=new JSONObject(jsonString);
            Iterator<String> iterator = json.keys();//还可以这样循环，key可以作为map中的key
            while(iterator.hasNext())
            {
                String strKey=iterator.next();
                String strValue = json.getString(strKey);
                strValue=strValue.trim();
                strValue=strValue.replace("\"", "\\\"");
                map.put(strKey, strValue);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike GetMyArrayMap, a failure here returns null instead of an empty container.
            return null;
        }
    }
    public static String GetString(String jsonString, String strKey){
        String strValue = "";
        // If the key is empty or its text appears nowhere in the input, parsing is skipped and an
        // empty string is returned. Otherwise the fastjson lookup decides the result.
        if(!strKey.isEmpty()&&jsonString.contains(strKey)) {
            try {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(jsonString);
                strValue = json.getString(strKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strValue;
    }
}
