/*
 * Produces a blurred, smaller copy of a bitmap. The image is shrunk, run through the RenderScript
 * intrinsic blur, and copied into a new bitmap. The two-argument form supplies the default scale
 * and radius.
 */
package com.utilities.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

	private static final float BITMAP_SCALE = 0.4f;
	private static final float BLUR_RADIUS = 7.5f;

	public static Bitmap blur(Context context, Bitmap bitmap) {
		return blur(context, bitmap, BITMAP_SCALE, BLUR_RADIUS);
	}

	public static Bitmap blur(Context context, Bitmap bitmap, float bitmapScale, float blurRadius) {
		// The output keeps the reduced size: at the default 0.4 scale, a 1000x500 bitmap becomes
		// 400x200, which also makes the blur cheaper.
		int width = Math.round(bitmap.getWidth() * bitmapScale);
		int height = Math.round(bitmap.getHeight() * bitmapScale);
		Bitmap inputBitmap  = Bitmap.createScaledBitmap(bitmap, width, height, false);
		Bitmap outputBitmap  = Bitmap.createBitmap(inputBitmap);

		RenderScript rs  = RenderScript.create(context);
		ScriptIntrinsicBlur intrinsicBlur  = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		Allocation input  = Allocation.createFromBitmap(rs, inputBitmap);
		Allocation output  = Allocation.createFromBitmap(rs, outputBitmap);

		intrinsicBlur.setRadius(blurRadius);
		intrinsicBlur.setInput(input);
		intrinsicBlur.forEach(output);
		output.copyTo(outputBitmap);
		// The allocations, script and RenderScript context are released after the copy, so a
		// completed call keeps no RenderScript objects.
		input.destroy();
		output.destroy();
		intrinsicBlur.destroy();
		rs.destroy();
		return outputBitmap;
	}
}
