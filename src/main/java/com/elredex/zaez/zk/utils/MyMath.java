package com.elredex.zaez.zk.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic, so that 0.1 + 0.2 gives 0.3 and 19.9 * 3 gives 59.7.
 */
public class MyMath {

    //加法
    public static double addDouble(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    //乘法
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
