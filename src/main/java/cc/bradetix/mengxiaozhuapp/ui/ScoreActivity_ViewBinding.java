/*
 * Assigns the score screen's views to the activity's fields and attaches three click handlers: the
 * action-bar right frame calls clickMenu, tvGpaCalculate calls gotoCalculate and tvHollandTest
 * calls gotoHolland. The clickable views are also kept in this object's fields. Every lookup is
 * required, so a missing id fails with the quoted description.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Binding for the score activity, from the ids in its annotations. The super constructor binds the
 * base activity's views first.
 */
public class ScoreActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private ScoreActivity target;

    private View menuButton;
    private View calculateButton;
    private View hollandButton;

    public ScoreActivity_ViewBinding(ScoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mLlScoreYearContainer = Utils.findRequiredViewAsType(source, R.id.mLlScoreYearContainer, "field 'mLlScoreYearContainer'", LinearLayout.class);
        // The same view fills mFlActionbarRight and receives the menu click; castView checks that
        // it is a FrameLayout.
        view = Utils.findRequiredView(source, R.id.mFlActionbarRight, "field 'mFlActionbarRight' and method 'clickMenu'");
        target.mFlActionbarRight = Utils.castView(view, R.id.mFlActionbarRight, "field 'mFlActionbarRight'", FrameLayout.class);
        menuButton = view;
        // The debouncing listener ignores a tap that comes right after another, so a double tap
        // calls clickMenu once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu();
            }
        });
        target.mLvScore = Utils.findRequiredViewAsType(source, R.id.mLvScore, "field 'mLvScore'", StickyListHeadersListView.class);
        // vBottom is stored as a plain View, so no cast is made.
        target.vBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'vBottom'");
        // The two bottom actions have no activity field; only their click handlers are bound.
        view = Utils.findRequiredView(source, R.id.tvGpaCalculate, "method 'gotoCalculate'");
        calculateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCalculate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHollandTest, "method 'gotoHolland'");
        hollandButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoHolland();
            }
        });
    }
}
