package com.galmeto.update

/**
 * A version check's answer: code is the newest versionCode, update_type "1" forced or "2" optional.
 */
data class UpDataModel(
    var code: String = "0",
    var url: String = "",
    var update_type: String = "",
    var destxt: String = "",
    var version: String = ""
)
