/*
 * Holds beauty state for the whole process: the active BeautyConfig, the context, the current
 * display renderer and a list of float parameters. The list is cached in memory and stored as one
 * comma-joined string in SpUtil storage under the "BeautityManager" name. init() must run first,
 * because it sets the context that storage uses. It also fills defaultParams, which
 * getBeautyParams() falls back to and checks the stored count against.
 */
package com.quararen.beautify

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.quararen.ut.SpUtil
import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.utils.STLicenseUtils

object BeautifyManager {

    var context: Context? = null

    var config: BeautyConfig = BeautyConfig()
        private set

    @SuppressLint("StaticFieldLeak")
    var displayRenderer: CameraDisplayDoubleInputMultithread? = null

    fun clearDisplayRenderer() {
        displayRenderer = null
    }

    var defaultParams: ArrayList<Float> = arrayListOf()
        private set

    private val beautyParams = arrayListOf<Float>()
    /**
     * The list is loaded only once, and later calls return the same mutable list, so any edits
     * made by callers are what saveParams() writes. If nothing is stored, or the stored count
     * differs from defaultParams (for example, 6 stored values against 29 defaults), the defaults
     * are copied in.
     */
    fun getBeautyParams(): ArrayList<Float> {
        if (beautyParams.isNotEmpty()) {
            return beautyParams
        }
        beautyParams.clear()
        val beautyParamsStr =
            SpUtil.getInstance("BeautityManager", context).getString("mBeautifyParamsv2")
        if (TextUtils.isEmpty(beautyParamsStr)) {
            defaultParams.forEach {
                beautyParams.add(it)
            }
            return beautyParams
        } else {
            val params = beautyParamsStr.split(",")
            if (params.size != defaultParams.size) {
                defaultParams.forEach {
                    beautyParams.add(it)
                }
                return beautyParams
            } else {
                params.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        beautyParams.add(it.toFloat())
                    }
                }
                return beautyParams
            }
        }
    }

    /**
     * Joins the in-memory list with commas, so [0.36, 0.74] becomes "0.36,0.74", the format that
     * getBeautyParams() splits.
     */
    fun saveParams() {
        var result = ""
        beautyParams.forEach {
            if (TextUtils.isEmpty(result)) {
                result = it.toString()
            } else {
                result = "$result,$it"
            }
        }
        SpUtil.getInstance("BeautityManager", context).putString("mBeautifyParamsv2", result)
    }

    fun init(context: Context, config: BeautyConfig = BeautyConfig()): Boolean {
        this.config = config
        defaultParams.clear()
        defaultParams.addAll(config.beautyValues.asList())
        this.context = context
        val license = if (TextUtils.isEmpty(config.licenseKey)) {
            STLicenseUtils.a(context)
        } else {
            STLicenseUtils.a(context, config.licenseKey)
        }
        val beautifyInitThread = BeautifyInitThread(context)
        beautifyInitThread.start()
        return license
    }

}
