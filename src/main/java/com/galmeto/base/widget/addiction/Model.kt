package com.galmeto.base.widget.addiction

/**
 * The envelope an anti-addiction request answers with: code (200 on success), message and data.
 */
class Model<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
