package com.quararen.base.been.im

/**
 * An avatar frame (hat).
 */
class HatInfoBean {
    var hat_id: Int = 0
    var hat_img: String = ""
    var hat_name: String = ""
}
