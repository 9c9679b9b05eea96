/*
 * Pairs a response code with an image URL, both required strings.
 */
package com.quararen.base.been

data class ImageDataResponseBody(
    val code: String,
    val imgurl: String,
)
