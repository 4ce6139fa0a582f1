/*
 * Lists the user's tracked items page by page. onResume loads a first page with offset 1 and limit
 * 5, and scrolling to the bottom requests the next page using the offset and limit from the last
 * response's pagination link. Both paths go through fetchSuiviData. Its callback stores the
 * response in model and then either shows the empty view or passes the objects to onShowData,
 * which creates the adapter once and updates it afterwards. Scroll positions captured in onScroll
 * feed checkCanLoadMore, and a failed request closes the screen with a toast.
 */
package fr.mivaro.lapostemobile.ccu;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.ad4screen.sdk.Tag;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.adapter.ccu.SuiviAdapter;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;
import fr.mivaro.lapostemobile.suivi.models.SuivisObjectModel;

import java.util.ArrayList;

@Tag(name = "A4SPAPLR")
public class SuiviActivity extends AbstractActivity implements SuiviAdapter.OnSelectedItemCallBack {

    private static final String TAG = "SuiviActivity";
    /**
     * Intent extra key under which onSuiviItemSelected passes the selected object to
     * SuiviInfoActivity.
     */
    public static final String OBJECT_EXTRA = "OBJECT_EXTRA";

    private CustomTextView mCtvNoSuivi;
    private ListView mLvSuivi;
    private SuiviAdapter mSuiviAdapter;

    private ILPSuiviManager suiviManager;

    /**
     * Most recent page response. Its pagination link is what checkCanLoadMore follows for the next
     * request.
     */
    private SuiviResponseModel model;

    /**
     * Last values reported by onScroll. checkCanLoadMore compares them once scrolling stops.
     */
    public int currentFirstVisibleItem;
    public int currentVisibleItemCount;
    public int totalItemCount;

    @Override
    public int getContentViewId() {
        return R.layout.activity_suivi;
    }

    @Override
    public void initView() {
        mCtvNoSuivi = (CustomTextView) findViewById(R.id.ctv_no_suivi);
        mLvSuivi = (ListView) findViewById(R.id.lv_suivi);
        suiviManager = LPSuiviManager.getInstance();

        mLvSuivi.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                checkCanLoadMore(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                SuiviActivity.this.totalItemCount = totalItemCount;
            }
        });

        JavascriptBridge mJavascriptBridge = new JavascriptBridge(this);
        mJavascriptBridge.trackingModulesCCUWithX7("page", "mon_compte::services::lr::liste", "", "8", "1");

    }

    /**
     * Set when a next page is requested. Each successful response clears it, and it keeps onResume from
     * reloading the first page mid-load.
     */
    boolean loadingMore = false;
    /**
     * Asks for the next page only when scrolling is idle and the last row is visible. Example:
     * first visible 3, visible 2 and total 5 give 3 + 2 == 5, so a load starts if the response has
     * a non-empty next link.
     */
    private void checkCanLoadMore(int scrollState){
        //In case of scrolling is over
        boolean loadMore =
                currentVisibleItemCount > 0
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && totalItemCount
                        == currentFirstVisibleItem + currentVisibleItemCount;
        if(loadMore && !loadingMore){
            if(model.getPagination()!=null){
                String nextLink = model.getPagination().getNext();
                if(!TextUtils.isEmpty(nextLink)){
                    loadingMore = true;
                    // The flag is set before the request so that later idle scroll events cannot
                    // start a second load of the same page.
                    getNextData(nextLink);
                }
            }
        }
    }

    private void getNextData(String link){

        // Only offset and limit are read from the next link. The request is rebuilt with the
        // stored customer id and token, and passes isInitial false.
        Uri textUri = Uri.parse(link);
        fetchSuiviData(UserSetting.getInstance().getUserInfo().getCustomerId(),
                SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", ""),
                textUri.getQueryParameter("offset"),
                textUri.getQueryParameter("limit"),
                "paplr",
                false
        );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Otherwise every resume, including a return from the detail screen, reloads from offset 1
        // with isInitial true.
        if(!loadingMore)
            fetchInitialSuiviData();
    }

    private void fetchInitialSuiviData(){
        fetchSuiviData(
                UserSetting.getInstance().getUserInfo().getCustomerId(),
                SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", ""),
                "1", "5",
                "paplr",
                true
                );
    }
    private void fetchSuiviData(String customerID, String token,
                              String offset,String limit,
                              String category,
                              final boolean isInitial){
        this.showLoader(false);
        suiviManager.getSuiviList(this,
                token,
                customerID,
                offset,
                limit,
                category,
                null,
                new ILPSuiviManager.SuiviListCallBack() {
                    @Override
                    public void onSuccess(SuiviResponseModel model) {
                        SuiviActivity.this.hideLoader();
                        SuiviActivity.this.model = model;
                        // A null object list shows the empty view unless a next page leaves
                        // loaded rows on screen. This path also clears loadingMore.
                        if(model.getObjects() == null){
                            loadingMore = false;
                            if(isInitial || isSuiviAdapterEmpty())
                                showEmptyView();
                        }else {
                            onShowData(model.getObjects(),isInitial);
                        }
                    }

                    @Override
                    public void onError() {
                        SuiviActivity.this.hideLoader();
                        // Any error, including one on a next-page request, closes the whole screen
                        // instead of keeping the rows already loaded.
                        SuiviActivity.this.finish();
                        Toast.makeText(getBaseContext(), R.string.suivi_message_unavailable_service, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private boolean isSuiviAdapterEmpty(){
        return this.mSuiviAdapter == null || this.mSuiviAdapter.getCount()==0;
    }

    private void showEmptyView(){
        mCtvNoSuivi.setVisibility(View.VISIBLE);
        mLvSuivi.setVisibility(View.GONE);
    }

    private void onShowData(ArrayList<SuivisObjectModel> objects,boolean isInitial){


        // An empty list shows the empty view only when no rows are loaded yet. The list view's
        // visibility is left unchanged in that case.
        if(objects.size() ==0 && isSuiviAdapterEmpty()){
            mCtvNoSuivi.setVisibility(View.VISIBLE);
        }else {
            mCtvNoSuivi.setVisibility(View.GONE);
            mLvSuivi.setVisibility(View.VISIBLE);
            if(mSuiviAdapter !=null ){
                // Passes the stored model's objects, which onSuccess set from this same response,
                // along with isInitial telling the adapter whether this is a first-page load.
                mSuiviAdapter.updateData(model.getObjects(),isInitial);
            }else {
                // The first non-empty response creates the adapter, with this activity as the
                // row-selection callback.
                mSuiviAdapter = new SuiviAdapter(this, R.layout.item_suivi, objects, this);
                mLvSuivi.setAdapter(this.mSuiviAdapter);
            }
        }
        loadingMore = false;
    }

    @Override
    public String getTitleBarTitle() {
        return getResources().getString(fr.mivaro.lapostemobile.ccu.R.string.ccu_mobile_suivi_activity_title);
    }

    @Override
    public int getTitleActionBarColor() {
        return getResources().getColor(fr.mivaro.lapostemobile.ccu.R.color.ccu_dark_gray_text);
    }


    @Override
    public void onSuiviItemSelected(SuivisObjectModel suivisObjectModel) {
        // The selected object travels to the detail screen as an extra under OBJECT_EXTRA.
        Intent intent = new Intent(SuiviActivity.this,SuiviInfoActivity.class);
        intent.putExtra(OBJECT_EXTRA,suivisObjectModel);
        startActivity(intent);
    }
}
