/*
 * Shared integer constants, grouped by prefix into TYPE, MODE, FLAG and LEVEL values.
 */
package com.quararen.base.config;

public interface BaseConstants {

    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
    int TYPE_ZERO = 0;

    int MODE_ONE = 1;

    int FLAG_ONE = 1;
    int FLAG_TWO = 2;

    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;

}
