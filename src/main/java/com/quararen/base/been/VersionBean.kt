/*
 * Immutable record of a version's code, download address, status and content text.
 */
package com.quararen.base.been

data class VersionBean(val code: Int, val download_url: String, val status: Int, val content: String)
