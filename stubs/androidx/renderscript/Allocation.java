// Stand-in for the RenderScript support library (not a Maven artifact): an allocation holding a
// bitmap's pixels as ARGB ints. createFromBitmap copies the pixels in, copyTo writes them back.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    private final RenderScript mRs;
    private final Element mElement;
    final int mWidth;
    final int mHeight;
    final int[] mPixels;

    private Allocation(RenderScript rs, Element element, int width, int height) {
        mRs = rs;
        mElement = element;
        mWidth = width;
        mHeight = height;
        mPixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        rs.checkAlive();
        Allocation a = new Allocation(rs, Element.RGBA_8888(rs), bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(a.mPixels, 0, a.mWidth, 0, 0, a.mWidth, a.mHeight);
        return a;
    }

    public Element getElement() {
        return mElement;
    }

    public void copyTo(Bitmap bitmap) {
        mRs.checkAlive();
        if (bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) {
            throw new IllegalArgumentException("Bitmap size " + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + " does not match the allocation " + mWidth + "x" + mHeight);
        }
        bitmap.setPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
    }
}
