package cc.bradetix.mengxiaozhuapp.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pages shown in a ViewPagerAdapter of fragments (guide pages, the add-lesson pages).
 * The tag tells the kinds of page apart, so one kind is added only once.
 */
public class LessonFragment extends Fragment {

    public String getFragmentTag() {
        return getClass().getName();
    }
}
