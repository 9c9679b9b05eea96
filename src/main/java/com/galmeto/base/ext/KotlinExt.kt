/*
 * Turns any object into JSON text through JsonUtil, either returning it or handing it to a
 * callback.
 */
package com.galmeto.base.ext

import com.quararen.json.JsonUtil

fun Any.toJson(): String {
    return JsonUtil.toJson(this)
}

fun Any.toJson(block: (String) -> Unit) {
    return block(JsonUtil.toJson(this))
}
