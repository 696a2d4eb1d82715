/*
 * Once inflation ends, it collects every TextView below itself in depth-first layout order and
 * treats the i-th one as the title of page i. setViewPager makes titles change pages and marks the
 * current page. It does not register the listener from getViewScroll; the caller must add that to
 * the same ViewPager so that swipes also move the mark.
 */
package miderex.app.widght;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of tab titles: the TextViews that the layout puts inside it, in order. A tap
 * on title i selects page i of the ViewPager, and {@link #getViewScroll()} marks the title of the
 * selected page.
 */
public class CommonTabLayout extends HorizontalScrollView {
    private final List<TextView> titles = new ArrayList<>();
    private final ViewPager.SimpleOnPageChangeListener viewScroll = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Exactly one title, the one at position, ends up selected; the strip then scrolls
            // until that title's left edge is at its start.
            for (int i = 0; i < titles.size(); i++) {
                titles.get(i).setSelected(i == position);
            }
            smoothScrollTo(titles.get(position).getLeft(), 0);
        }
    };

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Titles are collected only here, so TextViews added after inflation are not tabs.
        collectTitles(this);
    }

    private void collectTitles(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                titles.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                // Nested groups are searched too, so titles may sit inside a wrapper layout.
                collectTitles((ViewGroup) child);
            }
        }
    }

    /**
     * Keeps every page alive, so each page's view exists whenever a reply for it comes back.
     */
    public void setViewPager(final ViewPager viewPager, List<Fragment> fragments, FragmentManager fm) {
        // The limit equals the page count, so with 9 pages all 9 stay created.
        viewPager.setOffscreenPageLimit(fragments.size());
        for (int i = 0; i < titles.size(); i++) {
            final int page = i;
            titles.get(i).setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        // Marks the title of the page already shown, since no page change fires for it.
        viewScroll.onPageSelected(viewPager.getCurrentItem());
    }

    public ViewPager.OnPageChangeListener getViewScroll() {
        return viewScroll;
    }
}
