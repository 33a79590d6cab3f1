/*
 * Builds map marker bitmaps for SexMapActivity. Each one paints a selected or unselected pin, then
 * a round background, then a level icon on top. Every result is stored in the activity's
 * markerIconCache, so all factory instances share the same bitmaps.
 */
package com.garbenia.moon.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.R;
import com.garbenia.moon.sync.MarkerIcons;

public class MarkerIconFactory {
    /**
     * Field for the enclosing SexMapActivity.
     */
    final SexMapActivity activity;

    /**
     * Constructs an instance of the marker icon factory.
     *
     * @param activity the enclosing SexMapActivity
     */
    public MarkerIconFactory(final SexMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Method for creating the marker icon.
     *
     * @param selected the selected status of the marker
     * @param level    the level of the marker
     * @return the created marker icon as a bitmap
     */
    public Bitmap createMarkerIcon(final boolean selected, final int level) {
        Bitmap output = null;
        // The cache key joins the flag and the level as text; for example, selected=true with
        // level=3 gives "true3". The fixed true or false prefix keeps different levels apart.
        String suffix = "" + selected + level;

        if (activity.markerIconCache.containsKey(suffix)) {
            output = (Bitmap) activity.markerIconCache.get(suffix);
        } else {
            // The canvas is 40 by 52 dp, converted to device pixels.
            output = Bitmap.createBitmap(DimensionUtils.dpToPx(40.0F), DimensionUtils.dpToPx(52.0F), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Drawable baseDrawable = activity.getResources().getDrawable(selected ? R.drawable.location_selected : R.drawable.location_unselect);
            Drawable avatarBgDrawable = activity.getResources().getDrawable(R.drawable.loc_pop_bg);
            Drawable avatarDrawable = activity.getResources().getDrawable(MarkerIcons.iconForLevel(level));

            baseDrawable.setBounds(0, 0, output.getWidth(), output.getHeight());
            baseDrawable.draw(canvas);

            int offset = DimensionUtils.dpToPx(2.5f);
            // The inner square is sized from the pin drawable's intrinsic width, not the bitmap
            // width. With an intrinsic width of 100 px and an offset of 5 px, it spans 5 to 95 on
            // both axes.
            int width = baseDrawable.getIntrinsicWidth() - offset * 2;
            int height = width;

            avatarBgDrawable.setBounds(offset, offset, offset + width, offset + height);
            avatarDrawable.setBounds(offset, offset, offset + width, offset + height);
            // The drawing order sets the stacking: pin first, then background, then the level icon
            // on top.
            avatarBgDrawable.draw(canvas);
            avatarDrawable.draw(canvas);

            activity.markerIconCache.put(suffix, output);
        }

        return output;
    }
}
