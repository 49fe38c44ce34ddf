package com.belvalin.hs.healthcloud.common.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks and formats of what users type in: ID card numbers, mobile numbers, SMS codes and
 * passwords; plus the hash that names cached files.
 */
public class IdCardUtils {

    /**
     * Weights of the first 17 digits of an ID card number (GB 11643).
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The 18th character for each weighted sum modulo 11.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    private static final List<String> COMMON_PASSWORDS = Arrays.asList("password", "qwerty", "qwerty123",
            "abc123", "a123456", "aa123456", "123123", "123qwe", "qwe123", "1q2w3e4r", "iloveyou",
            "admin123", "5201314", "woaini1314");

    /**
     * The hex MD5 of text, in lower case; a file name that stands for it.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 0 for a valid 18-character ID card number (digits, a real birth date, and the right check
     * character, X in either case); -1 otherwise.
     */
    public static int checkIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date()) || birth.before(format.parse("19000101"))) {
                return -1;
            }
        } catch (ParseException e) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17)) ? 0 : -1;
    }

    /**
     * The number with all but its first and last four characters hidden; "" for none.
     */
    public static String formatIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        return maskIdCard(idCard, 4, idCard.length() - 4);
    }

    /**
     * The number with the characters from start up to end hidden by '*'.
     */
    public static String maskIdCard(String idCard, int start, int end) {
        StringBuilder builder = new StringBuilder(idCard);
        for (int i = Math.max(start, 0); i < Math.min(end, idCard.length()); i++) {
            builder.setCharAt(i, '*');
        }
        return builder.toString();
    }

    /**
     * The mobile number with its middle four digits hidden, e.g. 138****1234.
     */
    public static String maskMobile(String mobile) {
        return maskIdCard(mobile, 3, 7);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidMobile(String mobile) {
        return isMobile(mobile);
    }

    /**
     * An SMS code: six digits.
     */
    public static boolean isVerifyCode(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /**
     * A password of 6 to 18 characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 18;
    }

    /**
     * True for a password that is easily guessed: one character repeated, a run like 123456 or
     * fedcba, or a well-known common password.
     */
    public static boolean isLeakedPassword(String password) {
        if (password == null || password.length() < 2) {
            return true;
        }
        if (COMMON_PASSWORDS.contains(password.toLowerCase(Locale.US))) {
            return true;
        }
        boolean same = true;
        boolean ascending = true;
        boolean descending = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            ascending &= step == 1;
            descending &= step == -1;
        }
        return same || ascending || descending;
    }

    /**
     * count as text, or limit followed by "+" from limit on, e.g. 1000+.
     */
    public static String formatCount(int count, int limit) {
        return count < limit ? String.valueOf(count) : limit + "+";
    }
}
