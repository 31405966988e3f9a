package cc.bradetix.mengxiaozhuapp.adapter;

import android.support.v4.app.n;
import android.support.v4.app.s;
import android.support.v4.app.w;

import java.util.List;

/**
 * Pages come straight from the given list; it is stored, not copied, so later changes to it show
 * up here.
 */
public class MainPagerAdapter extends w {

    //总Fragment
    private List<n> fragments;

    /**
     * Leaves fragments null, so a and b throw NullPointerException until the other constructor is
     * used.
     */
    public MainPagerAdapter(s fm) {
        super(fm);
    }

    public MainPagerAdapter(s fm, List<n> fragments) {
        this(fm);
        this.fragments = fragments;
    }

    @Override
    public n a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
