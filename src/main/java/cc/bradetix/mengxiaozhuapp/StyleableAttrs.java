package cc.bradetix.mengxiaozhuapp;

/**
 * The styleable attribute groups of the app's custom views (res/values/attrs.xml), in the index
 * order the views read them.
 */
public final class StyleableAttrs {

    public static final class StyleableGroups {
        public static final int[] CommonActionBar = R.styleable.CommonActionBar;
        public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
        public static final int[] PlanEditItemView = R.styleable.PlanEditItemView;
    }
}
