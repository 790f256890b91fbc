/*
 * Stateless string helpers, each used on its own; several report failure by returning null or an
 * empty result instead of throwing.
 */
package com.elrilor.view.util;

import android.text.TextUtils;

import com.elrilor.view.encoding.Base64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils2 {

    /**
     * 生成8位的随机数字
     */
    public static String randomNumber() {

        // nextInt(90000000) yields 0 to 89999999, so adding 10000000 gives 10000000 to 99999999:
        // always eight digits with no leading zero.
        int randomNumber = new Random().nextInt(90000000) + 10000000;

        return String.valueOf(randomNumber);
    }

    /**
     * 如果个位数的话前面补0变成两位时间
     *
     * @param number
     * @return
     */
    public static String padTwoDigits(int number) {
        // Example: 7 becomes "07" and 12 stays "12".
        return number >= 10 ? String.valueOf(number) : "0"
                + String.valueOf(number);
    }

    /**
     * 读取输入流里面的内容
     *
     * @param inputStream
     * @return 读取成字符串的完整内容
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        String line = null;

        StringBuffer strBuffer = new StringBuffer();
        try {
            // readLine strips line terminators and nothing is put back between lines, so "a\nb"
            // comes back as "ab"; bytes are decoded with the platform default charset.
            while ((line = bufferedReader.readLine()) != null) {

                strBuffer.append(line);
            }
        } catch (IOException e) {
            // On a read error, the text gathered so far is returned.
            e.printStackTrace();
        } finally {

            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strBuffer.toString();
    }

    public static String md5(String contents) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it. A null contents throws inside the try and makes the method return null.
            messageDigest.update(contents.getBytes());
            // 获取摘要后的字节数组
            byte[] bytes = messageDigest.digest();

            // The digest bytes are Base64-encoded rather than written as hex.
            Base64Encoder encoder = new Base64Encoder();
            String secureText = encoder.encode(bytes);
            return secureText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 从源字符串中取出前后字符串范围内的字符串（不包括前后字符串）
     *
     * @param source
     * @param before
     * @param after
     * @return
     */
    public static String substringBetween(String source, String before,
            String after) {
        // Both markers are searched from the start of source. Example: "a[x]b" with "[" and "]"
        // gives indexes 1 and 3, and 1+1 < 3, so "x" is returned. For "[]" the test 0+1 >= 1 holds
        // and null is returned, so an empty result never comes back.
        int beforeIndex = source.indexOf(before);
        int afterIndex = source.indexOf(after);

        if (beforeIndex < 0 || afterIndex < 0
                || beforeIndex + before.length() >= afterIndex) {
            return null;
        }

        String result = source.substring(beforeIndex + before.length(),
                afterIndex);
        return result;
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // Only ASCII digits match, and empty input was already rejected above, so "007" passes
            // while "-1" and "1.5" fail.
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }
    }

}
