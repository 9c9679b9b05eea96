package com.quararen.permission.tbruyelle.rxpermissions2

/** One permission's answer; shouldShowRequestPermissionRationale is false when refused for good. */
class Permission(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean
)
