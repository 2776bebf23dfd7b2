package com.elredex.zaez.zk;

public class TextJava {

    public static void main(String[] args) {
        System.out.println("触发小时级流控Permits:6");
    }
    //非ASCII字符转Unicode转义
    public static String conver(String gbString) {
        String utfString ="";
        for (int i = 0; i < gbString.length(); i++) {
            char c =gbString.charAt(i);
            if(c > 127) {
                utfString = utfString + "\\u"+String.format("%04x", (int) c);
            } else {
                utfString = utfString + String.valueOf(gbString.charAt(i));
            }
        }
        return utfString;
    }

}
