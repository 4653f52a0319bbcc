/*
 * Scales and fades each ViewPager page by its offset from the centred slot, shifted by
 * paddingFactor, so the neighbours look smaller and dimmer.
 */
package com.brabevel.deck

import android.support.v4.view.ViewPager
import android.view.View

private const val SCALE_MIN = 0.3f

private const val SCALE_MAX = 1f

private const val MIN_ALPHA = 0.5f

private const val SCALE = 0.05f

class CoverFlowTransformer : ViewPager.PageTransformer {
    private fun clamp(value: Float, min: Float, max: Float) = min.coerceAtLeast(value).coerceAtMost(max)

    var paddingFactor = 0.08f

    override fun transformPage(page: View, position: Float) {
        // With paddingFactor 0.08, a page at position 1 gives 0.92, so its scale is 1 - 0.046 =
        // 0.954 and its alpha drops to 0.5.
        val currentPagePosition = position - paddingFactor
        val scaleFactor = clamp(1 - Math.abs(SCALE * currentPagePosition), SCALE_MIN, SCALE_MAX)
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
        // At an offset of exactly zero, the page keeps the alpha it already has.
        if (currentPagePosition != 0f) {
            // map [SCALE_MIN, SCALE_MAX] linearly onto [MIN_ALPHA, SCALE_MAX]
            var alpha = (Math.max(SCALE_MIN, 1 - Math.abs(currentPagePosition)) - SCALE_MIN) /
                    (SCALE_MAX - SCALE_MIN) * (SCALE_MAX - MIN_ALPHA) + MIN_ALPHA
            page.alpha = alpha
        }
    }
}
