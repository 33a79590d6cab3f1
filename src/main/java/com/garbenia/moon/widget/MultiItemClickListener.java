/*
 * Toggles a MultiSelectDialog row when it is tapped, and toggles the row's first child TextView
 * with it so the label's selected styling follows. A tap that would select a new row is refused
 * with a toast once the owner's selection has three bits set. Deselecting a row is never refused.
 */
package com.garbenia.moon.widget;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenia.moon.R;
import com.garbenia.moon.utils.DeviceUtils;

class MultiItemClickListener implements View.OnClickListener {
    final MultiSelectDialog owner;

    MultiItemClickListener(MultiSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // check selected
        if (!v.isSelected()) {
            Pair selection = owner.getSelection();
            int bitMask = (Integer) selection.second;
            int selectedCount = DeviceUtils.countBits(bitMask);
            // The check runs before the toggle and uses exactly 3 as the count returned by
            // DeviceUtils.countBits for the bitmask in getSelection().second, so a fourth tap on
            // an unselected row leaves the state unchanged.
            if (selectedCount == 3) {
                Toast.makeText(owner.context, owner.context.getString(R.string.choose_less), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Each row must be a ViewGroup whose child 0 is a TextView; any other layout fails with
        // ClassCastException.
        ViewGroup viewGroup = (ViewGroup) v;
        TextView textView = (TextView) viewGroup.getChildAt(0);

        boolean selected = v.isSelected();
        v.setSelected(!selected);
        textView.setSelected(selected ? false : true);
    }
}
