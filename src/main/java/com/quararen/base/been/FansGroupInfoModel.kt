package com.quararen.base.been

/**
 * Name and level of a host's fans group.
 */
class FansGroupInfoModel {
    var fans_name: String = ""
    var fans_level: Int = 0
}
