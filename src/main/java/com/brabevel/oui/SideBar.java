/*
 * Draws its labels in equal vertical slots and maps the height of a touch to a slot. The
 * highlighted slot and the listener calls follow the finger until it lifts.
 */
package com.brabevel.oui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical index of labels; touching or dragging over one reports it. */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private String[] mLetters = new String[0];
    /**
     * Index of the highlighted label, or -1 for none.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmLetters(String[] letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The divisor is at least 1, so an empty array does not divide by zero. With height 260
        // and 26 labels each slot is 10px and label 3 centres on y 35; subtracting half of ascent
        // plus descent moves the baseline so that the glyphs, not the baseline, sit on that
        // centre.
        float slot = (float) getHeight() / Math.max(1, mLetters.length);
        for (int i = 0; i < mLetters.length; i++) {
            paint.setColor(i == choose ? 0xFF49C06A : 0xFF757575);
            canvas.drawText(mLetters[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (mLetters.length > 0) {
            // Clamped so that drags above or below the view hit the first or last label. With
            // height 260 and 26 labels, y 57 gives 5.7, which is index 5.
            int i = Math.max(0, Math.min(mLetters.length - 1, (int) (event.getY() / getHeight() * mLetters.length)));
            // The listener fires only when the slot changes, not for every move inside one slot.
            if (i != choose) {
                choose = i;
                if (listener != null) listener.onTouchingLetterChanged(mLetters[i]);
            }
        }
        invalidate();
        // Consuming the down event keeps the move and up events coming.
        return true;
    }
}
