/*
 * Lays out the guide overlay once its targets are measured. On each pre-draw pass it waits until
 * target A has a width. It then computes spot points at the target centres and sizes three
 * side-by-side circle views that split the scroll view into regions, one spot per region. Finally
 * it places the guide text, starts the pulse and unregisters itself. The adult check gives three
 * spots (A, B, D); otherwise there are two (A, D) and circle B is hidden.
 */
package com.garbenia.moon.ui;

import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.utils.ViewAnimationUtils;

class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	final TodayFragment fragment;
	PreDrawLayoutListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public boolean onPreDraw() {
		// A width of 0 means layout has not happened yet; the false return below cancels this
		// frame, so the check runs again on a later pass.
		if(fragment.guideTargetA.getWidth() > 0) {
			fragment.guideShown = true;
			fragment.guideRoot.setVisibility(View.VISIBLE);
			boolean adult = AgeVerifier.isAdult();
			//locate the SpotView
			int cIndex = -1; 
			// The array length equals the spot count: 3 when adult, 2 otherwise.
			fragment.spotPoints = new Point[adult ? 3 : 2];
			for(int i = 0; i < fragment.spotPoints.length; i++)
				fragment.spotPoints[i] = new Point();
			
			// If target B is unmeasured, the fragment's guideTargetB field itself is replaced with
			// target C, so later readers of that field see C.
			if(fragment.guideTargetB.getWidth() == 0) {
				fragment.guideTargetB = fragment.guideTargetC;
			}
			
			// This 20 dp offset is added to every spot's y and to the right edges of regions A and
			// B.
			int topOffset = DimensionUtils.dpToPx(20f);
			int[] loc1 = ViewAnimationUtils.getOffsetInWindow(fragment.guideTargetA, fragment.guideRoot);
			int[] loc2 = ViewAnimationUtils.getOffsetInWindow(fragment.guideTargetB, fragment.guideRoot);
			int[] loc3 = ViewAnimationUtils.getOffsetInWindow(fragment.guideTargetD, fragment.guideRoot);
			// Each spot is its target's centre in guideRoot coordinates, shifted down by
			// topOffset. For example, a 100x40 target at (30, 200) with a 60 px offset gives (80,
			// 280).
			fragment.spotPoints[0].x = loc1[0] + fragment.guideTargetA.getWidth() / 2;
			fragment.spotPoints[0].y = loc1[1] + fragment.guideTargetA.getHeight() / 2 + topOffset;
			if(adult) {
				fragment.spotPoints[1].x = loc2[0] + fragment.guideTargetB.getWidth() / 2;
				fragment.spotPoints[1].y = loc2[1] + fragment.guideTargetB.getHeight() / 2 + topOffset;
				cIndex = 2;
			} else 
				cIndex = 1;
			// cIndex puts target D's spot in the last slot for either array length.
			fragment.spotPoints[cIndex].x = loc3[0] + fragment.guideTargetD.getWidth() / 2;
			fragment.spotPoints[cIndex].y = loc3[1] + fragment.guideTargetD.getHeight() / 2 + topOffset;
			
			//divide the guide into regions in advance, corresponding to the subviews of the overall
			//guide. each region should contains one spotpoint
			
			//locate the cornercircleview for pointA
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)fragment.guideCircleA.getLayoutParams();
			// Region A runs from the left edge to target A's right edge plus the offset, at full
			// scroll-view height.
			lp.width = loc1[0] + fragment.guideTargetA.getWidth() + topOffset;
			lp.leftMargin = 0;
			lp.topMargin = 0;
			lp.height = fragment.scrollView.getHeight();
			fragment.guideCircleA.setCircleRadius(DimensionUtils.dpToPx(39f));
			// The offsets move the circle from the region centre to the target centre. For
			// example, width 150 and centre x 80 give offsetX 75 - 80 = -5.
			fragment.guideCircleA.setOffsetX(lp.width / 2 - (loc1[0] + fragment.guideTargetA.getWidth() / 2));
			fragment.guideCircleA.setOffsetY(fragment.scrollView.getHeight() / 2 - (loc1[1] + fragment.guideTargetA.getHeight() / 2));
			fragment.guideCircleA.setLayoutParams(lp);
			
			//cornercircleview for pointB if any
			int nextLeft;
			if(adult) {
				fragment.guideCircleB.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lpb = (RelativeLayout.LayoutParams)fragment.guideCircleB.getLayoutParams();
				// Region B starts where A ends and reaches B's right edge plus the offset. Its
				// offsetX adds leftMargin because loc2 is in root coordinates.
				lpb.leftMargin = lp.leftMargin + lp.width;
				lpb.width = loc2[0] + fragment.guideTargetB.getWidth() + topOffset - lpb.leftMargin;
				lpb.topMargin = 0;
				lpb.height = fragment.scrollView.getHeight();
				fragment.guideCircleB.setCircleRadius(DimensionUtils.dpToPx(39f));
				fragment.guideCircleB.setOffsetX(lpb.width / 2 - (loc2[0] + fragment.guideTargetB.getWidth() / 2) + lpb.leftMargin);
				fragment.guideCircleB.setOffsetY(fragment.scrollView.getHeight() / 2 - (loc2[1] + fragment.guideTargetB.getHeight() / 2));
				fragment.guideCircleB.setLayoutParams(lpb);
				nextLeft = lpb.leftMargin + lpb.width;
			} else {
				fragment.guideCircleB.setVisibility(View.GONE);
				nextLeft = lp.leftMargin + lp.width;
			}
			
			//cornercircleview for pointC
			RelativeLayout.LayoutParams lpc = (RelativeLayout.LayoutParams)fragment.guideCircleC.getLayoutParams();
			lpc.leftMargin = nextLeft;
			// Region C takes the remaining width of the scroll view, so the three regions together
			// cover it.
			lpc.width = fragment.scrollView.getWidth() - lpc.leftMargin;
			lpc.topMargin = 0;
			lpc.height = fragment.scrollView.getHeight();
			fragment.guideCircleC.setCircleRadius(DimensionUtils.dpToPx(39f));
			fragment.guideCircleC.setOffsetX(lpc.leftMargin + lpc.width / 2 - (loc3[0] + fragment.guideTargetD.getWidth() / 2));
			fragment.guideCircleC.setOffsetY(fragment.scrollView.getHeight() / 2 - (loc3[1] + fragment.guideTargetD.getHeight() / 2));
			fragment.guideCircleC.setLayoutParams(lpc);
			
			lp = (RelativeLayout.LayoutParams)fragment.guideText.getLayoutParams();
			// The guide text sits 60 dp above target A's top.
			lp.topMargin = loc1[1] - DimensionUtils.dpToPx(60f);
			fragment.guideText.setLayoutParams(lp);
			
			// Removing the listener stops the layout from being recomputed on later frames.
			fragment.restartPulse();
			fragment.guideRoot.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		// The method returns false even after layout, so this frame is skipped and the next pass
		// draws with the new params.
		return false;
	}
}
