package com.galmeto.base.config

import com.quararen.http.DefaultHttpConfig

/** Multipart uploads of the galmeto stack: the same host, headers and client as its other requests. */
class UploadHttpConfig : DefaultHttpConfig()
