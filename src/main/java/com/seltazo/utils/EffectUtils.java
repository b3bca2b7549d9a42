/*
 * Builds hue-rotation color filters. Degrees are clamped to the range -180 to 180 and turned into
 * radians. A matrix that rotates colors around the luminance axis is then post-concatenated onto
 * the given ColorMatrix.
 */
package com.seltazo.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class EffectUtils {
	public static ColorFilter adjustHue(float degrees) {
		ColorMatrix CM = new ColorMatrix();
		// Starts from the identity matrix, so the filter holds only the rotation.
		EffectUtils.adjustHue(CM, degrees);
		return new ColorMatrixColorFilter(CM);

	}

	public static void adjustHue(ColorMatrix CM, float degrees) {
		// For example, 270 becomes 180, giving radians of pi.
		degrees = EffectUtils.cleanValue(degrees, 180f);
		float radians = (float) Math.PI * (degrees / 180);
		// Zero leaves CM untouched.
		if (radians != 0) {
			float cosVal = (float) Math.cos(radians);
			float sinVal = (float) Math.sin(radians); // Rotation matrix - Hue
			// rotation
			float lumR = +.213f;
			float lumG = +.715f;
			float lumB = +.072f;
			float[] mat = new float[] { lumR + cosVal * (1 - lumR) + sinVal
					* (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG),
					lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
					lumR + cosVal * (-lumR) + sinVal * (.143f),
					lumG + cosVal * (1 - lumG) + sinVal * (.140f),
					lumB + cosVal * (-lumB) + sinVal * (-.283f), 0, 0,
					lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)),
					lumG + cosVal * (-lumG) + sinVal * (lumG),
					lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0, 0, 0,
					0, 1, 0, 0, 0, 0, 0, 1 };
			CM.postConcat(new ColorMatrix(mat));
		}
	}

	// Helper for ColorMatrix adjustments.
	protected static float cleanValue(float value, float limit) {
		// For example, -200 with limit 180 gives max -180, then min -180.
		return Math.min(limit, Math.max(-limit, value));
	}
}
