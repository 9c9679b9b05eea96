/*
 * Top-level mutable Int shared across the package, starting at 0.
 */
package com.quararen.living.fragment

var quickShowIndex=0
