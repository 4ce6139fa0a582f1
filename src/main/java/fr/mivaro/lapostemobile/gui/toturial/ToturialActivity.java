/*
 * Hosts the tutorial as a swipeable ViewPager of nine fragments: a welcome page, seven
 * FunctionToturialFragment pages each given a title, a message and a POS_ value, and the end page.
 * A page-change listener swaps the indicator image to match the selected page. The close button
 * follows the same exit path as the end page, finishing the activity and starting MainActivity
 * unless isFromSideMenu is set. The back key does nothing while the secure preference FIRST_LAUCH
 * is still true.
 */
package fr.mivaro.lapostemobile.gui.toturial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.adapter.FragmentAdapter;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class ToturialActivity extends FragmentActivity {


    /**
     * Values passed to each FunctionToturialFragment, not pager indices: POS_PREPARER is 3 while
     * its page sits at index 1. They are non-final, so any class can change them before the pages
     * are built.
     */
    public static int POS_PREPARER = 3;
    public static int POS_AFFRANCHIR = 5;
    public static int POS_LOCALISER = 4;
    public static int POS_SUIVRE = 2;
    public static int POS_PERSONNAL = 6;
    public static int POS_FAVORIS = 7;
    public static int POS_UTILISATION = 8;

    /**
     * Static and never written here, so its value lasts for the whole process across tutorial
     * launches; both exit paths read it to decide whether to start MainActivity.
     */
    public static boolean isFromSideMenu = false;

    //Objects
    private ViewPager mViewPager;
    private ImageView mBtnClose;
    private ImageView mImgIndicator;
    /**
     * Indicator drawables indexed by pager position; it needs one entry per fragment (nine), or
     * onPageSelected would index past the end of the array.
     */
    private int[] lstResIndicator;
    private Context mContext;

    //Used for the View Pager, responsible for managing different fragments
    private List<Fragment> lstFragment;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toturial);
        mContext = this;
        initView();
    }

    @Override
    public void onBackPressed() {
        // The preference defaults to true when the key is absent, so back is ignored until other
        // code stores false; super.onBackPressed is never called, so the default back handling
        // never closes this activity.
        boolean isFirstLanch = SecurePreferences.getInstance(ToturialActivity.this).getBoolean(mContext, "FIRST_LAUCH", true);
        if (!isFirstLanch)
            GeneralUtils.finishActivityWithAnim(mContext);
    }

    private void initView() {
        //get reference of objects
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mBtnClose = (ImageView) findViewById(R.id.btn_close);
        mImgIndicator = (ImageView) findViewById(R.id.img_indicator);
        initViewPager();
        //add listener for BTN CLOSE
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnClose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start MainActivity
                // and finish toturial activity
                startMainActivity();
            }
        });
    }

    /**
     * The order of the add calls defines the page order, and the indicator array must follow the
     * same order and length.
     */
    private void initViewPager() {
        // Useful for the implementation of indicator effect
        lstResIndicator = new int[]{R.drawable.indi_1, R.drawable.indi_2, R.drawable.indi_3, R.drawable.indi_4,
                R.drawable.indi_5, R.drawable.indi_6, R.drawable.indi_7, R.drawable.indi_8, R.drawable.indi_9};

        //init list fragment
        lstFragment = new ArrayList<Fragment>();
        lstFragment.add(BienvenueFragment.newInstance());
        lstFragment.add(FunctionToturialFragment.newInstance(getResources().getString(R.string.preparer), getResources().getString(R.string.preparer_mess), POS_PREPARER));
        lstFragment.add(FunctionToturialFragment.newInstance(getResources().getString(R.string.affranchir), getResources().getString(R.string.affranchir_mess), POS_AFFRANCHIR));
        lstFragment.add(FunctionToturialFragment.newInstance(getResources().getString(R.string.localiser), getResources().getString(R.string.localiser_mess), POS_LOCALISER));
        lstFragment.add(FunctionToturialFragment.newInstance(getResources().getString(R.string.suivre), getResources().getString(R.string.suivre_mess), POS_SUIVRE));
        lstFragment.add(FunctionToturialFragment.newInstance(getResources().getString(R.string.personnaliser), getResources().getString(R.string.personnaliser_mess), POS_PERSONNAL));
        lstFragment.add(FunctionToturialFragment.newInstance(getResources().getString(R.string.favoris), getResources().getString(R.string.favoris_mess), POS_FAVORIS));
        // The usage page gets an empty message rather than a string resource.
        lstFragment.add(FunctionToturialFragment.newInstance(getResources().getString(R.string.utilisation), "", POS_UTILISATION));
        lstFragment.add(EndToturialFragment.newInstance());
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), lstFragment);
        //set adapter to VIEW PAGER
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to the end page selects position 8 and shows indi_9. The image
                // only changes on selection, so before any swipe the indicator shows whatever the
                // layout sets.
                mImgIndicator.setImageResource(lstResIndicator[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Repeats the end page's exit logic, so the close button and the start button leave the
     * tutorial the same way.
     */
    private void startMainActivity() {
        //finish toturial activity
        GeneralUtils.finishActivityWithAnim(mContext);
        if(!isFromSideMenu){
            Intent intent = new Intent(mContext, MainActivity.class);
            GeneralUtils.gotoActivityWithAnim(mContext, intent);
        }
    }

}
