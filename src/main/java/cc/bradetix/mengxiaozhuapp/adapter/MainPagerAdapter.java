package cc.bradetix.mengxiaozhuapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages come straight from the given list; it is stored, not copied, so later changes to it show
 * up here.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    //总Fragment
    private List<Fragment> fragments;

    /**
     * Leaves fragments null, so getItem and getCount throw NullPointerException until the other constructor is
     * used.
     */
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
