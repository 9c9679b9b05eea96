/*
 * Signs a parameter map by joining its sorted, URL-encoded key=value pairs with "&", appending
 * APP_SECRET and taking the MD5 via EncryptUtil. signAndEncrypt stores that signature under "sign"
 * and hands the whole map to EncryptHelp. signText applies the same secret-suffix hash to raw
 * text.
 */
package com.quararen.audioliving.config.httpconver

import androidx.collection.ArrayMap
import com.quararen.base.config.httpconver.EncryptHelp
import com.quararen.ut.EncryptUtil
import java.net.URLEncoder

/**
 * 签名加密工具类
 * 对 params 进行签名并加密
 */
object SignUtil {
    val EMPTY = ""
    val APP_SECRET = "YOUR_APP_SECRET"

    /**
     * 签名 加密
     */
    fun signAndEncrypt(keyMap: ArrayMap<String, String>): Map<String, String> {
        // 签名key => sign  value => 签名后的Sring
        keyMap["sign"] = sign(keyMap)

        // The caller's map now also holds the sign entry, so the signature is encrypted together
        // with the fields it covers.
        return EncryptHelp.encryptParams(keyMap)
    }


    /**
     * 对  Map<String, String> 进行签名
     * @return 签名后的字符串
     */
    fun sign(keyMap: Map<String, String>): String {
        // Keys sort in natural String order, so insertion order does not matter; e.g. {b=2, a=1}
        // joins to "a=1&b=2" before the secret is appended.
        val sortMap = keyMap.toSortedMap()
        var result = EMPTY
        for (key in sortMap.keys) {
            if (result != EMPTY) {
                result += "&"
            }
            result += key
            result += "="
            // Only values are trimmed and URL-encoded, using the platform default charset, e.g. "
            // a b " becomes "a+b"; keys are used as given.
            result += URLEncoder.encode(sortMap[key].toString().trim())
        }
        val sign = EncryptUtil.MD5(result + APP_SECRET)
        return sign
    }


    /**
     * 对  字符串 进行签名
     * @return 签名后的字符串
     */
    fun signText(keyMap: String): String {
        // The text is hashed exactly as given, with no sorting or encoding, and the secret is
        // appended.
        val encrypt = EncryptUtil.MD5(keyMap + APP_SECRET)
        return encrypt
    }
}
