/*
 * Pass-through suspend wrappers from callers to the GGCService held by BaseReposity as apiService.
 * They add no logic and keep no state.
 */
package com.quararen.base.service.ggc

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.BaseBean
import com.quararen.base.been.ggc.GreatGodDetailBean
import com.quararen.base.been.ggc.GreateGodCateGories

class GGCReposity:BaseReposity<GGCService>() {

    suspend fun loadCategories():List<GreateGodCateGories>{
        return apiService.loadCategories()
    }

    suspend fun loadGreatGodDetail(id:String,token:String):GreatGodDetailBean{
        return apiService.loadGreatGodDetail(id,token)
    }

    /**
     * All seven arguments are Strings, duration included, so a misordered call still compiles.
     * They are passed in the order declared.
     */
    suspend fun submitApplication(categoryId:String,specId1:String,specId2:String,abilityImg:String,
    audioUrl:String,introduction:String,duration:String):BaseBean{
        return apiService.submitApplication(categoryId,specId1,specId2,abilityImg,audioUrl,introduction,duration)
    }

}
