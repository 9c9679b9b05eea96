package com.galmeto.base.dialog.lifecycledialog.gravity;

/**
 * Where a BaseDialogFragment's window sits.
 */
public enum GravityEnum {
    /** Centred, as wide and high as its content. */
    Center,
    /** Along the bottom edge, full width. */
    Bottom,
    /** The whole screen. */
    HeightFullScreen
}
