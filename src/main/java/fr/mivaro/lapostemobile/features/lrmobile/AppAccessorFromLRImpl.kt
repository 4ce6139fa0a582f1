/*
 * Bridges the LR module to the host app by implementing IAppAccessorFromLR. It covers navigation
 * to the shop, login and home screens, reading the logged-in user's profile and ids, and the host
 * colors and drawables used by LR views. It also forwards LR screen and click events to
 * NgTagsRepository and Airship. Building an instance hands it to AppAccessorFromLR.init, and that
 * registration is how LR code reaches these methods. Account state is read from LPAccountManager,
 * UserSetting and UserInfoProviderImpl, and the connection lock is read from the
 * "ConnectionConfig" module entry.
 */
package fr.mivaro.lapostemobile.features.lrmobile

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.profile.activities.LoginInscriptionMcv3Activity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ButtonConfig
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.MCMAddress
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Shipment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.IAppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.invisible
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFourthStepFragment
import fr.mivaro.lapostemobile.lrmobile.util.Constants
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.utils.extensions.show

/**
 * Keeps no state of its own, so every answer is read fresh from the host singletons at each call.
 */
class AppAccessorFromLRImpl : IAppAccessorFromLR {

    init {
        // Registration happens in the constructor, so creating one object is enough to wire the LR
        // module to the host.
        AppAccessorFromLR.init(this)
    }

    override fun goToShopActivity(context: Context, categoryId: String) {
        val intent = Intent(context, ShopActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so ShopActivity becomes its
        // root and the LR screens are dropped. NEW_TASK also allows a non-Activity context to
        // start it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The category arrives in ShopActivity under the "CATEGORY_LR_ID" extra.
        intent.putExtra("CATEGORY_LR_ID", categoryId)
        context.startActivity(intent)
    }

    override fun isLoggedIn(context: Context): Boolean {
        // When no account manager instance exists, the user counts as logged out.
        return LPAccountManager.getInstance()?.isUserConnected(context) ?: false
    }

    override fun getUserAddress(ctx: Context): MCMAddress {
        val address = MCMAddress()
        // Without stored user info, the caller gets an empty MCMAddress rather than null.
        if (UserSetting.getInstance().userInfo == null) {
            return MCMAddress()
        }
        address.title = UserSetting.getInstance().userInfo.title
        address.firstName = UserSetting.getInstance().userInfo.firstName
        address.lastName = UserSetting.getInstance().userInfo.name
        address.apartment = UserSetting.getInstance().userInfo.address_sna2
        address.building = UserSetting.getInstance().userInfo.address_sna3
        address.complementaryAddress = UserSetting.getInstance().userInfo.complementaryAddress
        address.streetNumber = UserSetting.getInstance().userInfo.address_sna4
        // Both locality and city are filled from the same userInfo.locality value.
        address.locality = UserSetting.getInstance().userInfo.locality
        address.city = UserSetting.getInstance().userInfo.locality
        address.postCode = UserSetting.getInstance().userInfo.postalCode
        address.country = UserSetting.getInstance().userInfo.countryIsoName
        address.email = UserSetting.getInstance().userInfo.mail
        address.phoneNumber = UserSetting.getInstance().userInfo.phoneNumber
        address.countryIso = UserSetting.getInstance().userInfo.countryIsoCode
        return address
    }

    override fun goToLogin(activityResult: ActivityResultLauncher<Intent>, context: Context) {
        val intent = Intent(context, LoginInscriptionMcv3Activity::class.java)
        // The login screen is launched through the caller's launcher, so its result comes back to
        // the LR module's own callback. The extras ask it to return once the user is signed in and
        // to open on the sign-in action.
        intent.putExtra(Constants.RETURN_WHEN_LOGGED_IN, true)
        intent.putExtra(Constants.CONNECTION_ACTION_EXTRA, Constants.GO_SIGN_IN_ACTION_CODE)
        activityResult.launch(intent)
    }

    override fun goingLocator(ctx: Context) {
    }

    override fun savingShipmentDatabase(shipment: Shipment, lrFourthFragment: LRFourthStepFragment) {

    }

    override fun initializeFirstStepHeader(header : ConstraintLayout,backToHome:()->Unit) {
        // The header must contain an ImageView with id btn_close, and the show and hide methods
        // below act on that same view.
        header.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            backToHome()
        }
    }

    override fun showButtonCloseFirstStep(header: ConstraintLayout){
        header.findViewById<ImageView>(R.id.btn_close).show()
    }

    override fun hideButtonCloseFirstStep(header: ConstraintLayout){
        header.findViewById<ImageView>(R.id.btn_close).invisible()
    }

    /**
     * Each getter builds a new ButtonConfig on every access, and all three return the same dark
     * grey color with the same yellow rounded background.
     */
    override val configButtonSercadia: ButtonConfig
        get() = ButtonConfig(R.color.darkgrey, R.drawable.bg_round_corners_80_yellow_ng)

    override val configButtonDialogExit: ButtonConfig
        get() = ButtonConfig(R.color.darkgrey, R.drawable.bg_round_corners_80_yellow_ng)

    override val configButtonsValidate: ButtonConfig
        get() = ButtonConfig(R.color.darkgrey, R.drawable.bg_round_corners_80_yellow_ng)

    override fun isConnectionOpen(ctx: Context): Boolean {
        // A missing config or a null enable flag counts as open, so the connection is locked only
        // when the config sets enable to false.
        return AppModuleViewProvider.obtainConfig(ctx,"ConnectionConfig")?.enable ?: true
    }

    /**
     * The activity must be an LRMainActivityImpl, or the cast fails. A null or empty config
     * message makes the dialog fall back to its generic error text.
     */
    override fun showingDialogConnectionLocked(activity: MainActivity) {
        (activity as LRMainActivityImpl).showDialogDisable(AppModuleViewProvider.obtainConfig(activity,"ConnectionConfig")?.message)
    }

    /**
     * The login title and description are fixed French strings, not string resources.
     */
    override fun getDescriptionLogin(): String {
        return "Veuillez vous connecter à votre Compte La Poste pour continuer"
    }

    override fun getTitleLogin(): String {
        return "Connexion à Mon Compte La Poste"
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override val textColorDeadLineDate: Int
        get() = R.color.darkgrey

    override fun getBackgroundSearchView(): Int{
        return R.drawable.bg_shape_search_calque
    }

    override fun textColorBtnValidateFromSearchView(): Int{
        return R.color.darkgrey
    }

    /**
     * Despite the name, this returns a drawable resource id for the cursor.
     */
    override val textCursorColor: Int
        get() = R.drawable.cursor_yellow

    override fun getUserCcuId(context: Context): String {
        // A new UserInfoProviderImpl is built on each call. A null ccuId throws
        // NullPointerException through the !! operator instead of returning null.
        return UserInfoProviderImpl(context).ccuId()!!
    }

    override fun getUserToken(context: Context): String {
        // Like getUserCcuId, this builds a fresh provider for every call.
        return UserInfoProviderImpl(context).userToken()
    }

    override fun getUserId(context: Context): String {
        return UserInfoProviderImpl(context).userId()
    }

    override fun onSessionExpired(context: Context) {
        // Logs out first so that the account is cleared before HomePageActivity opens. It then
        // opens with clearTask and forceLogout, which drops the LR screens from the back stack.
        LPAccountManager.getInstance()?.logout(context)
        HomePageActivity.open(context, clearTask = true, forceLogout = true)
    }

    override fun trackHomeLr() {
        // Each track method forwards one LR event to the matching NgTagsRepository call and does
        // nothing else.
        NgTagsRepository.trackHomeLr()
    }

    override fun trackClickValidLr(){
        NgTagsRepository.trackClickValidLr()
    }
    override fun trackClickBarcodeLr() {
        NgTagsRepository.trackClickBarcodeLr()
    }

    override fun trackClickShopLr() {
        NgTagsRepository.trackClickShopLr()
    }
    override fun trackSecondStepLr() {
        NgTagsRepository.trackSecondStepLr()
    }
    override fun trackThirdStepLr() {
        NgTagsRepository.trackThirdStepLr()
    }

    override fun trackFourthStepLr() {
        NgTagsRepository.trackFourthStepLr()
    }

    override fun trackClickConnectionLr() {
        NgTagsRepository.trackClickConnectionLr()
    }

    override fun trackExitPopinLr() {
        NgTagsRepository.trackExitPopinLr()
    }

    override fun trackClickCancelExitPopinLr() {
        NgTagsRepository.trackClickCancelExitPopinLr()
    }

    override fun trackClickConfirmExitPopinLr() {
        NgTagsRepository.trackClickConfirmExitPopinLr()
    }

    override fun trackFifthStepLr() {
        NgTagsRepository.trackFifthStepLr()
    }

    override fun trackClickActivateConfirmationLr() {
        NgTagsRepository.trackClickActivateConfirmationLr()
    }

    override fun trackClickConfirmationShopLr() {
        NgTagsRepository.trackClickConfirmationShopLr()
    }

    override fun trackClickSercaKeepEntry() {
        NgTagsRepository.trackClickSercaKeepEntry()
    }

    override fun trackSercaScreen() {
        NgTagsRepository.trackSercaScreen()
    }

    override fun trackAirshipFirstStep() {
        // Airship screen events use fixed fragment-name strings, one per LR step, from first to
        // fifth.
        UAirship.shared().getAnalytics().trackScreen("LRFirstStepFragment")
    }

    override fun trackAirshipSecondStep() {
        UAirship.shared().getAnalytics().trackScreen("LRSecondStepFragment")
    }

    override fun trackAirshipThirdStep() {
        UAirship.shared().getAnalytics().trackScreen("LRThirdStepFragment")
    }

    override fun trackAirshipFourthStep() {
        UAirship.shared().getAnalytics().trackScreen("LRFourthStepFragment")
    }

    override fun trackAirshipFifthStep() {
        UAirship.shared().getAnalytics().trackScreen("LRFifthStepFragment")
    }

    override fun trackClickActivateLr() {
        // Forwards the activate click to NgTagsRepository, like the other track methods.
        NgTagsRepository.trackClickActivateLr()
    }
}
