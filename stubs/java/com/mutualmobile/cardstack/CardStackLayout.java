/**
 * Stand-in for the CardStack library's layout: the adapter's cards stacked one gap apart; a tap
 * selects a card (the cards after it move to the bottom), the next tap restacks them. Parallax
 * settings are accepted and ignored (the stand-in does not scroll).
 */
package com.mutualmobile.cardstack;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class CardStackLayout extends FrameLayout {
    float cardGap = 100, cardGapBottom = 10;
    private boolean showInitAnimation;
    private CardStackAdapter adapter;
    private int selected = -1;

    public CardStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowInitAnimation(boolean show) {
        showInitAnimation = show;
    }

    public void setParallaxEnabled(boolean enabled) {
    }

    public void setParallaxScale(int scale) {
    }

    public void setCardGap(float gap) {
        cardGap = gap;
    }

    public void setCardGapBottom(float gap) {
        cardGapBottom = gap;
    }

    public CardStackAdapter getAdapter() {
        return adapter;
    }

    /** Adds the cards stacked; with the init animation they rise from the bottom into place. */
    public void setAdapter(CardStackAdapter adapter) {
        removeAdapter();
        this.adapter = adapter;
        adapter.layout = this;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View card = adapter.createView(i, this);
            card.setTranslationY(showInitAnimation ? getHeight() : adapter.b() + adapter.c(i));
            card.setOnClickListener(v -> {
                selected = selected < 0 ? position : -1;
                move();
            });
            addView(card);
        }
        if (showInitAnimation) move();
    }

    public void removeAdapter() {
        removeAllViews();
        adapter = null;
        selected = -1;
    }

    private void move() {
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            animators.add(adapter.a(getChildAt(i), i, selected < 0 ? getChildCount() : selected));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }
}
