/*
 * Toggles an OptionDialog row's selected state on tap. Turning a row on is refused with a toast
 * when DeviceUtils.countBits of the owner's getBitmask is exactly 3; turning a row off is never
 * refused. Only the row view itself is toggled, not its children.
 */
package com.garbenia.moon.widget;

import android.view.View;
import android.widget.Toast;

import com.garbenia.moon.R;
import com.garbenia.moon.utils.DeviceUtils;

class OptionItemClickListener implements View.OnClickListener {
    final OptionDialog owner;

    OptionItemClickListener(OptionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // check selected
        if (!v.isSelected()) {
            int bitMask = owner.getBitmask();
            int selectedCount = DeviceUtils.countBits(bitMask);
            if (selectedCount == 3) {
                Toast.makeText(owner.context, owner.context.getString(R.string.choose_less), Toast.LENGTH_LONG).show();
                return;
            }
        }

        boolean selected = v.isSelected();
        v.setSelected(selected ? false : true);
    }
}
