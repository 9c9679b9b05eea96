package com.fenrinor.asbroom

interface RoomSession {
     /**
      * meUid is an Int while hostUid is a String, so convert before comparing them.
      */
     val meUid: Int//我的ID

     val hostUid:String//房主Id

     val roomToken:String?//声网 token

     val roomId:String

     val channelId:String//声网 room Id

     val roomPwd:String

     val imGroupId:String

     val bigImGroupId:String

     val roomType: Int//房间类型
     val charmType: Int


     val imGroupName:String

     val roomCoverImg:String//显示背景图
     var userType:Int//用户角色

     var userStatus:Int//用户状态(未上麦，已上麦)

     var pkStatus:Int//PK 状态

     fun setPkMvp(isPkMvp:Int)

}
