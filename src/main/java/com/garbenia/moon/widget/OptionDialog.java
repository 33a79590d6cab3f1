/*
 * Shows a nine-row option dialog, presets its rows from a bitmask, and lets
 * OptionItemClickListener toggle them under the same three-row cap. Unlike MultiSelectDialog, the
 * row fields are package-visible, a row whose bit is clear keeps its inflated state, and the
 * button listeners leave the dialog field set. getBitmask and getSelectedIndex read the live rows,
 * so show must run before either is called.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.R;
import com.garbenia.moon.utils.DeviceUtils;

public class OptionDialog {

    /**
     * Set by show; the item click listener uses it for its toast.
     */
    Context context;
    AlertDialogBuilder dialog;
    /**
     * Optional; both button listeners skip it when it is null.
     */
    PickerCallback listener;

    /**
     * Package-private and null until show binds them.
     */
    RelativeLayout option0, option1, option2, option3, option4;
    RelativeLayout option5, option6, option7, option8;
    /**
     * A single instance is shared by all nine rows.
     */
    private View.OnClickListener itemClickListener = new OptionItemClickListener(OptionDialog.this);

    public void show(Context context, int bitmask) {
        dialog = new AlertDialogBuilder(context);
        this.context = context;

        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.option_select_dialog, null);

        dialog.setTitle(context.getString(R.string.option_select_title));
        dialog.setView(view);

        // Row ids are one-based, so option_row_1 is option0 and bit 0. Only set bits change a row;
        // for a clear bit the row keeps whatever selected state the layout inflates with.
        option0 = (RelativeLayout) view.findViewById(R.id.option_row_1);
        if (DeviceUtils.isBitSet(bitmask, 0)) {
            option0.setSelected(true);
        }

        option1 = (RelativeLayout) view.findViewById(R.id.option_row_2);
        if (DeviceUtils.isBitSet(bitmask, 1)) {
            option1.setSelected(true);
        }

        option2 = (RelativeLayout) view.findViewById(R.id.option_row_3);
        if (DeviceUtils.isBitSet(bitmask, 2)) {
            option2.setSelected(true);
        }

        option3 = (RelativeLayout) view.findViewById(R.id.option_row_4);
        if (DeviceUtils.isBitSet(bitmask, 3)) {
            option3.setSelected(true);
        }

        option4 = (RelativeLayout) view.findViewById(R.id.option_row_5);
        if (DeviceUtils.isBitSet(bitmask, 4)) {
            option4.setSelected(true);
        }

        option5 = (RelativeLayout) view.findViewById(R.id.option_row_6);
        if (DeviceUtils.isBitSet(bitmask, 5)) {
            option5.setSelected(true);
        }

        option6 = (RelativeLayout) view.findViewById(R.id.option_row_7);
        if (DeviceUtils.isBitSet(bitmask, 6)) {
            option6.setSelected(true);
        }

        option7 = (RelativeLayout) view.findViewById(R.id.option_row_8);
        if (DeviceUtils.isBitSet(bitmask, 7)) {
            option7.setSelected(true);
        }

        option8 = (RelativeLayout) view.findViewById(R.id.option_row_9);
        if (DeviceUtils.isBitSet(bitmask, 8)) {
            option8.setSelected(true);
        }

        option0.setOnClickListener(itemClickListener);
        option1.setOnClickListener(itemClickListener);
        option2.setOnClickListener(itemClickListener);
        option3.setOnClickListener(itemClickListener);
        option4.setOnClickListener(itemClickListener);
        option5.setOnClickListener(itemClickListener);
        option6.setOnClickListener(itemClickListener);
        option7.setOnClickListener(itemClickListener);
        option8.setOnClickListener(itemClickListener);

        // Both button listeners receive this instance so they can reach listener.
        dialog.setPositiveButton(context.getString(R.string.ok_label), new OptionPositiveListener(OptionDialog.this));
        dialog.setNegativeButton(context.getString(R.string.cancel_label), new OptionNegativeListener(OptionDialog.this));
        dialog.show(true);
    }

    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    /**
     * ORs in bit i for each selected row i, which is the same encoding show accepts. Example:
     * option3 and option4 selected give 8 | 0x10 = 0x18 (24), and no selection gives 0.
     */
    public int getBitmask() {
        int bitmask = 0;
        if (option0.isSelected()) {
            bitmask = bitmask | 1;
        }

        if (option1.isSelected()) {
            bitmask = bitmask | 2;
        }

        if (option2.isSelected()) {
            bitmask = bitmask | 4;
        }

        if (option3.isSelected()) {
            bitmask = bitmask | 8;
        }

        if (option4.isSelected()) {
            bitmask = bitmask | 0x10;
        }

        if (option5.isSelected()) {
            bitmask = bitmask | 0x20;
        }

        if (option6.isSelected()) {
            bitmask = bitmask | 0x40;
        }

        if (option7.isSelected()) {
            bitmask = bitmask | 0x80;
        }

        if (option8.isSelected()) {
            bitmask = bitmask | 0x100;
        }

        return bitmask;
    }

    /**
     * Scans the rows in ascending order and returns the first selected index, ignoring any later
     * selected rows, or -1 when no row is selected. Example: rows 2 and 5 selected return 2.
     */
    public int getSelectedIndex() {
        if (option0.isSelected()) {
            return 0;
        }
        if (option1.isSelected()) {
            return 1;
        }
        if (option2.isSelected()) {
            return 2;
        }
        if (option3.isSelected()) {
            return 3;
        }
        if (option4.isSelected()) {
            return 4;
        }
        if (option5.isSelected()) {
            return 5;
        }
        if (option6.isSelected()) {
            return 6;
        }
        if (option7.isSelected()) {
            return 7;
        }
        if (option8.isSelected()) {
            return 8;
        }
        return -1;
    }
}
