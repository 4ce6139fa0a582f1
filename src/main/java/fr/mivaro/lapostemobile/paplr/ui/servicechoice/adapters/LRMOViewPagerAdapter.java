/*
 * Feeds the service choice carousel with four fixed pages, each an image and a title taken from
 * two parallel arrays at the same index. instantiateItem inflates a page, fills it and attaches a
 * click listener that reports a fixed product id to the callback. destroyItem removes the page
 * again.
 */
package fr.mivaro.lapostemobile.paplr.ui.servicechoice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.ui.servicechoice.viewHolders.StickerClickCallback;

public class LRMOViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * images and titles are read at the same position, and getCount uses images alone, so both
     * arrays must keep the same length and order.
     */
    private Integer[] images = {R.drawable.lr_50g_unit, R.drawable.lr_50g_x_5, R.drawable.lr_20g_unit, R.drawable.lr_20g_x_5};
    private Integer[] titles = {R.string.lettre_reco_50, R.string.lettre_reco_50_lot, R.string.lettre_reco_20_uni, R.string.lettre_reco_20_lot};
    /**
     * Hold the views of the page built most recently. Each instantiateItem call reassigns them,
     * and setOnClickAllPosition reads them right after.
     */
    private ImageView imageView;
    private TextView textView;
    private StickerClickCallback mCallBack;

    public LRMOViewPagerAdapter(Context context, StickerClickCallback callBack) {
        this.context = context;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the inflated page view itself
        // as the key object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.custom_layout, null);

        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        textView = (TextView) itemView.findViewById(R.id.textView);
        // Must run after the two fields above are assigned, because it fills and wires those
        // fields.
        setOnClickAllPosition(position);

        ((ViewPager) container).addView(itemView, 0);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    private void setOnClickAllPosition(int position) {

        imageView.setImageResource(images[position]);
        textView.setText(titles[position]);

        InstrumentationCallbacks.setOnClickListenerCalled(imageView, v -> {

            // The lambda captures position, so each page keeps its own id after the shared fields
            // move on. Positions 0 to 2 map to their own ids, and every other position, here only
            // 3, falls to default.
            switch (position) {
                case 0:
                    mCallBack.onStickerClick("018154");
                    break;
                case 1:
                    mCallBack.onStickerClick("018155");
                    break;
                case 2:
                    mCallBack.onStickerClick("018346");
                    break;
                default:
                    mCallBack.onStickerClick("017847");
                    break;
            }

        });
    }
}
