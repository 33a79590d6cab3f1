/*
 * Serves BloodMagic's fragment list to the ViewPager, so the page count and each page come
 * straight from that list, in its order.
 */
package com.garbenia.moon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class BloodMagicPagerAdapter extends FragmentPagerAdapter {

    final BloodMagic host;

    public BloodMagicPagerAdapter(BloodMagic host, FragmentManager fm) {
        super(fm);
        this.host = host;

    }

    @Override
    public int getCount() {
        return host.fragments.size();
    }

    @Override
    public Fragment getItem(int pageIndex) {
        return (Fragment) host.fragments.get(pageIndex);
    }
}
