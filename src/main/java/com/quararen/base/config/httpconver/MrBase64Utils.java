/*
 * Thin wrappers over android.util.Base64 with DEFAULT flags. They convert between Base64 text and
 * bytes, strings and files, using 1024-byte blocks for file I/O. With DEFAULT, encoding wraps
 * lines with newlines, unlike the NO_WRAP output in EncryptHelp.
 */
package com.quararen.base.config.httpconver;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BASE64 编码解码工具类
 */
public final class MrBase64Utils {

    private static final int BUFFER_SIZE = 1024;

    /***
     * 解码BASE64字节码
     */
    public static byte[] decode(String value) throws Exception {
        // The string becomes bytes in the platform default charset. A null value throws
        // NullPointerException, and malformed Base64 throws IllegalArgumentException.
        return Base64.decode(value.getBytes(), Base64.DEFAULT);
    }

    /***
     * 把文件转成BASE64字符串
     */
    public static String encodeFile(String file) throws Exception {
        return encode(readFile(file));
    }

    /***
     * 将字符串转成BASE64字符串
     */
    public static String encodeString(String value) {
        String result = "";
        try {
            // Failures are printed and the result is "".
            result = encode(value.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /***
     * 将字节转成base64 字符串
     */
    public static String encode(byte[] value) throws Exception {
        // DEFAULT inserts a newline every 76 output characters and at the end, so the result is
        // multi-line for longer input.
        return new String(Base64.encode(value, Base64.DEFAULT));
    }

    /***
     * 将Base64格式的字符串转成文件
     *
     * @param filePath
     *            文件路径
     * @param base64
     *            文件内容
     */
    public static void decodeToFile(String filePath, String base64) throws Exception {
        // The whole Base64 text is decoded in memory before anything is written.
        byte[] buffer = decode(base64);
        writeFile(buffer, filePath);
    }

    /***
     * 读取文件
     */
    public static byte[] readFile(String file) throws Exception {
        byte[] buffer = new byte[0];
        File src = new File(file);
        // A missing file yields an empty array rather than an exception.
        if (src.exists()) {
            FileInputStream fin = new FileInputStream(src);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
            byte[] temp = new byte[BUFFER_SIZE];
            int size = 0;
            // Copies up to 1024 bytes per read until read returns -1 at end of file.
            while ((size = fin.read(temp)) != -1) {
                baos.write(temp, 0, size);
                baos.flush(); // 刷新此输出流并强制写出所有缓冲的输出字节(以免有意外的残余数据)
            }
            baos.close();
            fin.close();
            buffer = baos.toByteArray();
        }
        return buffer;
    }

    /***
     *写入文件
     */
    public static void writeFile(byte[] src, String file) throws Exception {
        InputStream in = new ByteArrayInputStream(src);
        File destFile = new File(file);
        // 判断父目录
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs(); // 创建父目录
        }
        // The returned flag is ignored. If the file already exists, the FileOutputStream below
        // truncates it before writing.
        destFile.createNewFile(); // 创建新文件
        OutputStream out = new FileOutputStream(destFile);
        byte[] buffer = new byte[BUFFER_SIZE];
        int size = 0;
        while ((size = in.read(buffer)) != -1) {
            out.write(buffer, 0, size);
            out.flush();
        }
        out.close();
        in.close();
    }

    /***
     * 将Base64位格式的字符串转成字符串
     */
    public static String decodeToString(String base64) {
        String result = "";
        try {
            // Failures are printed and "" is returned. Bytes become text in the platform default
            // charset.
            result = new String(decode(base64));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
