/*
 * Request data for IcedShare.share: the platform type is required, and which optional fields are
 * set decides the content kind that gets built.
 */
package com.quararen.lib_multi_share

import android.graphics.Bitmap

class IcedShareEntity constructor(platformType: PlatformType) {


    var platformType: PlatformType = platformType

    //text
    var text: String? = null
    //pic
    var picture:Bitmap?=null
      var resId:Int?=null
    var  imageUrl:String?=null
    //webview
    var title: String? = null
    var url: String? = null
    var description: String? = null
    var thumb:Bitmap?=null
    var webUrl:String?=null

    /**
     * 与 picture 一同用于图片分享
     */
    var extra:String?=null

}
