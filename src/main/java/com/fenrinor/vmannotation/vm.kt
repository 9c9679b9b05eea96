package com.fenrinor.vmannotation

/**
 * Marks a view-model field that the target's generated `_vmBinding` class fills
 * (see com.meldenix.vm.VmBinding).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class vm(val vmType: VmType = VmType.FROM_NEW)
