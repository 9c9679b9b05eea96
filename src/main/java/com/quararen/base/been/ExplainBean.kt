package com.quararen.base.been

/**
 * A chest's prizes with their odds.
 */
class ExplainBean {
    var list: ArrayList<ListBean> = ArrayList()

    class ListBean {
        var grab_img: String = ""
        var grab_name: String = ""
        var num: String = ""
        var show_rate: String = ""
    }
}
