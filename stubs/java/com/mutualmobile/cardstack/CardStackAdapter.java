/**
 * Stand-in for the CardStack library's adapter. Member names a, b, c are the ones its callers use:
 * a() gap between stacked cards, b() top offset of the stack, b(position) top of a card pushed to
 * the bottom, c(position) top of a stacked card, a(view, position, selected) a card's move.
 */
package com.mutualmobile.cardstack;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class CardStackAdapter {
    CardStackLayout layout;

    public CardStackAdapter(Context context) {
    }

    public abstract View createView(int position, ViewGroup container);

    public abstract int getCount();

    /** Cards after the selected one go to the bottom, the others to their stacked place. */
    public Animator a(View view, int currentCardPosition, int selectedCardPosition) {
        int y = b() + (currentCardPosition > selectedCardPosition ? b(currentCardPosition) : c(currentCardPosition));
        return ObjectAnimator.ofFloat(view, View.Y, view.getY(), y);
    }

    public int a() {
        return (int) layout.cardGap;
    }

    public int b() {
        return 0;
    }

    public int b(int position) {
        return layout.getHeight() - (getCount() - position) * (int) layout.cardGapBottom;
    }

    public int c(int position) {
        return position * a();
    }
}
