/*
 * True when the configuration's primary locale language is "zh", whatever its region.
 */
package com.brabevel.oopleet.util

import android.content.Context

object Tool {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isZh(context: Context): Boolean = context.resources.configuration.locale.language == "zh"
}
