/*
 * Maps each room role to an integer code: visitor 0, manager 1, owner 2.
 */
package com.fenrinor.asbroom

enum class RoleType(val value:Int) {

    type_room_owner(2), //房主

    type_room_visitor(0), //普通访客
    type_room_manager(1),//管理员
    }
