package com.quararen.base

/**
 * Marks a service method of the voice-chat ("TT") back-end paths. Kept at run time so that
 * interceptors and converters can read it from the method's annotations.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TTService
