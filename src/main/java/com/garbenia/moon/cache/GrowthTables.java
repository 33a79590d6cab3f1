package com.garbenia.moon.cache;

import com.garbenia.moon.R;

public class GrowthTables {

        public static final int[] phaseSummaryIds = {
                R.string.icon_xiaomei,
                R.string.icon_kongwa,
                R.string.icon_qinggua,
                R.string.icon_mengmeixiong
        };

        /**
         * Four outer entries, as many as phaseSummaryIds. The entries hold 9, 8, 7 and 7 rows of four
         * values each, so loops must use each entry's own length.
         */
        public static final int[][][] growthStats = {
                { { 80, 70, 60, 90 }, { 80, 70, 50, 80 }, { 80, 60, 50, 70 }, { 80, 60, 50, 60 }, { 70, 50, 50, 50 }, { 70, 50, 40, 40 }, { 70, 50, 40, 30 }, { 70, 50, 40, 30 }, { 60, 40, 40, 20 } },
                { { 30, 20, 30, 80 }, { 30, 20, 30, 80 }, { 20, 20, 30, 70 }, { 20, 30, 40, 60 }, { 20, 30, 40, 60 }, { 40, 30, 40, 50 }, { 40, 40, 50, 50 }, { 40, 40, 50, 40 } },
                { { 60, 70, 100, 50 }, { 60, 70, 100, 50 }, { 60, 70, 100, 50 }, { 60, 80, 100, 60 }, { 70, 80, 90, 60 }, { 70, 80, 90, 60 }, { 70, 80, 90, 70 } },
                { { 100, 90, 70, 100 }, { 100, 100, 70, 100 }, { 100, 100, 70, 100 }, { 100, 100, 70, 100 }, { 90, 90, 60, 100 }, { 90, 90, 60, 100 }, { 80, 90, 60, 100 } }
        };

}
