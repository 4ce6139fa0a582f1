/*
 * Shows the service choice screen: two buttons that pick a user identity through the presenter, a
 * tappable area that opens a discovery page, and a carousel of stickers whose taps open a product
 * details screen. The base activity takes the layout from getLayout and the presenter from
 * createPresenter, then calls initViews, where the listeners, the navigator and the carousel
 * adapter are set up. The shared data model is reset on setup and on every resume, so each visit
 * starts with empty state.
 */
package fr.mivaro.lapostemobile.paplr.ui.servicechoice;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ad4screen.sdk.Tag;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.ui.servicechoice.adapters.LRMOViewPagerAdapter;
import fr.mivaro.lapostemobile.paplr.ui.servicechoice.viewHolders.StickerClickCallback;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.navigator.Navigator;
import fr.mivaro.lapostemobile.ui.CirclePageIndicator;

@Tag(name = "A4SPAPLR")
public class LRMOServiceChoice
        extends LRBaseActivity<LRServiceChoicePresenter, LRServiceChoicePresenter.LRServiceChoiceUi>
        implements LRServiceChoicePresenter.LRServiceChoiceUi, StickerClickCallback {

    public static final String ID = "lrmo_service_choice";
    /**
     * Assigned in initViews and used by onStickerClick, so sticker taps depend on initViews having
     * run first.
     */
    public Navigator navigator;

    @BindView(R.id.button_part)
    Button mButton_part;
    @BindView(R.id.button_pro)
    Button mButton_pro;
    @BindView(R.id.discoverServiceTxtView)
    TextView mDiscoverServiceTxtView;
    @BindView(R.id.headerTextView)
    TextView mHeaderTextView;
    @BindView(R.id.discoverService)
    ConstraintLayout mDiscoverService;
    @BindView(R.id.item_carousel_view_pager)
    ViewPager viewPager;
    @BindView(R.id.carousel_indicator)
    CirclePageIndicator mPageIndicator;

    @BindView(R.id.content_frame_sliding)
    ViewGroup productFagmentContainer;

    @BindView(R.id.mainContainer)
    ViewGroup mainContainer;
    protected RecyclerView mRecyclerView;

    @Override
    public LRServiceChoicePresenter createPresenter() {
        return new LRServiceChoicePresenter();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Tracks the screen and resets the data model before any listener is wired, so no state
        // from an earlier flow is visible to the clicks set up below.
        BoutiqueMainManager.getInstance().getTracker().trackPAPLRHome();
        /*Clean logic steps*/
        getDataModel().reset();
        init();

        FragmentManager mFragmentManager = getSupportFragmentManager();
        navigator = new Navigator(mFragmentManager, this);

        // The activity is both the adapter's context and its sticker callback, so taps on carousel
        // pages come back to onStickerClick.
        LRMOViewPagerAdapter adapter = new LRMOViewPagerAdapter(this, this);
        viewPager.setAdapter(adapter);
        mPageIndicator.setViewPager(viewPager);
        disallowTouchEventOnIndicator();
    }

    private void disallowTouchEventOnIndicator() {
        mPageIndicator.setEnabled(false);
        mPageIndicator.setClickable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after backing out of a later step, so a
        // choice made earlier is dropped.
        LRMDataModel.getInstance().reset();
    }

    private void init() {
        // Each listener is set through the instrumentation helper rather than directly. The two
        // buttons go to the presenter, which records the choice and then calls back
        // navigateToCodeBar.
        InstrumentationCallbacks.setOnClickListenerCalled(mDiscoverService, v -> LRNavigator.onDiscoverServiceClicked(this));
        InstrumentationCallbacks.setOnClickListenerCalled(mButton_part, v -> getPresenter().onPartClicked());
        InstrumentationCallbacks.setOnClickListenerCalled(mButton_pro, v -> getPresenter().onProClicked());
    }

    @Override
    public void navigateToCodeBar() {
        LRNavigator.navigateToCodeBar(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.lrmo_service_choice;
    }

    @Override
    public LRServiceChoicePresenter.LRServiceChoiceUi getUi() {
        return this;
    }

    @Override
    public void onStickerClick(String id) {
        navigator.navigateToProductDetailsActivity(id);
    }
}
