/** Stand-in for the ParticleView library: dots that converge on the centre, then a callback. */
package me.wangyuwei.particleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class ParticleView extends View {

    public interface ParticleAnimListener {
        void onAnimationEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] dots = new float[60];
    private float progress;
    private boolean ended;
    private ParticleAnimListener listener;

    /**
     * Reads no XML attributes: the dot colour is fixed and no text is drawn, unlike the library,
     * which draws its host and particle text styled by its own attributes.
     */
    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F51B5);
        Random random = new Random();
        for (int i = 0; i < dots.length; i++) dots[i] = random.nextFloat();
    }

    /** Runs the 1.5 s animation; the listener is called when it ends. */
    public void startAnim() {
        ended = false;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                ended = true;
                if (listener != null) listener.onAnimationEnd();
            }
        });
        animator.start();
    }

    /** A listener set after the animation has ended is called at once. */
    public void setOnParticleAnimListener(ParticleAnimListener listener) {
        this.listener = listener;
        if (ended) listener.onAnimationEnd();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        for (int i = 0; i < dots.length; i += 2) {
            canvas.drawCircle((dots[i] + (0.5f - dots[i]) * progress) * w,
                    (dots[i + 1] + (0.5f - dots[i + 1]) * progress) * h, 6, paint);
        }
    }
}
