/*
 * Shows up to ten masked passcode characters as dot images inside a keypad container. The typed
 * text is kept in input, and the visibility of each dot tracks its length. Appending reveals the
 * dot at the new last position, deleting hides the dot at the removed position, and reset hides
 * them all. Icons come from the controller's theme when it has one, otherwise from drawables
 * chosen by the ScreenMode. showIncorrect and showPressed only swap images and leave visibility
 * alone.
 */
package com.garbenia.moon.lock;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class PasscodeDots {
    final AppLockKeypadController controller;

    private ArrayList<ImageView> dots;
    private String input;
    private View container;
    private ScreenMode style;

    public PasscodeDots(AppLockKeypadController controller, View container, ScreenMode style) {
        this.controller = controller;
        this.dots = new ArrayList<>();
        this.input = "";
        this.container = container;
        this.style = style;

        addDots();
    }

    public synchronized void append(String password) {
        // Input grows only while it is shorter than ten characters. For example, "123" plus "4"
        // gives "1234" and reveals the dot at index 3.
        if (input.length() < 10) {
            input = input.concat(password);
            showLastDot();
        }
    }

    public synchronized void deleteLast() {
        if (input.length() == 0) {
            return;
        }

        input = input.substring(0, input.length() - 1);

        // After trimming, the new length is the index of the dot that showed the removed
        // character: "1234" becomes "123" and hides dot 3.
        View dot = dots.get(input.length());
        dot.setVisibility(View.GONE);
    }

    public String getInput() {
        return input;
    }

    public void reset() {
        input = "";

        // Hides every dot first, then restores the default image and colour so that any earlier
        // incorrect or pressed look is undone.
        for (View dot : dots) {
            dot.setVisibility(View.GONE);
        }

        for (ImageView dot : dots) {
            if (controller.theme == null) {
                dot.setImageResource(getDefaultIcon());
                dot.clearColorFilter();
            } else {
                dot.setImageDrawable(controller.theme.frameDrawable);
                dot.setColorFilter(controller.theme.getFrameColor());
            }
        }
    }

    public void showIncorrect() {
        for (ImageView dot : dots) {
            if (controller.theme == null) {
                dot.setImageResource(getIncorrectIcon());
                dot.clearColorFilter();
            } else {
                // The themed error state uses the error drawable tinted with the theme's
                // background colour rather than its frame colour.
                dot.setImageDrawable(controller.theme.errorDrawable);
                dot.setColorFilter(controller.theme.getBackgroundColor());
            }
        }
    }

    public void showPressed() {
        for (ImageView dot : dots) {
            if (controller.theme == null) {
                // Unlike the other states, this leaves the colour filter as it was.
                dot.setImageResource(getPressedIcon());
            } else {
                dot.setImageDrawable(controller.theme.pressedDrawable);
            }
        }
    }

    private void addDots() {
        addDot(R.id.dot1);
        addDot(R.id.dot2);
        addDot(R.id.dot3);
        addDot(R.id.dot4);
        addDot(R.id.dot5);
        addDot(R.id.dot6);
        addDot(R.id.dot7);
        addDot(R.id.dot8);
        addDot(R.id.dot9);
        addDot(R.id.dot10);
    }

    private void addDot(int dotId) {
        // Missing ids are skipped, so dots holds only the views the layout provides, in dot1 to
        // dot10 order. List index i is the dot for character i+1.
        ImageView dot = (ImageView) container.findViewById(dotId);
        if (dot != null) {
            if (controller.theme == null) {
                dot.setImageResource(getDefaultIcon());
            } else {
                dot.setImageDrawable(controller.theme.frameDrawable);
                dot.setColorFilter(controller.theme.getFrameColor());
            }

            dot.setVisibility(View.GONE);
            dots.add(dot);
        }
    }

    private int getDefaultIcon() {
        // Only Setting has its own default and pressed icons; LockScreen and Backup share the
        // lock-screen ones.
        switch (style) {
            case Setting:
                return R.drawable.applock_setting_dot_default;
            case LockScreen:
            case Backup:
            default:
                return R.drawable.applock_dot_default;
        }
    }

    private int getIncorrectIcon() {
        // For the incorrect icon the split is reversed: only LockScreen differs, and Backup uses
        // the setting variant.
        switch (style) {
            case LockScreen:
                return R.drawable.applock_dot_incorrect;
            case Setting:
            case Backup:
            default:
                return R.drawable.applock_setting_dot_incorrect;
        }
    }

    private int getPressedIcon() {
        switch (style) {
            case Setting:
                return R.drawable.applock_setting_dot_pressed;
            case LockScreen:
            case Backup:
            default:
                return R.drawable.applock_dot_pressed;
        }
    }

    private void showLastDot() {
        // Keeps the list index in the range 0 to 9 for an input length of 1 to 10.
        if (input.length() > 0 && input.length() <= 10) {
            View dot = dots.get(input.length() - 1);
            dot.setVisibility(View.VISIBLE);
        }
    }
};
