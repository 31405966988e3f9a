/*
 * Shows a single-choice list of countdown repeat options, read from the repeat_count_down string
 * array, and reports the chosen index. The constructor builds one unselected RepeatBean per array
 * entry. onCreate inflates the layout, binds the views and attaches a RepeatListAdapter over that
 * same list, so changes to the flags appear after notifyDataSetChanged. onStart marks the entry at
 * initialIndex each time the dialog is shown, taps move the mark, and the confirm button passes
 * selectedPosition to the listener.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.RepeatListAdapter;
import cc.bradetix.mengxiaozhuapp.model.RepeatBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class SelectCountDownRepeatDialog extends Dialog {

    @BindView(R.id.lv_repeat) ListView lvRepeat;

    List<RepeatBean> repeatList;
    RepeatListAdapter adapter;
    /**
     * Reset to initialIndex each time the dialog is shown, then updated when an item is tapped.
     */
    int selectedPosition = 0;

    RepeatSelectListener listener;

    @OnClick(R.id.iv_select_repeat_ok)
    void determine() {
        // The listener is called only on confirm. A cancelled pick is dropped because the next
        // onStart reselects initialIndex.
        dismiss();
        listener.onRepeatSelected(selectedPosition);
    }

    @OnClick(R.id.iv_select_repeat_cancel)
    void cancelRepeat() {
        dismiss();
    }

    public interface RepeatSelectListener {
        void onRepeatSelected(int position);
    }

    public SelectCountDownRepeatDialog(Context context, int themeResId, RepeatSelectListener listener) {
        super(context, themeResId);
        this.listener = listener;

        // The list is built once per dialog in array order, so the index reported to the listener
        // is a position in the repeat_count_down array.
        repeatList = new ArrayList<>();
        String[] array = context.getResources().getStringArray(R.array.repeat_count_down);
        for(String repeat : array) {
            RepeatBean bean = new RepeatBean();
            bean.setContent(repeat);
            bean.setHasSelect(false);
            repeatList.add(bean);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_repeat);
        ButterKnife.bind(this);

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();

        // Sets the window width to 300 dp, converted to pixels.
        wmlp.width = DensityUtil.dip2px(300);

        adapter = new RepeatListAdapter(getContext(), repeatList);
        lvRepeat.setAdapter(adapter);

        // Only the clicked entry stays marked as selected
        lvRepeat.setOnItemClickListener(CountDownRepeatItemListener.create(this));
    }

    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clearing every flag before marking the tapped entry leaves exactly one entry marked.
            // position indexes the same list the adapter shows.
            for(int i = 0; i < repeatList.size(); i++) {
                repeatList.get(i).setHasSelect(false);
            }
            repeatList.get(position).setHasSelect(true);
            adapter.notifyDataSetChanged();
            selectedPosition = position;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for(int i = 0; i < repeatList.size(); i++) {
            repeatList.get(i).setHasSelect(false);
        }
        // initialIndex must be a valid index into the option array, or get throws
        // IndexOutOfBoundsException. onStart runs after onCreate, so the adapter already exists
        // here.
        repeatList.get(initialIndex).setHasSelect(true);
        selectedPosition = initialIndex;
        adapter.notifyDataSetChanged();
    }

    /**
     * Must be set through setInitialIndex before show() to take effect. It marks the entry and
     * sets selectedPosition.
     */
    private  int initialIndex = 0;

    public void setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
    }
}
