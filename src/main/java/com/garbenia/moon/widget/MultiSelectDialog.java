/*
 * Shows a nine-row multi-select dialog whose starting row states come from a bitmask, where bit i
 * selects row i. MultiItemClickListener toggles rows on tap and enforces the three-row cap by
 * calling getSelection. The positive and negative listeners notify the PickerCallback given to
 * setListener and clear the dialog field. getSelection reads the live row views, so show must run
 * before it is called.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.R;
import com.garbenia.moon.utils.DeviceUtils;

import java.util.ArrayList;

public class MultiSelectDialog {

    /**
     * Set by show; the item click listener uses it for its toast.
     */
    Context context;
    /**
     * Builder of the dialog currently shown; both button listeners set it to null after
     * dismissing.
     */
    AlertDialogBuilder dialog;
    /**
     * Optional; both button listeners check it for null before calling.
     */
    PickerCallback listener;

    /**
     * These stay null until the first show, so getSelection throws NullPointerException if it is
     * called earlier.
     */
    private RelativeLayout option0, option1, option2, option3, option4;
    private RelativeLayout option5, option6, option7, option8;
    /**
     * One instance is shared by all nine rows and reused across show calls.
     */
    private View.OnClickListener itemClickListener = new MultiItemClickListener(MultiSelectDialog.this);

    /**
     * Builds a new dialog and rebinds every option field on each call, so getSelection reads the
     * rows of the most recently shown dialog. Bits above 8 in bitmask are ignored.
     */
    public void show(Context context, int bitmask) {
        dialog = new AlertDialogBuilder(context);
        this.context = context;

        // The root of multi_select_dialog must be a RelativeLayout, or this cast throws.
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.multi_select_dialog, null);

        dialog.setTitle(context.getString(R.string.multi_select_title));
        dialog.setView(view);

        // Row ids are one-based while fields and bit positions are zero-based, so
        // multi_option_row_1 maps to option0 and bit 0.
        option0 = (RelativeLayout) view.findViewById(R.id.multi_option_row_1);
        option1 = (RelativeLayout) view.findViewById(R.id.multi_option_row_2);
        option2 = (RelativeLayout) view.findViewById(R.id.multi_option_row_3);
        option3 = (RelativeLayout) view.findViewById(R.id.multi_option_row_4);
        option4 = (RelativeLayout) view.findViewById(R.id.multi_option_row_5);
        option5 = (RelativeLayout) view.findViewById(R.id.multi_option_row_6);
        option6 = (RelativeLayout) view.findViewById(R.id.multi_option_row_7);
        option7 = (RelativeLayout) view.findViewById(R.id.multi_option_row_8);
        option8 = (RelativeLayout) view.findViewById(R.id.multi_option_row_9);

        // Every row is set explicitly to true or false, so no row keeps its inflated default
        // state. Example: a bitmask of 5 (binary 101) selects option0 and option2 only.
        if (DeviceUtils.isBitSet(bitmask, 0)) {
            option0.setSelected(true);
        } else {
            option0.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 1)) {
            option1.setSelected(true);
        } else {
            option1.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 2)) {
            option2.setSelected(true);
        } else {
            option2.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 3)) {
            option3.setSelected(true);
        } else {
            option3.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 4)) {
            option4.setSelected(true);
        } else {
            option4.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 5)) {
            option5.setSelected(true);
        } else {
            option5.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 6)) {
            option6.setSelected(true);
        } else {
            option6.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 7)) {
            option7.setSelected(true);
        } else {
            option7.setSelected(false);
        }

        if (DeviceUtils.isBitSet(bitmask, 8)) {
            option8.setSelected(true);
        } else {
            option8.setSelected(false);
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

        // Both button listeners receive this instance so they can reach listener and reset dialog.
        dialog.setPositiveButton(context.getString(R.string.ok_label), new MultiPositiveListener(MultiSelectDialog.this));
        dialog.setNegativeButton(context.getString(R.string.cancel_label), new MultiNegativeListener(MultiSelectDialog.this));
        dialog.show(true);
    }

    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the selection from each row's current state. first is an ArrayList of the selected
     * indices in ascending order, and second is the Integer bitmask with bit i set for row i.
     * Example: rows 1 and 8 selected give ([1, 8], 0x102 = 258), and no selection gives ([], 0).
     * The Pair is raw, so callers cast second themselves, as MultiItemClickListener does.
     */
    public Pair getSelection() {
        int bitmask = 0;
        ArrayList<Integer> list = new ArrayList<>();

        if (option0.isSelected()) {
            // The masks double per row, from 1 up to 0x100 for option8, so the result uses only
            // the low nine bits.
            bitmask = bitmask | 1;
            list.add(0);
        }

        if (option1.isSelected()) {
            bitmask = bitmask | 2;
            list.add(1);
        }

        if (option2.isSelected()) {
            bitmask = bitmask | 4;
            list.add(2);
        }

        if (option3.isSelected()) {
            bitmask = bitmask | 8;
            list.add(3);
        }

        if (option4.isSelected()) {
            bitmask = bitmask | 0x10;
            list.add(4);
        }

        if (option5.isSelected()) {
            bitmask = bitmask | 0x20;
            list.add(5);
        }

        if (option6.isSelected()) {
            bitmask = bitmask | 0x40;
            list.add(6);
        }

        if (option7.isSelected()) {
            bitmask = bitmask | 0x80;
            list.add(7);
        }

        if (option8.isSelected()) {
            bitmask = bitmask | 0x100;
            list.add(8);
        }

        return new Pair(list, bitmask);
    }
}
