/*
 * Flow layout of tag labels. setTags replaces all children with one styled TextView per tag.
 * onMeasure places the labels left to right with a gap and wraps to a new row when the next label
 * would pass the width. onLayout repeats the same wrapping so the positions match the measured
 * height. A tap on a label reports its text to whatever listener is set at tap time.
 */
package com.brabevel.oui.taggroup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Tags shown as small labels that wrap onto new lines; a tap reports the tag's text. */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener listener;
    /**
     * Spacing in pixels, used both between labels in a row and between rows.
     */
    private final int gap;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(6);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 6dp at density 2.75 is 16.5, plus 0.5, which gives 17.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        listener = l;
    }

    public void setTags(List<String> tags) {
        // Earlier labels are dropped, so each call shows only the new list.
        removeAllViews();
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(12);
            tv.setTextColor(0xFF49C06A);
            tv.setPadding(dp(8), dp(2), dp(8), dp(2));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            bg.setCornerRadius(dp(12));
            bg.setStroke(dp(1), 0xFF49C06A);
            tv.setBackground(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTagClick(tag);
                }
            });
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int avail = max - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineH = 0, w = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Unbounded in both directions, so each label keeps its natural single-line size.
            c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps only when the width is bounded and the row already holds a label, so a label
            // wider than the space sits alone on its row. With 200px of space, three 80px labels
            // and a gap of 10, the second label ends at 170 and the third would end at 260, so it
            // moves to a new row; w becomes 170.
            if (bounded && x > 0 && x + c.getMeasuredWidth() > avail) {
                x = 0;
                y += lineH + gap;
                lineH = 0;
            }
            x += c.getMeasuredWidth() + gap;
            // Subtracting the gap drops the trailing gap after the row's last label.
            w = Math.max(w, x - gap);
            lineH = Math.max(lineH, c.getMeasuredHeight());
        }
        // The height is every finished row plus the gaps, which y holds, plus the last row's
        // height.
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in local coordinates; since x starts at the left padding, this wraps at
        // the same width as avail in onMeasure.
        int avail = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > avail) {
                x = getPaddingLeft();
                y += lineH + gap;
                lineH = 0;
            }
            // Uses the sizes measured in onMeasure, so it relies on a measure pass having run
            // first.
            c.layout(x, y, x + cw, y + ch);
            x += cw + gap;
            lineH = Math.max(lineH, ch);
        }
    }
}
