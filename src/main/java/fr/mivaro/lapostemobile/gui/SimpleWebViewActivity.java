/*
 * Hosts one page of an HTML module in a WebView and layers native features over it: a pop-in
 * header, back-navigation tracking, a card-scan button shown above the keyboard on the payment
 * page, and coach-mark tutorials drawn over the window. initView reads the intent, configures the
 * WebView and JavascriptBridge, then loads the page; onResume handles pending reloads and stack
 * unwinding. Several static fields (rootHtmlPath, rootHtmlToPop, isPop, isOnTutorial) are shared
 * by every open instance, so one instance's state changes how the others behave on resume or back.
 * Each tutorial needs an initDataTutorial_* call to fill tutorialModel before its show method adds
 * overlay views to the window's decor view; removeTutorialView undoes them.
 */
package fr.mivaro.lapostemobile.gui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.zxing.integration.android.IntentIntegrator;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.bridge.CommonJavascriptBridge;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.CustomScannerActivity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomTutorialBlurView;
import fr.mivaro.lapostemobile.custom.CustomTutorialTempView;
import fr.mivaro.lapostemobile.custom.CustomTutorialText;
import fr.mivaro.lapostemobile.deeplink.DeepLinkManager;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.model.TutorialModel;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.util.CommonWebClient;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.base.utilities.IntentUtils;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Each instance registers itself in MainActivity.activitiesWebView in initView and removes itself
 * in onDestroy, so that list holds only live WebView screens.
 */
public class SimpleWebViewActivity extends AbstractActivity {
    private Button mBtnOuvrirCardIO;
    public final static String TAG = "SimpleWebViewActivity";

    public static File imageCapturedFile;
    public static Uri imageCapturedUri;

    /**
     * JavaScript taken from the "call_back" intent extra; in a pop-in it runs in this WebView when
     * the header's OK button is pressed, just before finish().
     */
    private String mCallbackJavascript;

    /**
     * Static, so it is shared by all instances; initData overwrites it for each new instance, and
     * onResume resets it to rootHtmlPopStop when a form reset is pending.
     */
    public static String rootHtmlPath;
    /**
     * remembers the path of basic location
     */
    private String rootHtmlPopStop;
    /**
     * Static target page for unwinding: while isPop is set, every resumed instance whose start
     * page differs from this value finishes itself, until the instance that started on this page
     * clears both values.
     */
    public static String rootHtmlToPop;
    /**
     * keeps track of popping the activity back to the initial one
     */
    public static boolean isPop;
    /**
     * Static flag shared by all instances of this screen.
     */
    public static boolean isSomethingWrong;

    /**
     * Folder name from the "html_folder_path" extra; validUrlPath uses it to detect a doubled
     * folder segment, and it is passed to CommonWebClient.
     */
    private String viewsFolderPath;

    /**
     * WebView to grab
     */
    private WebView mWvSubWebview;
    private JavascriptBridge mJSBridge;
    /**
     * keeps track of pop-in behaviour
     */
    public boolean isPopIn = false;
    /**
     * tutorial hole
     */
    private CustomTutorialBlurView tutorialView = null;
    /**
     * text info
     */
    private CustomTutorialText tutorialText = null;
    /**
     * image info
     */
    private CustomTutorialTempView tempView;

    /**
     * Static; while true, onBackPressed returns at once so a tutorial overlay cannot be left by
     * the back key. removeTutorialView sets it back to false when the fade-out ends.
     */
    public static boolean isOnTutorial = false;
    /**
     * Holds hole centres, radius, texts and background for the tutorial being shown; it must be
     * set by an initDataTutorial_* method before any show method reads it.
     */
    private TutorialModel tutorialModel;

    /**
     * Reload the initial page on next resume
     */
    private boolean isResetForm = false;

    /**
     * Latch shared by the three checkShowTutorial_* methods: once one returns true, all three keep
     * returning true for this instance, whatever the stored preferences say.
     */
    private boolean tempIsShow = false;

    private FrameLayout layoutRoot;

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView so MainActivity never keeps a destroyed
        // activity.
        MainActivity.activitiesWebView.remove(this);
        hideLoader();
        super.onDestroy();
    }


    /**
     * run javascript after action end
     *
     * @param jsFunction name of function
     */
    public void runJavaScript(final String jsFunction) {
        // Does nothing until initView has created the WebView. Posting to the view puts the call
        // on the UI thread, so callers on other threads can use it.
        if (mWvSubWebview != null) {
            mWvSubWebview.post(new Runnable() {
                @Override
                public void run() {
                    // evaluateJavascript exists from KitKat on; older releases run the script by
                    // loading a "javascript:" URL instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWvSubWebview.evaluateJavascript("javascript: " + jsFunction, null);
                    } else {
                        mWvSubWebview.loadUrl("javascript: " + jsFunction);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Set by resetForm(); reloads the page this instance first opened instead of keeping the
        // current form state.
        if (isResetForm) {
            isResetForm = false;
            rootHtmlPath = rootHtmlPopStop;
            loadUrl();
        }
        // Stops the unwind when this instance started on the target page, or when no unwind is
        // active; otherwise finishing it lets the activity below resume and run the same check.
        if (rootHtmlPopStop.equals(rootHtmlToPop) || !isPop) {
            rootHtmlToPop = "";
            isPop = false;
        } else {
            finish();
        }
        // Closes a progress dialog left visible by the shared bridge so it does not cover the
        // resumed page.
        if (CommonJavascriptBridge.mCustomProgressDialogFragment != null) {
            if (CommonJavascriptBridge.mCustomProgressDialogFragment.isVisible() || CommonJavascriptBridge.mCustomProgressDialogFragment.isShowing()) {
                CommonJavascriptBridge.mCustomProgressDialogFragment.dismiss();
            }
        }
        super.onResume();
        // The header is set after super.onResume(); the OK action runs the callback script then
        // finishes, while the close action sends a tutorial-exit tracking event then finishes.
        if (isPopIn) {
            setUpPopInHeader(() -> {
                // Ok button clicked
                mWvSubWebview.loadUrl("javascript: " + mCallbackJavascript);
                GeneralUtils.writeConsoleLog(SimpleWebViewActivity.this, " Ok is clicked - callback: " + mCallbackJavascript);
                finish();
            }, () -> {
                //close button clicked.
                GeneralUtils.writeConsoleLog(SimpleWebViewActivity.this, " X is clicked");
                ATTrackingInternet.trackingModules(SimpleWebViewActivity.this, "click", "didacticiel::quitter", "", "7", "action");
                finish();
            });
        }
        // The extra defaults to true, so the HTML page header is hidden only when the caller
        // passes false explicitly.
        if (!getIntent().getBooleanExtra("show_action_bar", true)) {
            mJSBridge.setHideHtmlPageHeader(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (isOnTutorial) return;
        // Tracker the last step
        if (!isPopIn && UserSetting.getInstance().getLstTrackingDataHtml() != null && UserSetting.getInstance().getLstTrackingDataHtml().size() > 1) {
            int size = UserSetting.getInstance().getLstTrackingDataHtml().size();
            String traking = UserSetting.getInstance().getLstTrackingDataHtml().get(size - 2);
            mJSBridge.tracking(traking);
            Timber.i("MobileApp : list tracking resume: " + traking);
            UserSetting.getInstance().getLstTrackingDataHtml().remove(size - 1);
        }
        String switch_module = this.getIntent().getStringExtra("switch_module");
        // When the screen was opened from a module switch, back goes to MainActivity, started as a
        // new document on Lollipop and later, instead of the previous activity.
        if (switch_module != null && !switch_module.isEmpty()) {
            Intent intent = new Intent(SimpleWebViewActivity.this, MainActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            }
            finish();
            GeneralUtils.gotoActivityWithAnim(SimpleWebViewActivity.this, intent);
        } else {
            // Lets the steps page react to the back key in JavaScript before the activity's normal
            // back handling runs.
            if (rootHtmlPopStop.contains("steps.html")) {
                //je veux appeler la fonction java script buttonBackPressed
                Log.d(TAG, "call buttonBackPressed");
                mJSBridge.runJavaScript("buttonBackPressed");
            }
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only in debuggable builds.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        MainActivity.activitiesWebView.add(this);
        // Must run first: it sets rootHtmlPath and viewsFolderPath, which the cookie choice,
        // loadUrl and the web client all read.
        initData();
        isPopIn = getIntent().getBooleanExtra("IS_POPIN", false);
        mCallbackJavascript = getIntent().getStringExtra("call_back");

        mWvSubWebview = (WebView) findViewById(R.id.wv_sub_webview);

        mWvSubWebview.getSettings().setJavaScriptEnabled(true);
        // Replaces the WebView's default user-agent string with a fixed one for every request the
        // page makes.
        mWvSubWebview
                .getSettings()
                .setUserAgentString(
                        "Mozilla/5.0 (Linux; U; Android 2.2; fr-fr; GT-I9000 Build/FROYO) AppleWebKit/5533.1 (KHTML, like Gecko) Version/4.0 Mobile FAKE/533.1");

        // Built before any page loads so the bridge exists when the page's scripts first call into
        // it.
        mJSBridge = new JavascriptBridge(this, mWvSubWebview, getSupportFragmentManager());
        // The module pages are local files: their scripts may read neither other files nor other origins.
        mWvSubWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWvSubWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // CookieManager is process-wide, so turning cookies off for the summary page also affects
        // every other WebView in the app until another instance turns them back on.
        if (!TextUtils.isEmpty(rootHtmlPath) && rootHtmlPath.contains("views/summary.html"))
            CookieManager.getInstance().setAcceptCookie(false);
        else
            CookieManager.getInstance().setAcceptCookie(true);
        loadUrl();

        initCommonWebClient();
        initVirtualKeyboard();

        String deeplink = DeepLinkManager.getInstance().getCurrentDeepLink();
        // A pending scan deep link opens the barcode scanner at once; the link is cleared so the
        // next instance does not open the scanner again.
        if (!TextUtils.isEmpty(deeplink) && deeplink.contains("SCAN_BAR")) {
            Intent intent = new Intent(this, CustomScannerActivity.class);
            intent.putExtra("actionBarColor", "#22AF47");
            startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);

            DeepLinkManager.getInstance().setCurrentDeepLink(null);
        }
    }

    private void initData() {
        // The value set here is overwritten a few lines below, once the intent's path has been
        // read and checked.
        rootHtmlPopStop = rootHtmlPath;
        // Retrieve stuff.
        viewsFolderPath = getIntent().getStringExtra("html_folder_path");
        rootHtmlPath = getIntent().getStringExtra("html_full_path");
        // Removes a doubled views-folder segment before the path is stored and loaded.
        rootHtmlPath = validUrlPath(rootHtmlPath);
        rootHtmlPopStop = rootHtmlPath;
    }

    private void loadUrl() {
        // PDF URLs are passed to IntentUtils and are not loaded in this WebView.
        if (isPdfUrl(rootHtmlPath)) {
            IntentUtils.loadPdfUrlInBrowser(this, rootHtmlPath);
        } else {
            // On Lollipop and later the load is posted to run 10 ms later on a Handler, not at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWvSubWebview.loadUrl(rootHtmlPath);
                    }
                }, 10);
            } else {
                mWvSubWebview.loadUrl(rootHtmlPath);
            }
        }
    }

    /**
     * Finds the last ".pdf" case-insensitively and requires it to end the trimmed string:
     * "doc.PDF" gives ".PDF" and returns true, while "a.pdf?x=1" gives ".pdf?x=1" and returns
     * false. Null or empty input returns false.
     */
    private boolean isPdfUrl(String rootHtmlPath) {
        if (!TextUtils.isEmpty(rootHtmlPath)) {
            rootHtmlPath = rootHtmlPath.trim();
            int index = rootHtmlPath.toLowerCase().lastIndexOf(".pdf");
            if (index != -1) {
                String extension = rootHtmlPath.substring(index);
                return extension.equalsIgnoreCase(PDF_EXTENSION);
            }
        }
        return false;
    }

    private static final String PDF_EXTENSION = ".pdf";

    private void initCommonWebClient() {
        // Gets rootHtmlPath and viewsFolderPath as they are at this moment, so it must run after
        // initData.
        CommonWebClient mCommonWebClient = new CommonWebClient(this, mJSBridge, rootHtmlPath, viewsFolderPath);
        mWvSubWebview.setWebViewClient(mCommonWebClient);
        mWvSubWebview.setWebChromeClient(new WebChromeClient());
    }

    private void initVirtualKeyboard() {
        mBtnOuvrirCardIO = (Button) findViewById(R.id.btn_ouvrir_card_io);
        // The card-scan button starts hidden and disabled; only the layout listener below can show
        // it.
        mBtnOuvrirCardIO.setVisibility(View.GONE);
        mBtnOuvrirCardIO.setEnabled(false);

        mBtnOuvrirCardIO.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Timber.i("CardIO : mBtnOuvrirCardIO clicked");
                mJSBridge.startCardIO(SimpleWebViewActivity.this);
            }
        });

        layoutRoot = findViewById(R.id.layout_root);
        // Runs on every layout pass of the root view, so the button follows the keyboard as it
        // opens and closes.
        layoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                String currentUrl = mWvSubWebview.getUrl();
                if (currentUrl != null && currentUrl.contains("https://payment.example")) {
                    Rect r = new Rect();
                    layoutRoot.getWindowVisibleDisplayFrame(r);
                    int screenHeight = layoutRoot.getRootView().getHeight();
                    // Height hidden below the visible frame, e.g. a 1920 px root with a visible
                    // frame 1100 px tall gives 820 px; anything above 100 px counts as an open
                    // keyboard and shows the button.
                    int keypadHeight = screenHeight - (r.bottom - r.top);

                    if (keypadHeight > 100) {
                        mBtnOuvrirCardIO.setVisibility(View.VISIBLE);
                        mBtnOuvrirCardIO.setEnabled(true);
                    } else {
                        mBtnOuvrirCardIO.setVisibility(View.GONE);
                        mBtnOuvrirCardIO.setEnabled(false);
                    }
                } else {
                    mBtnOuvrirCardIO.setVisibility(View.GONE);
                    mBtnOuvrirCardIO.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_web_view;
    }

    /**
     * @param urlRootHtmlIntent path of intent
     * @return path is corrected
     */
    private String validUrlPath(String urlRootHtmlIntent) {
        // Counts occurrences of "/" + folder from the length change when they are all removed.
        // With folder "views" and ".../views/views/a.html", 12 characters go, 12 / 6 = 2, so the
        // first occurrence is removed to give ".../views/a.html"; a single occurrence leaves the
        // path unchanged.
        if (viewsFolderPath != null && urlRootHtmlIntent.contains("/" + viewsFolderPath)) {
            int times = (urlRootHtmlIntent.length() - urlRootHtmlIntent
                    .replace("/" + viewsFolderPath, "").length())
                    / ("/" + viewsFolderPath).length();
            if (times > 1) {
                return urlRootHtmlIntent.replaceFirst("/" + viewsFolderPath, "");
            }
        }
        return urlRootHtmlIntent;
    }

    @Override
    public String getTitleBarTitle() {
        return getIntent().getStringExtra("text_title");
    }

    @Override
    public int getTitleActionBarColor() {
        return getTitleColorFromIntent();
    }

    @Override
    public void finish() {
        // For pop-ins the tracking step and exit animation run after super.finish(), which is how
        // overridePendingTransition takes effect on the closing transition.
        super.finish();
        if (isPopIn) {
            // trackback
            if (UserSetting.getInstance().getLstTrackingDataHtml() != null && UserSetting.getInstance().getLstTrackingDataHtml().size() > 1) {
                // With "popin_not_tracking" set, the newest tracking entry is sent again and kept;
                // otherwise the previous one is sent and the newest removed, as in onBackPressed.
                boolean isClickX = getIntent().getBooleanExtra("popin_not_tracking", false);
                if (isClickX) {
                    int size = UserSetting.getInstance().getLstTrackingDataHtml().size();
                    String traking = UserSetting.getInstance().getLstTrackingDataHtml().get(size - 1);
                    mJSBridge.tracking(traking);
                    Timber.i("MobileApp : list tracking resume: " + traking);
                } else {
                    int size = UserSetting.getInstance().getLstTrackingDataHtml().size();
                    String traking = UserSetting.getInstance().getLstTrackingDataHtml().get(size - 2);
                    mJSBridge.tracking(traking);
                    Timber.i("MobileApp : list tracking resume: " + traking);
                    UserSetting.getInstance().getLstTrackingDataHtml().remove(size - 1);
                }
            }
            overridePendingTransition(R.anim.come_from_top, R.anim.move_to_bottom);
        }
    }

    public static String urlLoadAfterImage = "";

    //Suivi

    public void initDataTutorial_Suivi() {
        int[] arrColor = new int[]{R.color.suivre_color, R.color.suivre_color};
        int[] arrTextTitle = new int[]{R.string.msg_title_vos_notif, R.string.msg_title_historique};
        int[] arrTextContent = new int[]{R.string.msg_info_notif, R.string.msg_info_historique};
        // Hole positions are dp values multiplied by density, so the same layout lands on the same
        // spot across screen densities.
        float density = getResources().getDisplayMetrics().density;
        Timber.e("asdasd : android.os.Build.MODEL;: " + android.os.Build.MODEL);
        ArrayList<Float> arrCenterX = new ArrayList<>();
        ArrayList<Float> arrCenterY = new ArrayList<>();
        // Set before the model is built so the back key is blocked as soon as the tutorial data
        // starts being prepared.
        isOnTutorial = true;
        // Radius is 55 dp, except that density 3.5 is scaled as 4, e.g. density 3 gives 165 px and
        // density 3.5 gives 220 px.
        float radius = (density == 3.5f ? 4 : density) * 55;
        // Hole centres are chosen by device model, then by brand, then a default; index i of X and
        // Y together is the centre of hole i.
        if (android.os.Build.MODEL.contains("Nexus")) {
            if (density == 3) {
                arrCenterX.add(45 * density);
                arrCenterY.add(300 * density);

                arrCenterX.add(25 * density);
                arrCenterY.add(375 * density);
            } else if (density == 3.5f) {
                arrCenterX.add(55 * density);
                arrCenterY.add(345 * density);

                arrCenterX.add(30 * density);
                arrCenterY.add(430 * density);
            } else {
                arrCenterX.add(50 * density);
                arrCenterY.add(300 * density);

                arrCenterX.add(25 * density);
                arrCenterY.add(375 * density);
            }
        } else if (Build.BRAND.contains("Sony")) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // This branch scales positions measured on a 1080 x 1776 reference screen, e.g.
            // widthPixels 720 gives 140 * 720 / 1080 = 93.3 px.
            arrCenterX.add(metrics.widthPixels * 140 / 1080f);
            arrCenterY.add(metrics.heightPixels * 890 / 1776f);
            arrCenterX.add(metrics.widthPixels * 75 / 1080f);
            arrCenterY.add(metrics.heightPixels * 1120 / 1776f);
        } else {
            arrCenterX.add(45 * density);
            arrCenterY.add(325 * density);

            arrCenterX.add(25 * density);
            arrCenterY.add(405 * density);
        }
        // The background is scaled to the decor view's current size, so this must run after the
        // window is laid out; Bitmap.createScaledBitmap rejects a zero width or height.
        Bitmap background = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.tutorial_suivi),
                getWindow().getDecorView().getWidth(),
                getWindow().getDecorView().getHeight(),
                true);
        tutorialModel = new TutorialModel();
        tutorialModel.setLstCenterX(arrCenterX);
        tutorialModel.setLstCenterY(arrCenterY);
        // The type number is what removeTutorialView maps to the preference key that stops this
        // tutorial reappearing.
        tutorialModel.setTypeTutorial(3);//Suivi
        tutorialModel.setLstColorBtn(arrColor);
        tutorialModel.setLstStrTitle(arrTextTitle);
        tutorialModel.setLstStrText(arrTextContent);
        tutorialModel.setBackground(this, background);
        tutorialModel.setMaxRadius(radius);
    }

    public void showTutorialBureau_Suivi() {
        // Needs initDataTutorial_Suivi to have run. The three overlay views are added on top of
        // the decor view's existing child, in this order, which is the layout removeTutorialView
        // relies on when it removes children 1 to 3.
        ViewGroup layoutRoot = (ViewGroup) getWindow().getDecorView();
        tempView = new CustomTutorialTempView(this, tutorialModel.getBackground());
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        //Tut view
        tutorialView = new CustomTutorialBlurView(this, tutorialModel);
        tutorialView.setClickable(true);
        tutorialView.setMaxRadius(tutorialModel.getMaxRadius());
        tutorialView.setVisibility(View.VISIBLE);
        tutorialView.startAnimation(fadeIn);

        Animation moveLeftIn = AnimationUtils.loadAnimation(this, R.anim.move_right_in);
        // The text slides in 500 ms after start, while the hole view is fading in.
        moveLeftIn.setStartOffset(500);
        tutorialText = new CustomTutorialText(this, layoutRoot.getWidth(), layoutRoot.getHeight());
        tutorialText.setMaxRadius(tutorialModel.getMaxRadius());
        tutorialText.setMsgIsAbove(false);
        tutorialText.setLstText(tutorialModel.getLstColorBtn(), tutorialModel.getLstStrTitle(), tutorialModel.getLstStrText());
        // Text is placed from the hole view's centre Y, with the message below the hole since
        // setMsgIsAbove is false.
        tutorialText.setPostion(tutorialView.getCenterY(), 0);
        tutorialView.setCustomTutorialText(tutorialText);
        tutorialText.setVisibility(View.VISIBLE);
        tutorialText.startAnimation(moveLeftIn);

        layoutRoot.addView(tempView);
        layoutRoot.addView(tutorialView);
        layoutRoot.addView(tutorialText);
    }

    //Suivi

    //Calculateur

    public void initDataTutorial_Calculateur() {
        int[] arrColor = new int[]{R.color.lexique_color};
        int[] arrTextTitle = new int[]{R.string.msg_title_vos_favoris};
        int[] arrTextContent = new int[]{R.string.msg_info_favoris_cal};
        float density = getResources().getDisplayMetrics().density;
        float radius = 55 * density;
        ArrayList<Float> arrCenterX = new ArrayList<>();
        ArrayList<Float> arrCenterY = new ArrayList<>();
        // Vertical anchor for the message text; this tutorial places its text from this value, not
        // from the hole centre.
        float mTxtLocCenter = 0;
        if (android.os.Build.MODEL.contains("Nexus")) {
            if (density == 3) {
                arrCenterX.add(325 * density);
                arrCenterY.add(100 * density);
            } else if (density == 3.5f) {
                arrCenterX.add(370 * density);
                arrCenterY.add(110 * density);
            } else {
                arrCenterX.add(345 * density);
                arrCenterY.add(100 * density);
            }
            // In this tutorial the text anchor is set for each device branch alongside the hole
            // centre.
            mTxtLocCenter = 500 * density;
        } else if (Build.BRAND.contains("Sony")) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            arrCenterX.add(metrics.widthPixels * 975 / 1080f);
            arrCenterY.add(metrics.heightPixels * 300 / 1776f);
            // Same reference-screen scaling as the other brand branches, e.g. heightPixels 1280
            // gives 1300 * 1280 / 1776 = 936.9 px.
            mTxtLocCenter = metrics.heightPixels * 1300 / 1776f;
        } else {
            arrCenterX.add(325 * density);
            arrCenterY.add(105 * density);

            mTxtLocCenter = 470 * density;
        }
        isOnTutorial = true;
        Bitmap background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tutorial_calculateur), getWindow().getDecorView().getWidth(), getWindow().getDecorView().getHeight(), true);
        tutorialModel = new TutorialModel();
        tutorialModel.setLstCenterX(arrCenterX);
        tutorialModel.setLstCenterY(arrCenterY);
        tutorialModel.setTypeTutorial(5);//Calculateur
        tutorialModel.setLstColorBtn(arrColor);
        tutorialModel.setLstStrTitle(arrTextTitle);
        tutorialModel.setLstStrText(arrTextContent);
        tutorialModel.setTxtLocCenter(mTxtLocCenter);
        tutorialModel.setBackground(this, background);
        tutorialModel.setMaxRadius(radius);
    }


    public void showTutorialBureau_Calculateur() {
        // Needs initDataTutorial_Calculateur first; the same three overlay views are added, with
        // the background view added before the animations are set up.
        ViewGroup layoutRoot = (ViewGroup) getWindow().getDecorView();
        tempView = new CustomTutorialTempView(this, tutorialModel.getBackground());
        layoutRoot.addView(tempView);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        //Tut view
        tutorialView = new CustomTutorialBlurView(this, tutorialModel);
        tutorialView.setClickable(true);
        tutorialView.setMaxRadius(tutorialModel.getMaxRadius());
        tutorialView.setVisibility(View.VISIBLE);
        tutorialView.startAnimation(fadeIn);

        Animation moveTxtAnimBottom = AnimationUtils.loadAnimation(this, R.anim.move_right_in);
        moveTxtAnimBottom.setStartOffset(500);
        tutorialText = new CustomTutorialText(this, layoutRoot.getWidth(), layoutRoot.getHeight());
        tutorialText.setMaxRadius(tutorialModel.getMaxRadius());
        // The message is drawn above its anchor, which comes from the model's text location.
        tutorialText.setMsgIsAbove(true);
        tutorialText.setLstText(tutorialModel.getLstColorBtn(), tutorialModel.getLstStrTitle(), tutorialModel.getLstStrText());
        tutorialText.setPostion(tutorialModel.getTxtLocCenter(), 0);
        tutorialView.setCustomTutorialText(tutorialText);
        tutorialText.setVisibility(View.VISIBLE);
        tutorialText.startAnimation(moveTxtAnimBottom);

        layoutRoot.addView(tutorialView);
        layoutRoot.addView(tutorialText);
    }

    //Calculateur

    //localiser
    public boolean checkShowTutorial_Localiser() {
        // A missing preference reads as true, so the tutorial counts as unseen until
        // removeTutorialView stores false for it.
        if (SecurePreferences.getInstance(this).getBoolean(this, "FIRST_TUTORIAL_LOCALISER", true) || tempIsShow) {
            tempIsShow = true;
            return true;
        } else return false;
    }

    public boolean checkShowTutorial_Suivi() {
        if (SecurePreferences.getInstance(this).getBoolean(this, "FIRST_TUTORIAL_SUIVI", true) || tempIsShow) {
            tempIsShow = true;
            return true;
        } else return false;
    }

    public boolean checkShowTutorial_Calculate() {
        if (SecurePreferences.getInstance(this).getBoolean(this, "FIRST_TUTORIAL_CAL", true) || tempIsShow) {
            tempIsShow = true;
            return true;
        } else return false;
    }


    // Step2

    public void showTutorialBureau_Localiser_Step2() {
        // Hides the current overlay, fades it out, then on animation end swaps in the second
        // localiser background and shows the view with hole position 2; tutorialModel must already
        // hold the localiser data.
        tutorialView.setVisibility(View.INVISIBLE);
        tutorialText.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Bitmap background = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.tutorial_localiser_2),
                        getWindow().getDecorView().getWidth(),
                        getWindow().getDecorView().getHeight(),
                        true);
                tutorialModel.setBackground(SimpleWebViewActivity.this, background);
                // Reuses the existing overlay views, since tempView, tutorialView and tutorialText
                // are non-null at this point.
                showTutorialBureau_Localiser(2);
            }
        });
        tutorialText.startAnimation(animation);
        tutorialView.startAnimation(animation);
    }

    /**
     * Creates and adds each overlay view on first use and only refreshes it with the model's data
     * on later calls, so steps do not stack duplicate views.
     */
    public void showTutorialBureau_Localiser(int positionHole) {
        ViewGroup layoutRoot = (ViewGroup) getWindow().getDecorView();
        // Init tut static place holder view if needed
        if (tempView == null) {
            tempView = new CustomTutorialTempView(this, tutorialModel.getBackground());
            tempView.setClickable(true);
            layoutRoot.addView(tempView);
        } else {
            tempView.initData(tutorialModel.getBackground());
        }
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        //Tut view
        if (tutorialView == null) {
            tutorialView = new CustomTutorialBlurView(this, tutorialModel);
            tutorialView.setClickable(true);
            layoutRoot.addView(tutorialView);
        } else {
            tutorialView.setTutorialData(tutorialModel);
            tutorialView.setPositionHole(positionHole);
        }
        tutorialView.setMaxRadius(tutorialModel.getMaxRadius());
        // The model's text location is read here; a model that never set it gives the
        // TutorialModel default.
        tutorialView.setLocTextCenter(tutorialModel.getTxtLocCenter());
        tutorialView.setVisibility(View.VISIBLE);
        tutorialView.startAnimation(fadeIn);

        //Tut Text
        Animation moveLeftIn = AnimationUtils.loadAnimation(this, R.anim.move_right_in);
        if (tutorialText == null) {
            tutorialText = new CustomTutorialText(this, layoutRoot.getWidth(), layoutRoot.getHeight());
            moveLeftIn.setStartOffset(500);
            layoutRoot.addView(tutorialText);
            // Per-hole above/below message flags are applied only when the text view is first
            // created; later calls keep the flags already set.
            tutorialText.setArrMesIsAbove(tutorialModel.getArrMsgLoc());
        } else {
            tutorialText.initData(this, layoutRoot.getWidth(), layoutRoot.getHeight());
        }

        tutorialText.setMaxRadius(tutorialModel.getMaxRadius());
        tutorialText.setLstText(tutorialModel.getLstColorBtn(), tutorialModel.getLstStrTitle(), tutorialModel.getLstStrText());
        // positionHole chooses which hole the text belongs to.
        tutorialText.setPostion(tutorialModel.getTxtLocCenter(), positionHole);
        tutorialView.setCustomTutorialText(tutorialText);
        tutorialText.setVisibility(View.VISIBLE);
        tutorialText.startAnimation(moveLeftIn);
    }

    // 3 Circles
    public void showTutorialBureau_Localiser_Step3() {
        // Fades out the current step, then on animation end builds the three-circle model and
        // shows it with the same overlay views.
        tutorialView.setVisibility(View.INVISIBLE);
        tutorialText.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initDataTutorial_Localiser_3_Circles();
                showTutorialBureau_Localiser_3Circles();
            }
        });
        tutorialText.startAnimation(animation);
        tutorialView.startAnimation(animation);
    }

    public void initDataTutorial_Localiser_3_Circles() {
        int[] arrColor = new int[]{R.color.localiser_color};
        int[] arrTextTitle = new int[]{R.string.msg_title_retrait};
        int[] arrTextContent = new int[]{R.string.msg_info_retrait};
        // One above/below flag per message; this step has one message, shown below.
        boolean[] arrMsgLoc = new boolean[]{false};
        float density = getResources().getDisplayMetrics().density;
        float radius = 55 * density;
        ArrayList<Float> arrCenterX = new ArrayList<>();
        ArrayList<Float> arrCenterY = new ArrayList<>();
        if (android.os.Build.MODEL.contains("Nexus")) {
            if (density == 3) {
                arrCenterX.add(285 * density);
                arrCenterY.add(235 * density);

                arrCenterX.add(195 * density);
                arrCenterY.add(175 * density);

                arrCenterX.add(85 * density);
                arrCenterY.add(200 * density);
            } else if (density == 3.5f) {
                arrCenterX.add(325 * density);
                arrCenterY.add(270 * density);

                arrCenterX.add(225 * density);
                arrCenterY.add(200 * density);

                arrCenterX.add(100 * density);
                arrCenterY.add(225 * density);
            } else {
                arrCenterX.add(295 * density);
                arrCenterY.add(235 * density);

                arrCenterX.add(205 * density);
                arrCenterY.add(175 * density);

                arrCenterX.add(105 * density);
                arrCenterY.add(200 * density);
            }
        } else if (Build.BRAND.contains("Sony")) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            arrCenterX.add(metrics.widthPixels * 855 / 1080f);
            arrCenterY.add(metrics.heightPixels * 720 / 1776f);

            arrCenterX.add(metrics.widthPixels * 590 / 1080f);
            arrCenterY.add(metrics.heightPixels * 530 / 1776f);

            arrCenterX.add(metrics.widthPixels * 260 / 1080f);
            arrCenterY.add(metrics.heightPixels * 590 / 1776f);

            // In this branch the radius also scales from the 1080 px reference width with integer
            // arithmetic, e.g. widthPixels 720 gives 115200 / 1080 = 106 px.
            radius = metrics.widthPixels * 160 / 1080;

        } else {
            arrCenterX.add(285 * density);
            arrCenterY.add(255 * density);

            arrCenterX.add(195 * density);
            arrCenterY.add(185 * density);

            arrCenterX.add(85 * density);
            arrCenterY.add(210 * density);
        }
        Bitmap background = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.tutorial_localiser_3),
                getWindow().getDecorView().getWidth(),
                getWindow().getDecorView().getHeight(),
                true);
        tutorialModel = new TutorialModel();
        tutorialModel.setLstCenterX(arrCenterX);
        tutorialModel.setLstCenterY(arrCenterY);
        tutorialModel.setTypeTutorial(4);//Localiser
        tutorialModel.setLstColorBtn(arrColor);
        tutorialModel.setLstStrTitle(arrTextTitle);
        tutorialModel.setLstStrText(arrTextContent);
        tutorialModel.setBackground(this, background);
        tutorialModel.setMaxRadius(radius);
        tutorialModel.setArrMsgLoc(arrMsgLoc);
    }

    /**
     * Expects the overlay views to exist already, as after an earlier localiser step; it only
     * swaps the data and restarts the animations.
     */
    private void showTutorialBureau_Localiser_3Circles() {
        ViewGroup layoutRoot = (ViewGroup) getWindow().getDecorView();
        if (tempView != null) {
            tempView.initData(tutorialModel.getBackground());
        }
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        tutorialView.setVisibility(View.VISIBLE);
        tutorialView.setTutorialData(tutorialModel);
        tutorialView.startAnimation(fadeIn);

        Animation moveLeftIn = AnimationUtils.loadAnimation(this, R.anim.move_right_in);
        // Message flags must be set before initData and setLstText, which lay out the text for the
        // new model.
        tutorialText.setArrMesIsAbove(tutorialModel.getArrMsgLoc());
        tutorialText.setMaxRadius(tutorialModel.getMaxRadius());
        tutorialText.initData(this, layoutRoot.getWidth(), layoutRoot.getHeight());
        tutorialText.setLstText(tutorialModel.getLstColorBtn(), tutorialModel.getLstStrTitle(), tutorialModel.getLstStrText());
        tutorialText.setPostion(tutorialView.getCenterY(), 0);
        tutorialView.setCustomTutorialText(tutorialText);
        tutorialText.setVisibility(View.VISIBLE);
        tutorialText.startAnimation(moveLeftIn);
    }

    public void removeTutorialView() {
        tutorialView.setVisibility(View.INVISIBLE);
        tutorialText.setVisibility(View.INVISIBLE);


        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tutorial type picks which "first time" preference is cleared, so that
                // tutorial is not offered again; other types store nothing.
                if (tutorialView.getTypeTutorial() == 4) {
                    SecurePreferences.getInstance(SimpleWebViewActivity.this).saveBoolean(SimpleWebViewActivity.this, "FIRST_TUTORIAL_LOCALISER", false);
                } else if (tutorialView.getTypeTutorial() == 3) {
                    SecurePreferences.getInstance(SimpleWebViewActivity.this).saveBoolean(SimpleWebViewActivity.this, "FIRST_TUTORIAL_SUIVI", false);
                } else if (tutorialView.getTypeTutorial() == 5) {
                    SecurePreferences.getInstance(SimpleWebViewActivity.this).saveBoolean(SimpleWebViewActivity.this, "FIRST_TUTORIAL_CAL", false);
                }
                // Clearing the static flag and the references here lets back work again and lets a
                // later tutorial create fresh views.
                isOnTutorial = false;
                tempView = null;
                tutorialText = null;
                tutorialView = null;
                tutorialModel = null;
            }
        });
        tutorialText.startAnimation(animation);
        tutorialView.startAnimation(animation);
        // Removal waits for the fade-out's duration; it takes out decor children 1 to 3, the three
        // overlays added above the original content at index 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Remove view
                try {
                    ((ViewGroup) getWindow().getDecorView()).removeViews(1, 3);
                    mWvSubWebview.setVisibility(View.VISIBLE);
                } catch (NullPointerException e) {
                    Log.d(TAG, "", e);
                }
            }
        }, animation.getDuration());
    }

    public void resetForm() {
        // Only sets the flag; the reload to the starting page happens in the next onResume.
        isResetForm = true;
    }


}
