/*
 * Shows a swipeable five-page tutorial for the service and leads into its shop catalogue.
 * initViews builds the content list from the two parallel resource arrays, hands it to a pager
 * adapter that inflates one page per entry, and links the dots indicator to the pager. Back steps
 * one page left before leaving the screen, and the button on the first page opens the catalogue.
 */
package fr.mivaro.lapostemobile.paplr.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.squareup.picasso.Picasso;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.ui.custom.DotsPageIndicator;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager;
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity;

import java.util.ArrayList;
import java.util.List;

public class LRMODiscoverService
        extends LRBaseActivity<LRDiscoverServicePresenter, LRDiscoverServicePresenter.LRDiscoverServiceUi>
        implements LRDiscoverServicePresenter.LRDiscoverServiceUi {

    public static final String ID = "lrmo_discover_service";

    @BindView(R.id.lrmo_tutorial_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.image_indicator)
    DotsPageIndicator titleIndicator;

    TutorialAdapter tutorialAdapter;

    List<Content> contents;

    /**
     * Image and description resources are paired by index; resString must hold at least as many
     * entries as resImg, or loadAndPrepareData throws on the missing index.
     */
    int[] resImg = {R.drawable.lrmo_tuto_1,
                    R.drawable.lrmo_tuto_2,
                    R.drawable.lrmo_tuto_3,
                    R.drawable.lrmo_tuto_4,
                    R.drawable.lrmo_tuto_5};

    int[] resString = {R.string.lrmo_tutorial_description_1,
                       R.string.lrmo_tutorial_description_2,
                       R.string.lrmo_tutorial_description_3,
                       R.string.lrmo_tutorial_description_4,
                       R.string.lrmo_tutorial_description_5};

    /**
     * Requires contents to exist already, which initViews ensures just before calling this; entry
     * i gets image i and text i, so five pages result.
     */
    private void loadAndPrepareData() {
        for (int i = 0; i < resImg.length; i++) {
            contents.add(i, new Content(resImg[i], resString[i]));
        }
    }

    public class Content {
        private int img;
        private int description;

        public Content(int img, int description) {
            this.img = img;
            this.description = description;
        }

        public int getImg() {
            return img;
        }

        public int getDescription() {
            return description;
        }
    }

    @Override
    public LRDiscoverServicePresenter createPresenter() {
        return new LRDiscoverServicePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.lrmo_discover_service;
    }

    @Override
    public LRDiscoverServicePresenter.LRDiscoverServiceUi getUi() {
        return this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        BoutiqueMainManager.getInstance().getTracker().trackDiscoveringTheService();

        contents = new ArrayList<>();
        loadAndPrepareData();

        tutorialAdapter = new TutorialAdapter();
        mViewPager.setAdapter(tutorialAdapter);
        // Both branches set full opacity, so every page stays opaque whatever its offset.
        mViewPager.setPageTransformer(true, (view, position) -> {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(1);
            } else { // (-1,+Infinity]
                view.setAlpha(1);
            }
        });
        titleIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onBackPressed() {
        // Back moves one page left, for example from page 3 to page 2; only on page 0 does it fall
        // through to the default back handling.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds views for one page at a time: instantiateItem rebinds the three fields to each newly
     * inflated page, so they refer to the page created last.
     */
    class TutorialAdapter extends PagerAdapter {

        @BindView(R.id.lrmo_tutorial_img)
        ImageView mImageView;

        @BindView(R.id.lrmo_tutorial_description)
        TextView  mDescription;

        @BindView(R.id.lrmo_button)
        Button    mButton;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public int getCount() {
            // Page count follows contents, which is filled in initViews before the adapter is
            // created.
            return contents.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(getLayoutResId(), container, false);
            // Binding must come before the uses below, which would otherwise touch the previous
            // page's views or null fields.
            ButterKnife.bind(this, view);
            container.addView(view);

            Picasso.get().load(contents.get(position).getImg()).into(mImageView);
            // Each page inflates a fresh layout, so only page 0 keeps its button visible; on pages
            // 1 to 4 it is hidden.
            if (position != 0) {
                mButton.setVisibility(View.GONE);
            }
            InstrumentationCallbacks.setOnClickListenerCalled(mButton, v -> onLrmClick());
            mDescription.setText(getActivity().getString(contents.get(position).getDescription()));

            return view;
        }


        /**
         * Opens the catalogue for category 195 and records the same id and a display name in
         * CategoryManager.
         */
        public void onLrmClick() {
            // Display next activity
            startActivity(BoutiqueActivity.getIntentForCatalogue(getActivity(), "195"));
            CategoryManager.setCategoryId("195");
            CategoryManager.setCategoryName("Lettre recommand\u00e9e mobile");
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object here is the view returned by instantiateItem, so removing it undoes that
            // addView.
            container.removeView((View) object);
        }

        private int getLayoutResId() {
            return R.layout.lrmo_tutorial_item;
        }
    }
}
