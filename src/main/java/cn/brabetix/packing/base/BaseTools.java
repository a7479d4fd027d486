/*
 * Holds one stateless conversion from density-independent pixels to pixels.
 */
package cn.brabetix.packing.base;

import android.content.Context;

public class BaseTools {

	/**
	 * dp to whole pixels for the screen's density, rounded to the nearest.
	 */
	public static int dip2px(Context context, float dpValue) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values: 230 dp at density 1.5 gives 345.5,
		// which becomes 345.
		return (int) (dpValue * density + 0.5f);
	}
}
