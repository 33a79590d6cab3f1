package com.garbenia.moon.sync;

public class MarkerIcons {
    public static int iconForLevel(int level) {
        int icon = 2130837814;

        switch (level) {
            case 1:
                icon = 2130837814;
                break;
            case 2:
                icon = 2130837815;
                break;
            case 3:
                icon = 2130837816;
                break;
            case 4:
                icon = 2130837817;
                break;
            case 5:
                icon = 2130837818;
                break;
            case 6:
                icon = 2130837819;
                break;
            case 7:
                icon = 2130837820;
                break;
            case 8:
                icon = 2130837821;
                break;
            case 9:
                icon = 2130837822;
                break;
            default:
                break;
        }

        return icon;
    }
}
