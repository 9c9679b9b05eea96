package com.quararen.base.been

/**
 * Prizes shown with an animation.
 */
class SVGUrlBean {
    var award_list: ArrayList<AwardListBean> = ArrayList()

    class AwardListBean {
        var name: String = ""
        var img: String = ""
        var number: Int = 0
    }
}
