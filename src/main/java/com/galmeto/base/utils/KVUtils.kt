/*
 * Wraps MMKV key-value stores in typed read, save and remove calls. The companion's init must run
 * first, because MMKV has to be initialized before any store is opened. get reuses wrappers per
 * store id through weak references, while getDefault builds a new wrapper over the default store
 * on each call. Instances sharing an id share the same underlying data.
 */
package com.galmeto.base.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

class KVUtils(val mmkv: MMKV) {

    companion object {

        /**
         * Cache from store id to wrapper; weak references let unused wrappers be collected, after
         * which the next get builds a fresh one.
         */
        private val map: HashMap<String, WeakReference<KVUtils>> by lazy { hashMapOf<String, WeakReference<KVUtils>>() }

        @JvmStatic
        fun get(mmapId: String): KVUtils {
            // Returns the cached wrapper only while it is still reachable; a cleared reference
            // falls through and opens the store again.
            map[mmapId]?.get()?.let { return it }
            val mmkv = MMKV.mmkvWithID(mmapId)
            val kvUtils = KVUtils(mmkv)
            map[mmapId] = WeakReference(kvUtils)
            // The fresh instance is returned directly, so it is always mmapId's store.
            return kvUtils
        }


        @JvmStatic
        fun getDefault(): KVUtils {
            // Not cached, so each call yields a separate wrapper over the same default store.
            val mmkv = MMKV.defaultMMKV()
            return KVUtils(mmkv)
        }


        @JvmStatic
        fun init(context: Context) {
            MMKV.initialize(context)
        }
    }

    fun clear() {
        // Clears every key in the underlying store, which other wrappers of the same id also see.
        mmkv.clearAll()
    }

    /**
     * 读取数据
     */
    fun readBoolean(key: String): Boolean {
        // decodeBool returns false for a missing key.
        return mmkv.decodeBool(key)
    }

    fun readByteArray(key: String): ByteArray? {
        // Passing null as the default makes a missing key return null rather than an empty array.
        return mmkv.decodeBytes(key, null)
    }

    fun readDouble(key: String): Double {
        return mmkv.decodeDouble(key)
    }

    fun readFloat(key: String): Float {
        return mmkv.decodeFloat(key)
    }

    fun readInt(key: String): Int {
        return mmkv.decodeInt(key)
    }

    fun readLong(key: String): Long {
        return mmkv.decodeLong(key)
    }

    fun readParcelable(key: String, tClass: Class<out Parcelable>): Parcelable? {
        return mmkv.decodeParcelable(key, tClass, null)
    }

    fun readString(key: String): String? {
        return mmkv.decodeString(key)
    }

    fun readStringSet(key: String): Set<String>? {
        return mmkv.decodeStringSet(key, null)
    }

    /**
     * A call with only a key resolves to the single-argument overload above, because Kotlin
     * prefers a candidate that needs no default arguments.
     */
    fun readBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    fun readDouble(key: String, defaultValue: Double): Double {
        return mmkv.decodeDouble(key, defaultValue)
    }

    fun readFloat(key: String, defaultValue: Float): Float {
        return mmkv.decodeFloat(key, defaultValue)
    }

    fun readInt(key: String, defaultValue: Int): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    fun readLong(key: String, defaultValue: Long): Long {
        return mmkv.decodeLong(key, defaultValue)
    }

    fun readString(key: String, defaultValue: String): String {
        return mmkv.decodeString(key, defaultValue)
    }


    /**
     * 删除数据
     */
    fun remove(key: String): SharedPreferences.Editor {
        // MMKV implements SharedPreferences.Editor, so the removal is applied directly, and the
        // returned editor allows chaining.
        return mmkv.remove(key)
    }

    fun saveData(key: String, value: Boolean): Boolean {
        // Returns MMKV's encode result, which reports whether the write succeeded.
        return mmkv.encode(key, value)
    }

    fun saveData(key: String, value: ByteArray?): Boolean {
        return mmkv.encode(key, value)
    }

    fun saveData(key: String, value: Double): Boolean {
        return mmkv.encode(key, value)
    }

    fun saveData(key: String, value: Float): Boolean {
        return mmkv.encode(key, value)
    }

    fun saveData(key: String, value: Int): Boolean {
        return mmkv.encode(key, value)
    }

    fun saveData(key: String, value: Long): Boolean {
        return mmkv.encode(key, value)
    }

    fun saveData(key: String, value: Parcelable?): Boolean {
        return mmkv.encode(key, value)
    }

    fun saveData(key: String, value: String?): Boolean {
        return mmkv.encode(key, value)
    }


    fun saveData(key: String, value: Set<String>?): Boolean {
        return mmkv.encode(key, value)
    }

}
