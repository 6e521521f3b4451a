/*
 * Scales a view tree to the screen width. Sizes, margins, padding and text size are multiplied in
 * place, and the walk recurses into children. Because values are changed in place, each view
 * should be scaled only once.
 */
package com.obvivo.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按屏幕宽度适配尺寸: 以 360dp 宽为基准
 */
public class ViewReset {
	private final float density;
	private final float scale;

	public ViewReset() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		density = dm.density;
		// Width in dp over 360: 1080px at density 3 is 360dp, scale 1; 1440px at density 3 is
		// 480dp, scale about 1.33.
		scale = dm.widthPixels / density / 360f;
	}

	public int dp2px(int dp) {
		return (int) (dp * density + 0.5f);
	}

	/**将视图中所有控件尺寸自适应*/
	public void setViewsSize(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			// Only positive sizes scale; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 stay as they
			// are.
			if (lp.width > 0) lp.width = scale(lp.width);
			if (lp.height > 0) lp.height = scale(lp.height);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
				int start = mp.getMarginStart(), end = mp.getMarginEnd();
				mp.setMargins(scale(mp.leftMargin), scale(mp.topMargin), scale(mp.rightMargin), scale(mp.bottomMargin));
				mp.setMarginStart(scale(start));
				mp.setMarginEnd(scale(end));
			}
		}
		view.setPaddingRelative(scale(view.getPaddingStart()), scale(view.getPaddingTop()),
				scale(view.getPaddingEnd()), scale(view.getPaddingBottom()));
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// getTextSize is in pixels, so the scaled value is set back with the pixel unit.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setViewsSize(group.getChildAt(i));
			}
		}
	}

	private int scale(int size) {
		return Math.round(size * scale);
	}
}
