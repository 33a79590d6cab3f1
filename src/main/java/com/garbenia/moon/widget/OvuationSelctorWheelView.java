/*
 * Shows a non-cyclic wheel with two ovulation labels and reports which one is chosen, as 1 or 2.
 * initView resolves the labels from string resources. The change callback copies the wheel's
 * current text into selectedValue, and getSelectedIndex maps that text back by comparing it with
 * the two resolved labels. setCurrentItem takes the same 1-based numbers and converts them to the
 * wheel's 0-based positions.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.wellavio.daily.R;
import com.garbenia.moon.ui.calendar.ArrayWheelAdapter;
import com.garbenia.moon.wheelview.WheelChangeListener;
import com.garbenia.moon.wheelview.WheelView;

public class OvuationSelctorWheelView extends RelativeLayout implements WheelChangeListener {

    private WheelView wheelView;
    /**
     * values to display
     */
    ArrayWheelAdapter adapter;
    private String selectedValue;
    private String secondValue;
    private String firstValue;

    /**
     * The order here fixes the wheel positions: the first entry is position 0 (index 1) and the
     * second is position 1 (index 2).
     */
    int[] valueResIds = {R.string.first_ovuation,R.string.second_ovulation};

    public OvuationSelctorWheelView(Context context) {
        super(context);
        initView(context);
    }

    public OvuationSelctorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OvuationSelctorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the wheel with this id updates the selection, and the text is read from the
        // wheelView field rather than from the callback's values.
        int id = wheel.getId();
        switch (id) {
            case R.id.wv_ovulation_type:
                selectedValue = wheelView.getCurrentItemText();
                break;
        }
    }

    /**
     * get the selected ovulation's index
     *
     * @return 1 or 2, or -1 if nothing matches
     */
    public int getSelectedIndex() {
        if (TextUtils.isEmpty(selectedValue)) {
            return -1;
        }

        // The second label is tested first, so if both resources resolve to the same text the
        // result is 2.
        if (selectedValue.equals(secondValue)) {
            return 2;
        } else if (selectedValue.equals(firstValue)) {
            return 1;
        }

        return -1;
    }

    /**
     * Values other than 1 and 2 are ignored; 2, for example, moves the wheel to position 1.
     */
    public void setCurrentItem(int item) {
        switch (item) {
            case 1:
            case 2:
                wheelView.setCurrentItem(item - 1);
                break;
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_wheel_ovulation_selector, this, true);
        secondValue = getContext().getString(R.string.second_ovulation);
        firstValue = getContext().getString(R.string.first_ovuation);
        wheelView = (WheelView) findViewById(R.id.wv_ovulation_type);

        String[] ovulationTypes = new String[valueResIds.length];
        for (int i = 0; i < valueResIds.length; i++) {
            ovulationTypes[i] = getContext().getString(valueResIds[i]);
        }

        adapter = new ArrayWheelAdapter(ovulationTypes);
        wheelView.setAdapter(adapter);
        wheelView.setCurrentItem(0);
        // Seeds the selection so getSelectedIndex has a value before the user scrolls.
        selectedValue = wheelView.getCurrentItemText();
        wheelView.setCyclic(false);
        // The listener is registered after the initial setCurrentItem, so that call cannot reach
        // onChanged.
        wheelView.addChangingListener(this);
    }
}
