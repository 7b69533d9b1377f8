// Stand-in for androidx.renderscript (not served): a small working replacement written from this
// app's callers. A separable Gaussian blur in Java (sigma = 0.4 * radius + 0.6, as RenderScript's
// intrinsic), edges clamped, each ARGB channel blurred.
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    // Nothing native is held here, so there is nothing to free.
    public void destroy() {
    }

    public void forEach(Allocation output) {
        int w = input.width, h = input.height, r = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        float[] k = new float[2 * r + 1];
        float sum = 0f;
        for (int i = -r; i <= r; i++) {
            k[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += k[i + r];
        }
        for (int i = 0; i < k.length; i++) k[i] /= sum;
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, k, r, 1, w);
        pass(tmp, output.pixels, h, w, k, r, w, 1);
    }

    // Blurs along lines of length n (step between neighbours), for m lines (lineStep between them).
    private static void pass(int[] src, int[] dst, int n, int m, float[] k, int r, int step, int lineStep) {
        for (int line = 0; line < m; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int j = -r; j <= r; j++) {
                    int p = src[base + Math.min(n - 1, Math.max(0, i + j)) * step];
                    float f = k[j + r];
                    a += f * (p >>> 24);
                    red += f * ((p >> 16) & 0xff);
                    g += f * ((p >> 8) & 0xff);
                    b += f * (p & 0xff);
                }
                dst[base + i * step] = (Math.round(a) << 24) | (Math.round(red) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
