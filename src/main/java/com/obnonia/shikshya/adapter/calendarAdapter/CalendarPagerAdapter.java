/*
 * Supplies a two-page pager, holidays then events, for one year and month that are fixed when the
 * adapter is built. Page titles come from the titles array and pages come from getItem, both
 * indexed by the same position, so the array and the switch must keep the same order.
 */
package com.obnonia.shikshya.adapter.calendarAdapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnonia.shikshya.ui.homeActivity.calendarActivity.subFragment.eventsFragment.EventFragment;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.subFragment.holidaysFragment.HolidaysFragment;

public class CalendarPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must not exceed titles.length, since getPageTitle indexes titles with every position below
     * this count.
     */
    final int pageCount = 2;
    int year = 0;
    int month = 0;
    private String[] titles = new String[]{"Holidays", "Events"};
    private Context context;

    public CalendarPagerAdapter(FragmentManager fm, Context context, int year, int month) {
        super(fm);
        this.context = context;
        this.year = year;
        this.month = month;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // Return the Fragment associated with a specified position.
    @Override
    public Fragment getItem(int position) {
        // Each page gets its own index along with the stored year and month. Any position other
        // than 0 or 1 falls back to a holidays page.
        switch (position) {
            case 0:
                return HolidaysFragment.newInstance(0, year, month);
            case 1:
                return EventFragment.newInstance(1, year, month);
        }
        return HolidaysFragment.newInstance(0 ,year, month);
    }
}
