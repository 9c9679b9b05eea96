/*
 * Stateless string helpers for display and transport: colouring a substring, stripping characters,
 * Base64 in both directions, expanding backslash-u escapes and compact number formatting. Each
 * method works on its input alone and shares no state.
 */
package com.quararen.base.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;

public class StringUtil {

    /**
     * 字符串高亮显示处理
     */
    public static SpannableString highlightText(String source, String target) {
        if (source == null) {
            return new SpannableString("");
        }
        // A null target throws here. Only the first occurrence is coloured, and an empty target
        // yields a zero-length span at index 0.
        if (source.contains(target)) {
            SpannableString spannableString = new SpannableString(source);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3EC4FF"));
            spannableString.setSpan(colorSpan, source.indexOf(target), source.indexOf(target) + target.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return new SpannableString(source);
    }

    /**
     * 去除特殊字符
     *
     * @param str 字符串数据
     * @return 过滤后的字符串数据
     */
    public static String removeSpecialCharacters(@NonNull String str) {
        // Keeps only CJK unified ideographs, ASCII letters, digits and hyphens, and deletes every
        // other run, e.g. "a b!c" becomes "abc".
        String regex = "[^\\u4e00-\\u9fa5a-zA-Z0-9-]+";
        return str.replaceAll(regex, "");
    }

    public static String encodeBase64(String msg) {
        String result = msg;
        try {
            result = Base64.encodeToString(msg.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decodeUnicode(String theString) {
        StringBuffer sb = new StringBuffer();
        String[] hex = theString.split("\\\\u");
        sb.append(hex[0]);
        for (int i = 1; i < hex.length; i++) {
            int end = 0;
            while (end < hex[i].length() && end < 4 && Character.digit(hex[i].charAt(end), 16) >= 0) {
                end++;
            }
            // With no hex digit after the marker, the marker is restored and the text is kept
            // unchanged.
            if (end == 0) {
                sb.append("\\u").append(hex[i]);
                continue;
            }

            int data = Integer.parseInt(hex[i].substring(0, end), 16);

            sb.append((char) data);
            sb.append(hex[i].substring(end));
        }
        return sb.toString();
    }

    public static String formatNumber(double n) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(n);
    }

    /**
     * Base64 解码
     *
     * @param base64 String
     * @return String 解码后的字符串
     */
    public static String decodeBase64(String base64) {
        // Both the byte conversion and the resulting string use the platform default charset.
        return new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));
    }

    public static String formatCount(Long count) {
        // 缩小1000倍
        if (Math.abs(count) >= 1000) {

            // Truncates toward zero to one decimal. For 1234, 1234 / 100 = 12 (long division) and
            // 12 / 10d = 1.2, giving "1.2k". 2000 gives 2.0, which the ".0" check turns into "2k".
            // A null count throws on unboxing.
            double n = (int) (count / 100) / 10d;

            String result = String.valueOf(n);

            if (result.endsWith(".0")) {
                result = (int) n + "k";
            } else {
                result += "k";
            }
            return result;
        }
        return count.toString();
    }
}
