package com.fenrinor.mediapicker

/** The shape a picked picture is cut to: 3 by 4 is clipped, other sizes with both sides cropped, else only compressed. */
class Size(val width: Int, val height: Int)
