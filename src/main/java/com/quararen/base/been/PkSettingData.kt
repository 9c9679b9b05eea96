/*
 * Holds a named option and whether it is selected; new options start unselected.
 */
package com.quararen.base.been

data class PkSettingData(var name: String, var isSelect: Boolean = false)
