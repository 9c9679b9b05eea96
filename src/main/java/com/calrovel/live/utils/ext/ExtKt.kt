/*
 * Starts an activity chosen by reified type from any Context, optionally placing a nullable Bundle
 * as a single extra under the caller's key.
 */
package com.calrovel.live.utils.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

inline fun <reified T: Activity> Context.startActivityOfType(){
    this.startActivity(Intent(this,T::class.java))
}

inline fun <reified T: Activity> Context.startActivityOfTypeWithExtra(mKey:String,bundle: Bundle?){
    val intent=Intent(this,T::class.java)
    intent.putExtra(mKey,bundle)
    this.startActivity(intent)
}
