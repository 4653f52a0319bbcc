@file:JvmName("DeckKt")

package com.brabevel.deck

/**
 * The deck's side padding, in percent of its width, where the neighbouring pages show.
 */
private const val DEFAULT_PERCENTAGE_PADDING = 8

/** A ViewPager that shows its neighbours beside the current page and pages with a cover flow. */
class Deck(context: android.content.Context, attrs: android.util.AttributeSet?) :
    android.support.v4.view.ViewPager(context, attrs) {
    private val transformer = CoverFlowTransformer()

    init {
        clipToPadding = false
        setPageTransformer(false, transformer)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        if (w > 0) {
            val p = w * DEFAULT_PERCENTAGE_PADDING / 100
            setPadding(p, 0, p, 0)
            transformer.paddingFactor = p.toFloat() / (w - 2 * p)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
