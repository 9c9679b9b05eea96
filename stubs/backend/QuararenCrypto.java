package backend;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The back-end side of the quararen services' protocol: the request's form is one field
 * "reqdata", the RSA-encrypted (this stand-in's own key pair) query of the params plus their MD5
 * "sign" with the app secret; answers carry their data AES-encrypted with the app's key.
 */
public class QuararenCrypto {

    private static final int RSA_BLOCK = 128;

    private final KeyPair keyPair;
    /** The shared secret the sign is checked with (a setting). */
    public volatile String appSecret = "YOUR_APP_SECRET";
    /** The AES key the answers' data is encrypted with (a setting). */
    public volatile String aesKey = "YOUR_AES_KEY_16B";

    public QuararenCrypto() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key, X.509 in Base64, for the app's environment setting. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The params of an encrypted form; throws when the sign doesn't match. */
    public Map<String, String> openRequest(Map<String, String> form) throws LiveBackend.ApiError {
        if (!form.containsKey("reqdata")) {
            throw new LiveBackend.ApiError(1005, "参数错误");
        }
        Map<String, String> params = new LinkedHashMap<>();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            byte[] data = Base64.getDecoder().decode(form.get("reqdata"));
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += RSA_BLOCK) {
                plain.write(cipher.doFinal(data, offset, Math.min(RSA_BLOCK, data.length - offset)));
            }
            for (String pair : new String(plain.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new LiveBackend.ApiError(1005, "参数错误");
        }
        String sign = params.remove("sign");
        if (sign == null || !sign.equals(sign(params))) {
            throw new LiveBackend.ApiError(1003, "签名错误");
        }
        return params;
    }

    /** MD5 of the sorted "k=v&.." (values URL-encoded and trimmed) followed by the secret. */
    String sign(Map<String, String> params) throws LiveBackend.ApiError {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue().trim(), "UTF-8"));
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + appSecret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new LiveBackend.ApiError(1005, "参数错误");
        }
    }

    /** The answer's data: AES/ECB/PKCS5 of the JSON, in Base64, URL-encoded. */
    public String sealData(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            String base64 = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
            return URLEncoder.encode(base64, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
