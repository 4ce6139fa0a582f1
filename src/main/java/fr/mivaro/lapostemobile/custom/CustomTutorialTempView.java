/*
 * Plain view that paints a given bitmap at the top-left corner; initData swaps the bitmap and
 * schedules a redraw, and the bitmap must be non-null before drawing.
 */
package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class CustomTutorialTempView extends View {

    private Bitmap mBackGround;

    public CustomTutorialTempView(Context context, Bitmap bitmapBlur) {
        super(context);
        initData(bitmapBlur);
    }

    public void initData(Bitmap backGround) {
        mBackGround = backGround;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBackGround, 0, 0, null);
    }
}
