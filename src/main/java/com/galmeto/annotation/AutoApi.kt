package com.galmeto.annotation

/** Marks a service method that a repository exposes; keys/defaultValues give fixed parameters. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class AutoApi(
    val filterCommonParseModel: Boolean = true,
    val keys: Array<String> = [],
    val defaultValues: Array<String> = []
)
