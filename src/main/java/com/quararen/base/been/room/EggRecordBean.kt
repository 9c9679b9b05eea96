package com.quararen.base.been.room

/**
 * A page of the user's egg wins.
 */
class EggRecordBean {
    var total: Int = 0
    var last_page: Int = 0
    var data: ArrayList<RecordBean> = ArrayList()
}
