package com.fenrinor.vmannotation

/** Where a bound view model comes from: a new one for the target, its activity's, or its parent fragment's. */
enum class VmType {
    FROM_NEW, FROM_ACTIVITY, FROM_PARENT
}
