/*
 * Holds mutable global flags; App reads dev to decide whether to skip response caching.
 */
package com.brabevel.oopleet

object Constant {
    var dev: Boolean = false
    var onlyEn: Boolean = true
}
