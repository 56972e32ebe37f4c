package com.lib.common.utils;

import java.util.regex.Pattern;

public class ValidAndroid {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECKS = "10X98765432";

    /**
     * 11位大陆手机号
     */
    public static boolean checkPhone(CharSequence phone) {
        return phone != null && PHONE.matcher(phone.toString().trim()).matches();
    }

    /**
     * 身份证号：15位，或18位且校验位正确
     */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        if (ID_CARD_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * 手机号中间四位打码：138****1234
     */
    public static String starPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 银行卡号只显示后四位：**** **** **** 1234
     */
    public static String starBankAccount(String account) {
        if (account == null || account.length() < 4) {
            return account == null ? "" : account;
        }
        return "**** **** **** " + account.substring(account.length() - 4);
    }
}
