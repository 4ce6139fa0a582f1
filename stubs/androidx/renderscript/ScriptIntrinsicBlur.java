// Stand-in for the RenderScript support library (not a Maven artifact): the blur intrinsic, done
// in plain Java as a gaussian blur (two separable passes, sigma = radius / 3, like the intrinsic's
// kernel) over each ARGB channel. Radii must be in (0, 25], as for the intrinsic.
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private final RenderScript mRs;
    private float mRadius = 5f;
    private Allocation mInput;

    private ScriptIntrinsicBlur(RenderScript rs) {
        mRs = rs;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        rs.checkAlive();
        return new ScriptIntrinsicBlur(rs);
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25): " + radius);
        }
        mRadius = radius;
    }

    public void setInput(Allocation input) {
        mInput = input;
    }

    /** Blurs the input into out (which may be the input itself). */
    public void forEach(Allocation out) {
        mRs.checkAlive();
        if (mInput == null) {
            throw new IllegalStateException("No input set");
        }
        if (out.mWidth != mInput.mWidth || out.mHeight != mInput.mHeight) {
            throw new IllegalArgumentException("Input and output sizes differ");
        }
        int w = mInput.mWidth;
        int h = mInput.mHeight;
        float[] kernel = kernel(mRadius);
        int[] tmp = new int[w * h];
        pass(mInput.mPixels, tmp, w, h, kernel, true);
        int[] result = new int[w * h];
        pass(tmp, result, w, h, kernel, false);
        System.arraycopy(result, 0, out.mPixels, 0, result.length);
    }

    private static float[] kernel(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = radius / 3f;
        float[] k = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            float v = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            k[i + r] = v;
            sum += v;
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        return k;
    }

    /** One 1-D pass, horizontal or vertical, clamping at the edges. */
    private static void pass(int[] src, int[] dst, int w, int h, float[] k, boolean horizontal) {
        int r = k.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int i = -r; i <= r; i++) {
                    int sx = horizontal ? clamp(x + i, w) : x;
                    int sy = horizontal ? y : clamp(y + i, h);
                    int p = src[sy * w + sx];
                    float kv = k[i + r];
                    a += ((p >>> 24) & 0xff) * kv;
                    red += ((p >> 16) & 0xff) * kv;
                    g += ((p >> 8) & 0xff) * kv;
                    b += (p & 0xff) * kv;
                }
                dst[y * w + x] = (round(a) << 24) | (round(red) << 16) | (round(g) << 8) | round(b);
            }
        }
    }

    private static int clamp(int v, int size) {
        return v < 0 ? 0 : (v >= size ? size - 1 : v);
    }

    private static int round(float v) {
        int i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : i);
    }
}
