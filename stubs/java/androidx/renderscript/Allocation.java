// Stand-in for androidx.renderscript (not served): a small working replacement written from this
// app's callers. An allocation holds a copy of a bitmap's ARGB pixels.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation a = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(a.pixels, 0, a.width, 0, 0, a.width, a.height);
        return a;
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    // Nothing native is held here, so there is nothing to free.
    public void destroy() {
    }
}
