/*
 * Page change listener whose three callbacks all do nothing; it fills the listener slot on the
 * image pager without reacting to page changes.
 */
package app.account;

import androidx.viewpager.widget.ViewPager;

public final class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public final void onPageScrollStateChanged(int i) {

    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageSelected(int i) {

    }
}
