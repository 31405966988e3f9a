/*
 * Pager adapter that works in one of two modes fixed by the constructor: over a list of ready
 * views, or over a list of fragments. In fragment mode it builds an inner FragmentPagerAdapter and
 * hands every page call to it. The presence of that inner adapter is the only test of mode. In
 * view mode the adapter adds and removes the views itself.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 用于ViewPager的显示的Adapter
 * Pages are either views, or fragments of type T; the fragment pages are handled by a
 * FragmentPagerAdapter over the same list, so fragments added to it show after
 * notifyDataSetChanged.
 */
public class ViewPagerAdapter<T extends Fragment> extends PagerAdapter {

    /**
     * Null in fragment mode.
     */
    public List<View> views;
    private FragmentPagerAdapter fragmentAdapter;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public ViewPagerAdapter(FragmentManager fm, final List<T> fragments) {
        fragmentAdapter = new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The size is read from the list on each call, so it follows later changes to that
                // list.
                return fragments.size();
            }
        };
    }

    @Override
    public int getCount() {
        if (fragmentAdapter != null) {
            return fragmentAdapter.getCount();
        }
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragmentAdapter != null) {
            fragmentAdapter.destroyItem(container, position, object);
            return;
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (fragmentAdapter != null) {
            return fragmentAdapter.isViewFromObject(view, object);
        }
        // In view mode the page key is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (fragmentAdapter != null) {
            fragmentAdapter.startUpdate(container);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (fragmentAdapter != null) {
            fragmentAdapter.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Forwarding start and finish is needed in fragment mode. The inner adapter opens a fragment
     * transaction while pages are instantiated or destroyed and commits it here.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (fragmentAdapter != null) {
            fragmentAdapter.finishUpdate(container);
        }
    }

    @Override
    public Parcelable saveState() {
        // View mode has no state to save.
        return fragmentAdapter != null ? fragmentAdapter.saveState() : null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (fragmentAdapter != null) {
            fragmentAdapter.restoreState(state, loader);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (fragmentAdapter != null) {
            return fragmentAdapter.instantiateItem(container, position);
        }
        // The view is added to the container and returned as its own key; destroyItem removes the
        // same object.
        container.addView(views.get(position));
        return views.get(position);
    }
}
