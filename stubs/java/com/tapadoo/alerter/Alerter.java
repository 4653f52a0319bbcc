/** Stand-in for the Alerter library: a small working replacement (banner over the activity). */
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class Alerter {
    /** Tag of a shown banner, for findViewWithTag on the decor view. */
    public static final String TAG = "alerter";
    private final Activity activity;
    private String title, text;
    private long duration = 3000;
    private int backgroundRes = android.R.color.holo_blue_dark, progressRes = android.R.color.white;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        // Keeps any banner already shown, so banners can stack, while Alerter's create clears the
        // current alert first.
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter setBackgroundColorRes(int res) {
        backgroundRes = res;
        return this;
    }

    public Alerter setProgressColorRes(int res) {
        progressRes = res;
        return this;
    }

    /**
     * Adds the banner at the top of the decor view and removes it after the duration. The progress
     * advances by posted steps (no animator), so a test's clock moves only as far as it idles.
     */
    public LinearLayout show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setTag(TAG);
        banner.setBackgroundColor(ContextCompat.getColor(activity, backgroundRes));
        int p = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(p, p * 2, p, p / 2);
        TextView t = new TextView(activity);
        t.setText(title);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setTextColor(Color.WHITE);
        TextView m = new TextView(activity);
        m.setText(text);
        m.setTextColor(Color.WHITE);
        // The bar is always added, while Alerter shows progress only after enableProgress(true).
        final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, progressRes)));
        banner.addView(t);
        banner.addView(m);
        banner.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, p / 4);
        decor.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                bar.incrementProgressBy(1);
                if (bar.getProgress() < bar.getMax()) decor.postDelayed(this, duration / 100);
            }
        }, duration / 100);
        decor.postDelayed(() -> decor.removeView(banner), duration);
        // Alerter's show returns its own Alert view; this returns the plain banner.
        return banner;
    }
}
