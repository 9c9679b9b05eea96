/*
 * Labels the path by which a room was followed; FOLLOW_PATH_NO carries an empty label.
 */
package com.fenrinor.asbroom

enum class RoomFollowPath(val value:String){

    FOLLOW_PATH_NO(""),
    FOLLOW_PATH_MATCHING("匹配"),
    FOLLOW_PATH_VOICE("声音"),
    FOLLOW_PATH_PERSONAL_HOME("主页"),
    FOLLOW_PATH_NOTICE("公告");
}
