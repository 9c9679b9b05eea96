/*
 * Declares an empty class with no members; the file-level values are in ConstantsKt.
 */
package com.quararen.base.config

class Constants
