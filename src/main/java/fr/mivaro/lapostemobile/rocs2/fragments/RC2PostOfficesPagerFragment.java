/*
 * Hosts two pages, the post office list at index 0 and the map at index 1, in a ViewPager with two
 * buttons that switch between them. Each button click sends a tracker event that depends on the
 * page shown before the switch, changes the page and highlights the active button. The highlight
 * is also refreshed from setPrimaryItem, so swiping between pages keeps the buttons in step. Back
 * from the map returns to the list and is consumed; back from the list is left to the host.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseActivity;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCPostOfficePresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RC2PostOfficesPagerFragment extends AbstractBaseFragment<RCPostOfficePresenter, RCPostOfficePresenter.RCPostOfficeUi>
        implements RCPostOfficePresenter.RCPostOfficeUi, AbstractBaseActivity.BackPressedCallBack {

    /**
     * Page indices used by the adapter, the back handling and the button handlers. DisplayMode
     * limits them to PO and MAP.
     */
    public static final int PO = 0;
    public static final int MAP = 1;
    public static final String ID = "RCPostOffices";
    /**
     * Page count returned by getCount, which matches the two cases in getItem.
     */
    private static final int PAGER_FRAGMENT_NBR = 2;

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tv_choix_adresse_livraison)
    TextView mDeliveryAddressTitle;
    @BindView(R.id.mapListLayout)
    LinearLayout mMapListLayout;
    @BindView(R.id.mapButton)
    ImageButton mMapButton;
    @BindView(R.id.listButton)
    ImageButton mListButton;

    private MyFragmentAdapter mAdapter;

    @Override
    public RCPostOfficePresenter createPresenter() {
        return new RCPostOfficePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.rc_post_office_pager_frag;
    }

    @Override
    protected void initViews() {
        initAdapter();

        // A fresh screen starts on the list page with its button highlighted. A screen restored
        // from the stack keeps the page it is on.
        if (!wasRestoredFromStack()) {
            onListHaveBeenChosen();
        }
    }

    private void initAdapter() {
        // init pager adapter
        mAdapter = new MyFragmentAdapter(getChildFragmentManager());
        // ViewPager treats a limit below 1 as 1, so the neighbouring page still stays created.
        mPager.setOffscreenPageLimit(0);
        mPager.setAdapter(mAdapter);
    }

    /**
     * Returns true when it handled back by switching from the map to the list, and false when on
     * the list.
     */
    @Override
    public boolean onBackPressed() {
        // Handling back button so going back to the list fragment when you're in the map fragment. no back otherwise
        if (mPager.getCurrentItem() == MAP) {
            onListHaveBeenChosen();
            return true;
        }
        return false;
    }

    private class MyFragmentAdapter extends FragmentPagerAdapter {
        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
            // This call resolves to the enclosing fragment, because the adapter itself is not a
            // fragment.
            setRetainInstance(false);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new page fragment. Any position other than PO or MAP returns null,
            // which getCount keeps out of range.
            switch (position) {
                case PO:
                    return new RC2PostOfficeListFragment();
                case MAP:
                    return new RC2PostOfficeMapFragment();
            }
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this as the current page settles, including after a swipe, so the
            // button highlight follows the shown page.
            super.setPrimaryItem(container, position, object);
            toggleButtonState(position == MAP);
        }

        @Override
        public int getCount() {
            return PAGER_FRAGMENT_NBR;
        }
    }

    @OnClick(R.id.mapButton)
    void onMapHaveBeenChosen() {
        // The event is chosen from the page shown before the switch: map-to-map or list-to-map.
        if (mPager.getCurrentItem() == MAP) {
            RC2TrackerManager.getInstance(getContext()).choixBdpCarteCarteClicked();
        } else {
            RC2TrackerManager.getInstance(getContext()).choixBdpListeCarteClicked();
        }
        mPager.setCurrentItem(MAP);
        toggleButtonState(true);
    }

    @OnClick(R.id.listButton)
    void onListHaveBeenChosen() {

        // The same pattern applies for the list: map-to-list or list-to-list. It also runs from
        // initViews on a fresh screen, which sends the list-to-list event.
        if (mPager.getCurrentItem() == MAP) {
            RC2TrackerManager.getInstance(getContext()).choixBdpCarteListeClicked();
        } else {
            RC2TrackerManager.getInstance(getContext()).choixBdpListeListeClicked();
        }

        mPager.setCurrentItem(PO);
        toggleButtonState(false);
    }

    /**
     * The active button gets a gray background and the other becomes transparent. true means the
     * map is active.
     */
    void toggleButtonState(boolean map) {
        if (map) {
            mMapButton.setBackgroundColor(Color.GRAY);
            mListButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mListButton.setBackgroundColor(Color.GRAY);
            mMapButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public RCPostOfficePresenter.RCPostOfficeUi getUi() {
        return this;
    }

    /**
     * Lets lint check that int values used as display modes are PO or MAP. It is kept only in
     * source.
     */
    @IntDef({PO, MAP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayMode {
    }
}
