/*
 * Shows score, lesson and "cet" entries inside MainActivity and routes taps on them to a screen
 * chosen from stored preferences. onCreateView inflates the layout and calls initView, which binds
 * views and click handlers, caches the host activity and reads the token once. Each tap goes
 * through openPage, which checks for a chosen school first, then for binding, and only then opens
 * the target screen. onResume calls refreshUpdateState, which shows or hides an "updated" marker
 * for each entry from stored read flags.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.ui.LessonActivity;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;
import cc.bradetix.mengxiaozhuapp.ui.SchoolBindActivity;
import cc.bradetix.mengxiaozhuapp.ui.SchoolsActivity;
import cc.bradetix.mengxiaozhuapp.ui.ScoreActivity;
import cc.bradetix.mengxiaozhuapp.ui.WebActivity;
import cc.bradetix.mengxiaozhuapp.util.UrlBuilder;

import org.xutils.common.util.LogUtil;

public class AppFragment2 extends Fragment {
    private View rootView;
    /**
     * Read once in initView, so a token saved later is not seen until the view is created again.
     */
    private String token;
    /**
     * Set in initView; openPage and refreshUpdateState read preferences through it, so they must
     * not run before onCreateView.
     */
    MainActivity activity;
    String className;
    @BindView(R.id.tv_fragment_app2_score_updated)
    public TextView mTvUpdateScore;
    @BindView(R.id.tv_fragment_app2_lesson_updated)
    public TextView mTvUpdateLesson;
    @BindView(R.id.tv_fragment_app2_cet_updated)
    public TextView mTvUpdateCet;
    @BindView(R.id.aiv_lesson_right)
    public ImageView mAivLesson;
    @BindView(R.id.aiv_score_right)
    public ImageView mAivScore;
    @BindView(R.id.aiv_cet_right)
    public ImageView mAivCet;


    /**
     * p is the page key: "score", "lesson" or anything else, which falls to the web page branch.
     * It is also passed on as the "action" extra to the selection and binding screens.
     */
    private void openPage(String p) {
        // A school id of -1 is treated as no school chosen. For example, id 12 with is_school_bind
        // true and p "score" opens ScoreActivity.
        int schoolId = activity.getPrefs().getInt("school_id");
        // No school chosen yet: let the user pick one first
        if(schoolId == -1) {
            Intent intent = new Intent(activity, SchoolsActivity.class);
            intent.putExtra("action", p);
            intent.putExtra("source", 0);
            startActivity(intent);
        } else {
            Intent intent;
            // The flag is read with a false default, so a missing flag counts as not bound.
            if(activity.getPrefs().getBoolean("is_school_bind", false)) {
                if ("score".equals(p)) {
                    intent = new Intent(activity, ScoreActivity.class);
                } else if("lesson".equals(p)) {
                    intent = new Intent(activity, LessonActivity.class);
                } else {
                    intent = new Intent(activity, WebActivity.class);
                    // Any key other than "score" or "lesson" lands here; the web page gets a URL
                    // carrying the page name, the cached token and the school id as query
                    // parameters.
                    intent.putExtra("url", new UrlBuilder("https://server.example/0/0/app/api")
                            .addParam("name", "cet")
                            .addParam("token", token)
                            .addParam("schoolID", String.valueOf(schoolId))
                            .build());
                    intent.putExtra("title", "详情");
                    intent.putExtra("name", "cet");
                }
            } else {
                // School chosen but not bound yet: go to the binding page
                intent = new Intent(activity, SchoolBindActivity.class);
                // The id is read again under the same key, so it equals schoolId above.
                String schoolName = activity.getPrefs().getString("school_name");
                int schoolID = activity.getPrefs().getInt("school_id");
                intent.putExtra("schoolName", schoolName);
                intent.putExtra("schoolID", schoolID);
                intent.putExtra("action", p);
            }
            // Starts whichever of the three intents was built above.
            startActivity(intent);
        }
    }

    /**
     * Must run after rootView is set, since binding looks views up in it; the cast assumes the
     * host is a MainActivity and fails otherwise.
     */
    public void initView() {
        ButterKnife.bind(this, rootView);
        activity = (MainActivity) getActivity();
        token = activity.getPrefs().getString("token");
        className = getClass().getSimpleName();
    }

    @OnClick(R.id.rl_fragment_app_score)
    void gotoScore() {
        openPage("score");
    }

    @OnClick(R.id.rl_fragment_app_lesson)
    void gotoLesson() {
        openPage("lesson");
    }

    @OnClick(R.id.rl_fragment_app_cet)
    void gotoCet() {
        openPage("cet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater does not apply the layout parameters of the
        // layout's root element.
        rootView = inflater.inflate(R.layout.fragment_app2, null);
        initView();
        return rootView;
    }



    public void refreshUpdateState() {
        LogUtil.e("aaaaaaaaa");
        // Each flag defaults to true, so an entry with no stored flag shows no marker; false shows
        // the text and swaps the arrow for the update icon.
        if(activity.getPrefs().getBoolean("update_score_is_read", true)) {
            mTvUpdateScore.setVisibility(View.GONE);
            mAivScore.setImageResource(R.mipmap.ic_right);
        } else {
            mTvUpdateScore.setVisibility(View.VISIBLE);
            mAivScore.setImageResource(R.mipmap.ic_right_update);
        }
        if(activity.getPrefs().getBoolean("update_lesson_is_read", true)) {
            mTvUpdateLesson.setVisibility(View.GONE);
            mAivLesson.setImageResource(R.mipmap.ic_right);
        } else {
            mTvUpdateLesson.setVisibility(View.VISIBLE);
            mAivLesson.setImageResource(R.mipmap.ic_right_update);
        }
        if(activity.getPrefs().getBoolean("update_cet_is_read", true)) {
            mTvUpdateCet.setVisibility(View.GONE);
            mAivCet.setImageResource(R.mipmap.ic_right);
        } else {
            mTvUpdateCet.setVisibility(View.VISIBLE);
            mAivCet.setImageResource(R.mipmap.ic_right_update);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so flags changed while another screen was in front
        // show up when the user comes back.
        refreshUpdateState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
