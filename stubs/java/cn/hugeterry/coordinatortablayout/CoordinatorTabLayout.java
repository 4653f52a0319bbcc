/**
 * Stand-in for the CoordinatorTabLayout library: a toolbar, a header image and tabs stacked
 * vertically; the header shows the selected page's image on its colour.
 */
package cn.hugeterry.coordinatortablayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * This stub is a plain vertical stack of toolbar, a fixed 160 dp header and tabs, so the header
 * never collapses on scroll, unlike the library, which places it in a collapsing toolbar.
 */
public class CoordinatorTabLayout extends LinearLayout {
    private final Toolbar toolbar;
    private final ImageView header;
    private final TabLayout tabs;
    private int[] images, colors;

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toolbar = new Toolbar(context);
        toolbar.setTitleTextColor(Color.WHITE);
        header = new ImageView(context);
        header.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tabs = new TabLayout(context);
        addView(toolbar);
        addView(header, LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density));
        addView(tabs);
    }

    public CoordinatorTabLayout setTranslucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setFitsSystemWindows(true);
        return this;
    }

    public CoordinatorTabLayout setTitle(String title) {
        toolbar.setTitle(title);
        return this;
    }

    /** Shows a back arrow that finishes the activity. */
    public CoordinatorTabLayout setBackEnable(boolean enable) {
        if (enable) {
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> {
                Context c = getContext();
                while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
                ((Activity) c).finish();
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
        return this;
    }

    /** One image and one colour resource per page. */
    public CoordinatorTabLayout setImageArray(int[] images, int[] colors) {
        this.images = images;
        this.colors = colors;
        showPage(0);
        return this;
    }

    /** Tabs follow the pager and its page titles; page changes update the header. */
    public CoordinatorTabLayout setupWithViewPager(ViewPager viewPager) {
        tabs.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        showPage(viewPager.getCurrentItem());
        return this;
    }

    private void showPage(int position) {
        header.setImageResource(images[position]);
        setBackgroundColor(ContextCompat.getColor(getContext(), colors[position]));
    }
}
