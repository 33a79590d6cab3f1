package com.garbenia.moon.utils;

import android.view.View;

public class ViewAnimationUtils {
    public static int[] getOffsetInWindow(View windowView, View anchorView) {
        int[] windowLoc = new int[2];
        int[] anchorLoc = new int[2];

        windowView.getLocationInWindow(windowLoc);
        anchorView.getLocationInWindow(anchorLoc);

        // Gives the window's position relative to the anchor, e.g. window (0,0) and anchor
        // (100,200) give (-100,-200). The anchorLoc array is reused for the result.
        anchorLoc[0] = windowLoc[0] - anchorLoc[0];
        anchorLoc[1] = windowLoc[1] - anchorLoc[1];

        return anchorLoc;
    }

    public static void fadeIn(View v){
        // Alpha is not reset first, so the fade starts from the current alpha.
        v.setVisibility(View.VISIBLE);

        // Clear listeners (in case fadeOut was called directly before fadeIn)
        v.animate().setListener(null);

        // Cancel ongoing animation/ies
        v.animate().cancel();

        // Animate
        final float targetAlpha = 1.0f;
        v.animate().alpha(targetAlpha).start();
    }

    /**
     * The listener is cleared before cancel(), so cancelling an earlier fade does not notify its
     * listener. The new listener is attached only afterwards.
     */
    public static void fadeOut(View v) {
        // Clear listeners (in case fadeIn was called directly before fadeOut)
        v.animate().setListener(null);

        // Cancel ongoing animation/ies
        v.animate().cancel();

        // Animate
        v.animate().setListener(new FadeOutListener(v));
        final float targetAlpha = 0.0f;
        v.animate().alpha(targetAlpha).start();
    }
}
