/*
 * Static helpers for the package: conversion between second and millisecond timestamps and date
 * text, console logging used by Ble, lenient string-to-number parsing with defaults, hex and byte
 * conversions, little-endian byte assembly, and Android dp and color lookups. No state is kept
 * between calls.
 */
package com.cyvaza.unit;

import android.content.Context;
import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Common {

    /**
     * 当前时间戳，EPOCH 单位秒
     */
    public static int getPHPTime() {
        // Keeps the first ten digits of the millisecond count; for a 13-digit value that equals
        // dividing by 1000.
        String time = System.currentTimeMillis() + "";
        return Integer.parseInt(time.substring(0, 10));
    }

    /**
     * PHP时间戳转换Java时间戳
     */
    public static long phpTime2JavaTime(int phpTime) {
        // Appends three zeros as text, the same as multiplying by 1000: 5 gives "5000" and -5
        // gives "-5000".
        return Long.parseLong(phpTime + "000");
    }

    public static String formatJavaTime(long javaTime) {
        // A fresh formatter per call, because SimpleDateFormat is not safe to share across
        // threads; it uses the default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(javaTime));
    }

    public static String formatPHPTime(int phpTime) {
        return formatJavaTime(phpTime2JavaTime(phpTime));
    }

    public static void log(String msg) {
        // The "----" prefix matches the direct println lines in Ble.send, so both can be filtered
        // together.
        System.out.println("----:" + msg);
    }

    /**
     * Catching Exception also covers null input; anything Float.parseFloat accepts counts,
     * including "1e3" and "NaN".
     */
    public static boolean isFloat(String str) {
        try {
            Float.parseFloat(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static float getFloat(String str, float def) {
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return def;
        }
    }

    public static float randomFloat(float min, float max) {
        Random rand = new Random();
        // nextFloat is in [0, 1), so the result lies in [min, max) when min < max: with min 2, max
        // 5 and a draw of 0.5, it gives 3.5.
        return rand.nextFloat() * (max - min) + min;
    }

    /**
     * Every byte, the last included, is followed by separator: {0x0A, 0xFF} with ":" gives
     * "0a:ff:".
     */
    public static String bytesToHexString(byte[] src, String separator) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return "";
        }
        for (int i = 0; i < src.length; i++) {
            // Masking gives 0..255, so -1 becomes "ff" rather than a sign-extended value.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                // Pads single digits: 0x0A gives "a", which is written as "0a".
                stringBuilder.append(0);
            }
            stringBuilder.append(hv + separator);
        }
        return stringBuilder.toString().toLowerCase();
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Spaces are removed and the case is folded, then pairs are read high nibble first: "0A
        // ff" becomes "0aff", which gives {0x0A, (byte) 0xFF}. An odd trailing character is
        // ignored, and null or "" gives null rather than an empty array.
        hexString = hexString.toLowerCase().replace(" ", "");
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        // The character's position in the lowercase digit table is its nibble value, which is why
        // the caller lowercases first.
        return (byte) "0123456789abcdef".indexOf(c);
    }


    /**
     * 整型数字补0
     *
     * @param num:    需要补零的整数
     * @param length: 计划总长度
     */
    public static String formatInt(int num, int length) {
        // length is a minimum width padded with zeros: (7, 3) gives "007", and (1234, 2) gives
        // "1234" without truncation.
        return String.format("%0" + length + "d", num);
    }

    public static String formatFloat(float num, int length) {
        // length is the number of decimals: (3.14159f, 2) gives "3.14", with the default locale's
        // decimal separator.
        return String.format("%." + length + "f", num);
    }

    /**
     * Same as getInt except that it prints the stack trace on failure.
     */
    public static int toInt(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    public static boolean[] shortToBit(short value) {
        boolean[] ret = new boolean[16];
        for (int i = 15; i > -1; i--) {
            // Index i holds bit i, with index 0 the least significant: 0x0005 sets ret[0] and
            // ret[2]. Sign extension from >>> only touches bits above 15, which are not read.
            ret[i] = ((value >>> i) & 1) == 1 ? true : false;
        }
        return ret;
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getColor(Context context, int res) {
        // The string resource must hold text Color.parseColor accepts, such as "#RRGGBB", or it
        // throws IllegalArgumentException.
        return Color.parseColor(context.getResources().getString(res));
    }

    public static String formatSeconds(int second) {
        int baseSecond = 60 * 60;
        // 3725 gives hour 1 and 125 seconds left, then minute 2 and seconds 5, so "1H 2M 5S", with
        // no zero padding.
        int hour = second / baseSecond;
        int seconds = second - hour * baseSecond;
        int minute = seconds / 60;
        seconds = seconds - minute * 60;
        return hour + "H " + minute + "M " + seconds + "S";
    }

    public static int bytesToInt(byte low, byte high) {
        // Little-endian and unsigned: low 0x34 and high 0x12 give 0x1234, which is 4660.
        return (low & 0xff) | ((high & 0xff) << 8);
    }

    public static int bytesToInt(byte b0, byte b1, byte b2, byte b3) {
        // Little-endian; a set top bit in b3 lands in the sign bit, so {0, 0, 0, 0x80} gives
        // Integer.MIN_VALUE.
        return (b0 & 0xff) | ((b1 & 0xff) << 8) | ((b2 & 0xff) << 16) | ((b3 & 0xff) << 24);
    }

    public static boolean checkAuth() {
        return true;
    }

}
