/*
 * Maps a level number to one of the marker drawables.
 */
package com.garbenia.moon.sync;

import com.garbenia.moon.R;

public class MarkerIcons {
    /**
     * Levels 1 to 9 pick ic_sex_pos_1 to ic_sex_pos_9. Any other value, such as 0 or 10, reaches
     * the default case and keeps ic_sex_pos_1.
     */
    public static int iconForLevel(int level) {
        int icon = R.drawable.ic_sex_pos_1;

        switch (level) {
            case 1:
                icon = R.drawable.ic_sex_pos_1;
                break;
            case 2:
                icon = R.drawable.ic_sex_pos_2;
                break;
            case 3:
                icon = R.drawable.ic_sex_pos_3;
                break;
            case 4:
                icon = R.drawable.ic_sex_pos_4;
                break;
            case 5:
                icon = R.drawable.ic_sex_pos_5;
                break;
            case 6:
                icon = R.drawable.ic_sex_pos_6;
                break;
            case 7:
                icon = R.drawable.ic_sex_pos_7;
                break;
            case 8:
                icon = R.drawable.ic_sex_pos_8;
                break;
            case 9:
                icon = R.drawable.ic_sex_pos_9;
                break;
            default:
                break;
        }

        return icon;
    }
}
