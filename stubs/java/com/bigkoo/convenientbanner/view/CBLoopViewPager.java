// Stand-in for ConvenientBanner's pager (com.bigkoo:convenientbanner, not served by Maven Central):
// a plain ViewPager; ConvenientBanner wraps around to the first page when turning.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class CBLoopViewPager extends ViewPager {
    public CBLoopViewPager(Context context) {
        super(context);
    }
}
