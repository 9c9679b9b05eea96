package com.quararen.base.been

/**
 * An image or video to preview.
 */
class PreviewBean {
    var url: String = ""
    var type: Int = 0
}
