/*
 * Heart view whose tap flips the liked state, redraws at once and tells the like listener. It then
 * plays a 300 ms pop that scales the view up and back, and afterwards tells the animation-end
 * listener. setLiked changes the state with no listener call and no animation. onMeasure asks for
 * a 32dp square, and onDraw rebuilds the heart path from the current size on every draw.
 */
package com.brabevel.oui.likebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A heart that a tap toggles: filled red when liked, grey outline otherwise. */
public class LikeButton extends View {

    private boolean liked;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                liked = !liked;
                invalidate();
                if (likeListener != null) {
                    if (liked) likeListener.liked(LikeButton.this);
                    else likeListener.unLiked(LikeButton.this);
                }
                ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator va) {
                        // The scale follows 1 + 0.3 sin(πt): t 0 gives 1, t 0.5 gives the peak of
                        // 1.3, and t 1 comes back to about 1.
                        float s = 1f + 0.3f * (float) Math.sin(Math.PI * (Float) va.getAnimatedValue());
                        setScaleX(s);
                        setScaleY(s);
                    }
                });
                a.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set to exactly 1 so the view ends at its normal size, also when the
                        // animation is cancelled, since a cancel still reaches onAnimationEnd.
                        setScaleX(1f);
                        setScaleY(1f);
                        if (animationEndListener != null) animationEndListener.onAnimationEnd(LikeButton.this);
                    }
                });
                a.start();
            }
        });
    }

    /**
     * The Boolean is unboxed, so null throws; no listener is called.
     */
    public void setLiked(Boolean liked) {
        this.liked = liked;
        invalidate();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener l) {
        likeListener = l;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener l) {
        animationEndListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 32dp in pixels, for example 64 at density 2; resolveSize keeps an exact size from the
        // parent and caps this value at an at-most limit.
        int s = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(s, widthMeasureSpec), resolveSize(s, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The heart fits a centred square 80% of the shorter side. A 100 by 80 view gives s 64, x
        // 18 and y 8, which puts the bottom tip at (50, 68.8).
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) * 0.8f;
        float x = (w - s) / 2, y = (h - s) / 2;
        heart.reset();
        // From the bottom tip, the first curve rises through the left lobe to the notch at a
        // quarter of the height, and the second comes down the right lobe back to the tip.
        heart.moveTo(x + s / 2, y + s * 0.95f);
        heart.cubicTo(x - s * 0.1f, y + s * 0.5f, x + s * 0.1f, y - s * 0.05f, x + s / 2, y + s * 0.25f);
        heart.cubicTo(x + s * 0.9f, y - s * 0.05f, x + s * 1.1f, y + s * 0.5f, x + s / 2, y + s * 0.95f);
        heart.close();
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        // The stroke width shows only in the outline style; a fill ignores it.
        paint.setStrokeWidth(s * 0.08f);
        paint.setColor(liked ? 0xFFE53935 : 0xFF9E9E9E);
        canvas.drawPath(heart, paint);
    }
}
