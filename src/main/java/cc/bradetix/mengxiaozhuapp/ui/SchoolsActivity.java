/*
 * Fetches the school list and shows it in a ListView, filtered by a search field, then acts on the
 * school the user taps. loadSchools feeds showSchools, which replaces allSchools and runs
 * filterSchools with the current keyword. filterSchools rebuilds shownSchools and shownNames in
 * step, and the adapter reads shownNames directly. A tap stores the school in shared data and then
 * either returns a url, simply closes, or starts SchoolBindActivity; a 220 result from that
 * activity is passed on to this screen's caller. After the list's first layout, the keyword field
 * gets focus and the keyboard is shown.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.model.SchoolList;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The school list: pick a school (with a search filter) to bind its account. Extras: action (the
 * page to open once bound: lesson, score, exam), isJump (false: only remember the school), source
 * (1: picked for the web binding page, which gets result 220 and the page's url back) and name.
 */
public class SchoolsActivity extends BaseMengActivity {

    @BindView(R.id.et_schools_keyword)
    EditText mEtKeyword;
    @BindView(R.id.lv_schools)
    ListView mLvSchools;
    @BindView(R.id.tv_schools_no_data)
    TextView mTvNoData;

    String action;
    boolean isJump;
    int source;

    List<SchoolList.SchoolBean> allSchools = new ArrayList<>();
    /**
     * shownSchools and shownNames are filled together, so index i of the adapter's names is the
     * school at index i of shownSchools.
     */
    List<SchoolList.SchoolBean> shownSchools = new ArrayList<>();
    List<String> shownNames = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private static final int REQUEST_BIND = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schools;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If an extra is missing, the defaults are: action null, isJump true and source 0.
        action = getIntent().getStringExtra("action");
        isJump = getIntent().getBooleanExtra("isJump", true);
        source = getIntent().getIntExtra("source", 0);

        // The adapter wraps shownNames itself, so filterSchools changes that list in place and
        // calls notifyDataSetChanged instead of building a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shownNames);
        mLvSchools.setAdapter(adapter);
        mLvSchools.setOnItemClickListener(SchoolsItemClickListener.create(this));
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterSchools(s.toString().trim());
            }
        });
        layoutListener = SchoolsLayoutListener.create(this);
        mLvSchools.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        loadSchools();
    }

    private void loadSchools() {
        requests.add(app.getHttpApi().fetchSchoolList(new ResultCallback() {
            @Override
            public void onResult(String msg) {
                showSchools(msg, false);
            }

            @Override
            public void onWarning(String msg) {
                // onWarning is handled as a cached answer: the list is shown, but a bad code is
                // not reported.
                showSchools(msg, true);
            }

            @Override
            public void onError(Throwable error) {
                // On failure the empty-state text appears only if no schools were ever loaded, so
                // an earlier list stays usable.
                mTvNoData.setVisibility(allSchools.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }));
    }

    private void showSchools(String response, boolean fromCache) {
        SchoolList schoolList = gson.fromJson(response, SchoolList.class);
        // A non-zero code or missing data leaves the current list unchanged.
        if (schoolList.getCode() != 0 || schoolList.getData() == null) {
            if (!fromCache) {
                ErrorHelper.showError(this, schoolList.getCode());
            }
            return;
        }
        allSchools.clear();
        allSchools.addAll(schoolList.getData());
        // Reapplying the typed keyword keeps the list matching any text entered before the data
        // arrived.
        filterSchools(mEtKeyword.getText().toString().trim());
    }

    private void filterSchools(String keyword) {
        shownSchools.clear();
        shownNames.clear();
        for (SchoolList.SchoolBean school : allSchools) {
            // An empty keyword shows every school; otherwise the name must contain the keyword,
            // case-sensitively. With 'Tech', 'Tech Univ' is kept and 'Hightech' is hidden. Schools
            // without a name appear only when the keyword is empty.
            if (TextUtils.isEmpty(keyword) || (school.getName() != null && school.getName().contains(keyword))) {
                shownSchools.add(school);
                shownNames.add(school.getName());
            }
        }
        adapter.notifyDataSetChanged();
        mTvNoData.setVisibility(shownSchools.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Remembers the school, then: back to the web binding page with its url (source 1), just closes
     * (isJump false), or opens the binding form for it.
     */
    static void onSchoolClick(SchoolsActivity activity, AdapterView parent, View view, int position, long id) {
        SchoolList.SchoolBean school = activity.shownSchools.get(position);
        // The school is stored before the branch, so all three paths remember it.
        activity.app.setShareData("school_id", school.getId());
        activity.app.setShareData("school_name", school.getName());
        if (activity.source == 1) {
            Intent intent = new Intent();
            intent.putExtra("url", new UrlBuilder("https://app-server.example/bind/edu")
                    .addParam("schoolID", String.valueOf(school.getId()))
                    .addParam("token", activity.app.token)
                    .build());
            // Result 220 tells the web binding page that a school was picked; the url extra
            // carries the school id and the app token.
            activity.setResult(220, intent);
            activity.finish();
        } else if (!activity.isJump) {
            activity.finish();
        } else {
            Intent intent = new Intent(activity, SchoolBindActivity.class);
            intent.putExtra("schoolName", school.getName());
            intent.putExtra("schoolID", school.getId());
            intent.putExtra("action", activity.action);
            // Its result comes back in onActivityResult under REQUEST_BIND.
            activity.startActivityForResult(intent, REQUEST_BIND);
        }
    }

    /**
     * Once the list is laid out the listener goes, and the search field gets the focus.
     */
    static void onListLaidOut(SchoolsActivity activity) {
        // The listener is removed on the first call, so focusing happens once and not after every
        // later layout.
        activity.mLvSchools.getViewTreeObserver().removeGlobalOnLayoutListener(activity.layoutListener);
        // Posted so that the focus request runs after the current layout pass.
        activity.mEtKeyword.post(SchoolsPostRunnable.create(activity));
    }

    static void focusKeyword(SchoolsActivity activity) {
        // Skips a closing screen or a field that already has focus, so a repeat call does nothing.
        if (activity.isFinishing() || activity.mEtKeyword.hasFocus()) {
            return;
        }
        activity.mEtKeyword.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.mEtKeyword, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 220: bound, the binding page went on to the target page; 223: pick another school here.
        if (requestCode == REQUEST_BIND && resultCode == 220) {
            // Passes the success code on to this screen's caller and closes; any other result
            // leaves the list open.
            setResult(220);
            finish();
        }
    }
}
