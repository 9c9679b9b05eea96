/*
 * Holds two mutable string keys, reached as AppConstant.Fragment.FragmentType and FragmentData.
 */
package com.galmeto.base.constants

object AppConstant {
    object Fragment{
        var FragmentType = "fragment_type"
        var FragmentData = "fragment_data"
    }
}
