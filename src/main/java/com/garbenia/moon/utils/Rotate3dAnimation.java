/*
 * Turns a view about the vertical axis through (centerX, centerY), moving it along the depth axis
 * and changing its alpha as it goes. The Camera is created in initialize, which must run before
 * applyTransformation.
 */
package com.garbenia.moon.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // The angle is linear in time; for example, from 0 to 90 at time 0.5 gives 45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        camera.save();
        // Forward runs start at depth and end at zero, while reverse runs start at zero and end at
        // depth.
        if (this.reverse)
            camera.translate(0, 0, depth * interpolatedTime);
        else
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Forward runs raise alpha from 0.2 to 1, while reverse runs lower it from 1 to 0.8.
        if (!reverse) {
            final float startAlpha = 0.2f;
            final float deltaAlpha = (1.0f - startAlpha);
            t.setAlpha(startAlpha + (deltaAlpha * interpolatedTime));
        }
        else
            t.setAlpha(1.0f - (0.2f * interpolatedTime));

        // Moves the pivot to the origin before the camera transform and back after it, so the view
        // turns about the center point.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
