/*
 * Compound view that shows an optional icon beside a line of text, inflated from mc_bullet_view
 * into this LinearLayout. Each constructor first inflates and binds the image and text children.
 * The constructors that take attributes then read the Bullet styleable to set the icon and the
 * text, and when a string resource is given they turn the text into an underlined link that opens
 * that string as a URI. Public setters change the text, icon, text color, text size, icon size and
 * margins later, turning dp into pixels with the screen density.
 */
package fr.mivaro.mcommercelib.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class BulletView extends LinearLayout {
    /**
     * Added before truncating to int so that dp-to-pixel conversions round to the nearest pixel
     * instead of always rounding down.
     */
    private static final float HALF_SIZE = 0.5f;

    // region Variable

    @BindView(R.id.bullet_image)
    ImageView imageView;

    @BindView(R.id.bullet_text)
    TextView textView;

    // endregion

    // region Constructors

    public BulletView(Context context) {
        super(context);
        inflateView();
    }

    public BulletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
        // Styling needs the bound children, so inflateView must run first.
        applyStyle(attrs, 0, 0);
    }

    public BulletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
        applyStyle(attrs, defStyleAttr, 0);
    }

    public BulletView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView();
        applyStyle(attrs, defStyleAttr, defStyleRes);
    }

    // endregion

    private void inflateView() {
        // Binds the imageView and textView fields to the children just inflated into this view;
        // both fields are null until this runs.
        ButterKnife.bind(this, inflate(getContext(), R.layout.mc_bullet_view, this));
    }

    private void applyStyle(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.Bullet, defStyleAttr, defStyleRes);
        try {
            // Index 0 is the icon, 1 the link resource and 2 the text, and -1 marks a missing
            // resource. The text is set before the link because underline copies the text already
            // shown.
            addImage(array.getResourceId(0, -1));
            addText(array.getString(2));
            addLink(array.getResourceId(1, -1));
        } finally {
            // Returns the TypedArray to its pool even when one of the setters throws.
            array.recycle();
        }
    }

    private void addImage(int resourceId) {
        if (resourceId != -1) {
            imageView.setImageResource(resourceId);
        } else {
            // With no icon attribute the image is collapsed so that it takes no room.
            imageView.setVisibility(GONE);
        }
    }

    private void addText(String text) {
        textView.setText(text);
    }

    private void addLink(final int resourceId) {
        if (resourceId != -1) {
            underline();
            InstrumentationCallbacks.setOnClickListenerCalled(textView, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is a string resource, read at click time and opened with
                    // ACTION_VIEW; a web address, for example, goes to a browser.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(resourceId))));
                }
            });
        }
    }

    private void underline() {
        SpannableString spannableString = new SpannableString(textView.getText());
        // The span covers the whole current text, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        textView.setText(spannableString);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setImage(int res) {
        // Unlike addImage, -1 leaves the current icon and its visibility untouched.
        if (res != -1) {
            imageView.setImageResource(res);
        }
    }

    public void setTextColor(int color) {
        try {
            this.textView.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextSize(int size) {
        // The size is in scale-independent pixels, so it follows the user's font scale.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setIconSize(int sizeWidthDIP, int sizeHeightDIP) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
        // For example, 25 dp at density 1.5 gives 37.5 + 0.5 = 38.0, which truncates to 38 px.
        layoutParams.width = (int) ((sizeWidthDIP * scale) + HALF_SIZE);
        layoutParams.height = (int) ((sizeHeightDIP * scale) + HALF_SIZE);
        this.imageView.setLayoutParams(layoutParams);
    }

    public void setMarginLeft(int marginDp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int marginPixels = (int) ((marginDp * scale) + HALF_SIZE);
        // The cast requires the parent to be a RelativeLayout; layout params from any other parent
        // make it throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.leftMargin = marginPixels;
        this.setLayoutParams(layoutParams);
    }

    public void setMarginTop(int marginDp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        int marginPixels = (int) ((marginDp * scale) + HALF_SIZE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layoutParams.topMargin = marginPixels;
        this.setLayoutParams(layoutParams);
    }
}
