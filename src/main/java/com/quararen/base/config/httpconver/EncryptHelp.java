/*
 * Turns outgoing request parameters into one RSA-encrypted field and decrypts AES-encrypted
 * response payloads. encryptParams builds "key=urlencoded-value&..." in the input map's iteration
 * order and encrypts it in chunks. The public key comes from the saved environment bean or the
 * embedded constant. The Base64 ciphertext is returned under the key "reqdata". For the reverse
 * path, decryptData URL-decodes, Base64-decodes and AES-decrypts; decodeParams additionally drops
 * a nine-character prefix and splits the result back into a map. Every helper catches its own
 * exceptions, prints them, and returns "" or null.
 */
package com.quararen.base.config.httpconver;

import android.util.Base64;

import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.config.EnvironmentConfig;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptHelp {

    // RSA加密时一次加密原文的最大长度
    private static final int BLOCK_SIZE = 117;

    /**
     * Used only when the saved environment bean supplies no non-empty public key.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDU/7Y3fWH3dokIfjsJMYa4K21T\n" +
            "XkBT7b42RqeKBy2y8osTsmbiyoP319YpiQn7xptIFDEaeplBTWNZivBhiZaVv9ac\n" +
            "o3n521MA6lztvrdUfRhKy+8ads9WOZ6ovpevwNvjpBXW4LShKMope0ZkZ3YNz6Lv\n" +
            "qQqZ+FI/ML17TGxyvQIDAQAB";

    /**
     * 获取加密参数
     * Map<String,String>加密后参数
     */
    public static Map<String, String> encryptParams(Map<String, String> params) {
        String content = "";
        Map<String, String> requestParams = new TreeMap<>();
        try {
            // rsaEncrypt and buildQueryString both swallow their errors. Even on failure the map
            // usually holds "reqdata" mapped to "", and a null params map also ends in "".
            content = rsaEncrypt(buildQueryString(params));
            requestParams.put("reqdata",content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    /**
     * RSA公钥加密
     *
     * @param original 待加密字符串
     * @return 密文字符串
     */
    private static String rsaEncrypt(String original) {
        String result = "";
        try {
            //从公钥字符串中提取公钥
            PublicKey pubKey = loadPublicKey();
            //对数据加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // getBytes uses the platform default charset. The query string is ASCII after
            // URL-encoding, so the byte count equals the character count.
            byte[] data = original.getBytes();
            int inputLen = data.length;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > BLOCK_SIZE) {
                    cache = cipher.doFinal(data, offSet, BLOCK_SIZE);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is derived from the chunk counter, so after chunk i it is i × 117.
                offSet = i * BLOCK_SIZE;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            // NO_WRAP keeps the ciphertext on a single line with no trailing newline.
            result = new String(Base64.encode(encryptedData, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String buildQueryString(Map<String, String> params) {
        String queryStr = "";
        try {
            StringBuilder builder = new StringBuilder();
            // Keys are appended as-is and only values are URL-encoded. A null value makes
            // URLEncoder throw, and the catch then returns "" for the whole query.
            for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                if (builder.length() != 0) {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(URLEncoder.encode(params.get(key), "UTF-8"));
            }
            queryStr = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryStr;
    }

    private static PublicKey loadPublicKey() {
        try {
            // the environment's key, when the saved environment gives one, else the embedded one
            IMDevelopBean env = EnvironmentConfig.getInstance().getDevelopBean();
            // Falls back to PUBLIC_KEY when there is no bean, or when its public_key is null or
            // empty.
            byte[] buffer = MrBase64Utils.decode(env != null && env.getPublic_key() != null && !env.getPublic_key().isEmpty() ? env.getPublic_key() : PUBLIC_KEY);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null key makes cipher.init throw inside rsaEncrypt, whose catch returns "".
        return null;
    }


    private static String getAesKey() {
        return "YOUR_AES_KEY_16B";
    }

    /**
     * 解密参数
     */
    public static Map<String, String> decodeParams(String params) {
        // The first nine characters are skipped before decryption; a shorter string throws
        // StringIndexOutOfBoundsException.
        String encodeData = decryptData(params.substring(9));
        TreeMap<String,String> data = new TreeMap<>();
        String[] ls = encodeData.split("&");
        for(String l:ls){
            // A pair is split at every "=", and only the first two parts are kept. A pair with no
            // "=", including the single "" produced when decryption fails, throws
            // ArrayIndexOutOfBoundsException. Values are not URL-decoded.
            String[] s = l.split("=");
            data.put(s[0],s[1]);
        }
        return data;
    }

    /**
     * 解密数据信息
     */
    public static String decryptData(String data) {
        String decodeData = "";
        try {
            // The order is URL-decode, then Base64-decode, then AES-decrypt; any failure leaves
            // "".
            decodeData = aesDecrypt(MrBase64Utils.decode(URLDecoder.decode(data, "UTF-8")), getAesKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeData;
    }


    /**
     * aes解密
     */
    private static String aesDecrypt(byte[] encrypted, String sKey) {
        String decryptString = "";
        try {
            // AES accepts only 16-, 24- or 32-byte keys; any other length makes init throw and the
            // method return "".
            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(encrypted);
            // Decodes the plaintext with the platform default charset.
            decryptString = new String(original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptString;
    }
}
