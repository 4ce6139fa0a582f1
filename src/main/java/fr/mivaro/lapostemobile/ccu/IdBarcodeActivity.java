/*
 * Shows the signed-in customer's name, customer id and a Code 128 barcode built from that id, and
 * lets the user share a snapshot of that card as a PNG. onCreate reads the user from the
 * UserSetting singleton, then either restores the barcode bitmap saved by onSaveInstanceState or
 * draws a new one with generateBarCode. The share button runs three steps that must stay in order:
 * getBitmapFromView captures the content view, saveBitmapWithProvider writes it to
 * cache/images/image.png, and ShareCode exposes that same path through a FileProvider and opens a
 * share chooser.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.ccu.models.UserObject;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IdBarcodeActivity extends AbstractActivity {

    private ImageView mBarcodeView;
    /**
     * Barcode bitmap shown in mBarcodeView; it is also the value written to the state bundle, so a
     * recreated activity skips regeneration.
     */
    private Bitmap imageBitmap;
    private static final String BITMAP_IMAGE = "bitmap_image";

    private String mUsername, mUserId;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Snapshot of mContent taken on each share click; saveBitmapWithProvider reads it, so it must
     * be set before that call.
     */
    private Bitmap mImageShare;
    private ViewGroup mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBarcodeView = findViewById(R.id.id_barcode_barcodeview);
        TextView mNameTextView = findViewById(R.id.user_name_textview);
        TextView mUserIdTextView = findViewById(R.id.id_barcode_userid_textview);
        RelativeLayout mShareButton = findViewById(R.id.id_barcode_share_button);
        mContent = findViewById(R.id.id_barcode_dialog_content);

        // Getting username and id
        UserObject userObject = UserSetting.getInstance().getUserInfo();
        // Display name is first name, one space, then last name, e.g. first name "A" and name "B"
        // give "A B".
        mUsername = userObject.getFirstName() + " " + userObject.getName();
        mUserId = userObject.getCustomerId();

        // After a rotation or process restore the bitmap comes back from the bundle, so the
        // barcode is not encoded again.
        if (savedInstanceState != null) {
            imageBitmap = savedInstanceState.getParcelable(BITMAP_IMAGE);
        } else {
            // Generating bar code
            imageBitmap = generateBarCode();
        }

        mBarcodeView.setImageBitmap(imageBitmap);

        mUserIdTextView.setText(mUserId);

        mNameTextView.setText(mUsername);

        mShareButton.setOnClickListener(

            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The PNG must be written before ShareCode builds a Uri to the same cache
                    // path; if writing fails the share still runs against whatever is at that
                    // path.
                    mImageShare = getBitmapFromView(mContent);
                    saveBitmapWithProvider();
                    ShareCode();
                }
            });
    }

    private void saveBitmapWithProvider() {
        try {

            // This path must equal the one ShareCode rebuilds (cache dir, "images", "image.png");
            // each save overwrites the previous image.
            File mPath = new File(this.getCacheDir(), "images");
            mPath.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(mPath+"/"+"image.png");
            // PNG is lossless, so the quality argument 100 does not change the output.
            mImageShare.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the barcode so onCreate can restore it instead of calling generateBarCode again.
        savedInstanceState.putParcelable(BITMAP_IMAGE, imageBitmap);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_id_barcode;
    }

    @Override
    public void initView() {

    }

    private Bitmap generateBarCode() {
        DisplayMetrics display = getResources().getDisplayMetrics();
        // The screen width is converted to dp. For example, 1080 px at density 3.0 gives 360 dp,
        // so the barcode is asked 180 px wide; the bitmap takes the matrix's actual width.
        float dpWidth = display.widthPixels / display.density;

        MultiFormatWriter writer = new MultiFormatWriter();
        // Encoded content is the customer id prefixed with "CLI" and passed through Uri.encode;
        // e.g. id 123 gives CLI123, which stays unchanged because letters and digits are not
        // escaped.
        String finaldata = Uri.encode("CLI" + mUserId, "utf-8");

        try {
            // Generating the barcode
            BitMatrix bm = writer.encode(finaldata, BarcodeFormat.CODE_128, (int)(dpWidth/2), 180);

            // The bitmap keeps the matrix width but only 40 rows, so only the top 40 rows of the
            // requested 180-pixel-high matrix are copied.
            imageBitmap = Bitmap.createBitmap(bm.getWidth(), 40, Bitmap.Config.ARGB_8888);

            for (int i = 0; i < bm.getWidth(); i++) {
                for (int j = 0; j < 40; j++) {

                    // The height check keeps reads inside the matrix if it has fewer than 40 rows;
                    // pixels below it stay transparent.
                    if (((i<bm.getWidth())&&(j<bm.getHeight())))
                        imageBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }

        } catch (Exception exp) {
            // If encoding throws, the field keeps its earlier value, which is null on a fresh
            // start, so the image view shows nothing.
            Log.d("IdBarcodeActivity", "error on generateBarCode", exp);
        }
        return imageBitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Sharing only proceeds when the first result is a grant; a denial or an empty
                // result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShareCode();
                }
                break;
            default:
                // Other request codes are handed to the parent activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.para_id_code_bar);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }

    // share code principal
    public final static String SHARED_IMAGE_TITLE = "title";

    public final static String SHARED_IMAGE_MIME_TYPE = "image/png";
    public static final int SHARE_ACTION_REQUEST_CODE = 5447;
    public static final int SHARED_IMAGE_QUALITY = 100; // max 100 for share

    private void ShareCode() {
        // 1. Get the "images" folder inside the cache folder
        File mPath = new File(this.getCacheDir(), "images");
        File imageFile = new File(mPath, "image.png");
        // 2. Create a content Uri from the file to share
        Uri contentUri = FileProvider.getUriForFile(this, "fr.mivaro.lapostemobile.fileprovider", imageFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(SHARED_IMAGE_MIME_TYPE); // Set data type to image
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri); // set image to share
            // The chooser title comes from a string resource, and any result returns under
            // SHARE_ACTION_REQUEST_CODE.
            startActivityForResult(Intent.createChooser(shareIntent, getResources().getText(R.string.id_barcode_dialog_share_text)), SHARE_ACTION_REQUEST_CODE); // start sharing action
        }
    }


    // Get the bitmap from layout  to share with other apps
    private Bitmap getBitmapFromView(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first, or white when there is none, so transparent parts of
        // the card come out white in the PNG.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }
}
