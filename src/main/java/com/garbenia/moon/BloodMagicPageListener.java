/*
 * Keeps the tab bar in step when the user swipes the pager, by forwarding each newly selected page
 * to BloodMagic.selectTab.
 */
package com.garbenia.moon;

import android.support.v4.view.ViewPager;

class BloodMagicPageListener extends ViewPager.SimpleOnPageChangeListener {

    final BloodMagic host;

    BloodMagicPageListener(BloodMagic host) {
        super();
        this.host = host;
    }

    @Override
    public void onPageSelected(int page) {
        super.onPageSelected(page);
        if (!host.suppressPageChange) {
            host.selectTab(page, false);
        }
        host.suppressPageChange = false;
    }
}
