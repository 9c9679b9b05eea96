package com.quararen.living.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quararen.base.been.MusicBean
import com.quararen.base.cons.SPConstant
import com.quararen.ut.SpUtil

/**
 * The device's music: scans the media store for songs and keeps the songs added from it as a
 * playlist in the preferences (musicId is the media store id, so saved songs have musicId > 0).
 */
object MusicUtil {

    private const val LOCAL_MUSIC_KEY = "config_local_music"

    fun interface OnScanListener {
        fun onScan(list: List<MusicBean>)
    }

    @JvmStatic
    fun getAllMusic(): List<MusicBean> {
        val json = SpUtil.getInstance(SPConstant.Config.configKey).getString(LOCAL_MUSIC_KEY, "")
        if (json.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<MusicBean>>() {}.type)
    }

    /** Adds the song to the playlist: 1 when added, -1 when a song with its musicId is there. */
    @JvmStatic
    fun saveMusic(bean: MusicBean): Int {
        val list = ArrayList(getAllMusic())
        if (list.any { it.musicId == bean.musicId }) return -1
        list.add(bean)
        save(list)
        return 1
    }

    @JvmStatic
    fun deleteMusic(musicId: Long) {
        save(getAllMusic().filter { it.musicId != musicId })
    }

    private fun save(list: List<MusicBean>) {
        SpUtil.getInstance(SPConstant.Config.configKey).putString(LOCAL_MUSIC_KEY, Gson().toJson(list))
    }

    /** Reads the device's songs off the main thread and hands them to listener on the main thread. */
    @JvmStatic
    fun scanLocalMusic(context: Context?, listener: OnScanListener) {
        val resolver = context?.applicationContext?.contentResolver
        Thread {
            val list = ArrayList<MusicBean>()
            resolver?.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA),
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(MusicBean().apply {
                        musicId = cursor.getLong(0)
                        id = musicId
                        name = cursor.getString(1) ?: ""
                        singer = cursor.getString(2) ?: ""
                        size = cursor.getLong(3).toString()
                        url = cursor.getString(4) ?: ""
                    })
                }
            }
            Handler(Looper.getMainLooper()).post { listener.onScan(list) }
        }.start()
    }
}
