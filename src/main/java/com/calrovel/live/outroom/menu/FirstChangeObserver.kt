/*
 * Sets ConstantCacha.isReCharge to the inverse of each observed isPotential flag, so true gives
 * false; one shared instance serves every subscription.
 */
package com.calrovel.live.outroom.menu

import androidx.lifecycle.Observer
import com.galmeto.base.bean.FirstChangeModel
import com.galmeto.base.env.ConstantCacha

class FirstChangeObserver private constructor() : Observer<FirstChangeModel> {

    override fun onChanged(model: FirstChangeModel) {
        ConstantCacha.isReCharge = !model.isPotential
    }

    companion object {
        val firstChangeObserver = FirstChangeObserver()
    }
}
