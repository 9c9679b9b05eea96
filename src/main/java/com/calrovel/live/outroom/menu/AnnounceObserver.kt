/*
 * Replaces the global App.listAnnounce with each non-null announcement list it observes, using one
 * shared observer instance.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.calrovel.live.application.App
import com.galmeto.base.bean.common.CommonListResult

class AnnounceObserver private constructor() : Observer<CommonListResult<String>> {

    override fun onChanged(announceModelCommonParseModel: CommonListResult<String>?) {
        if (announceModelCommonParseModel != null) {
            // Clearing before adding means entries never pile up across emissions.
            App.listAnnounce.clear()
            App.listAnnounce.addAll(announceModelCommonParseModel.data!!)

        }
    }

    companion object {
        val announceObserver = AnnounceObserver()
    }
}
