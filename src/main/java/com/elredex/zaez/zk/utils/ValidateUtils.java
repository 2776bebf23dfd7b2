/*
 * Checks ID and phone numbers by format only, with no lookup. The ID check runs from the cheapest
 * test to the costliest: pattern, province code, a real birth date, then the check digit.
 */
package com.elredex.zaez.zk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ValidateUtils {

    //省级行政区代码(身份证前两位)
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");
    //ISO 7064 MOD 11-2 的加权因子与校验码
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: a remainder of 0 requires '1' and a remainder of 2
     * requires 'X'.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 18位身份证号校验: 地区码、出生日期(不晚于今天, 1900年起)、末位校验码。末位x不区分大小写。
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        // Only 18-character numbers pass; 15-digit numbers, spaces and other letters fail here.
        if (idCard == null || !idCard.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        if (!AREA_CODES.contains(idCard.substring(0, 2))) {
            return false;
        }
        // A date such as 19900230 parses leniently to another day, so it must format back to
        // itself.
        String birth = idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = format.parse(birth);
        if (!format.format(date).equals(birth) || date.after(new Date())
                || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weights the first 17 digits. For example, a sum of 189 gives 189 % 11 = 2, so the
            // last character must be 'X' or 'x'.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    /**
     * rule "0": 手机号(11位, 1[3-9]开头); rule "2": 联系电话, 手机号或座机(可带区号, 如 010-12345678)。
     */
    public static boolean validPhoneNum(String rule, String phone) {
        if (phone == null) {
            return false;
        }
        // Eleven digits in total, such as 13812345678; a leading 12 or 10 fails.
        boolean mobile = phone.matches("1[3-9][0-9]{9}");
        if ("0".equals(rule)) {
            return mobile;
        }
        if ("2".equals(rule)) {
            // Also accepts landlines: an optional area code of 0 plus 2 or 3 digits, with an
            // optional hyphen, then a 7- or 8-digit local number that does not start with 0, as in
            // 010-12345678 or 12345678.
            return mobile || phone.matches("(0[0-9]{2,3}-?)?[1-9][0-9]{6,7}");
        }
        // Any rule other than "0" or "2", including null, rejects every number.
        return false;
    }
}
