package com.quararen.base.service

/**
 * Marks a service method whose answer comes back in plain JSON (code, msg, data as an object)
 * instead of an encrypted data string; JsonResponseBodyConverter reads it from the method's
 * annotations.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoEncryption
