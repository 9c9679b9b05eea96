package com.fenrinor.asbroom

/**
 * value is the integer code of each PK state, from 0 to 3.
 */
enum class PkType(val value:Int) {

    status_in_normal(0),//正常模式

    status_in_pk(1),//PK 中

    status_in_punish(2),//惩罚

    status_in_punish_end(3)//惩罚结束



}
