/*
 * Drives the account screens as the real app starts them, under Robolectric. Each step taps a text
 * or a view, pops the Intent the app queued with the shadow application, checks its target class
 * and builds the next Activity from that same Intent. Sign-in state comes from the shared testing
 * helpers and the local BackendServer. profileOnTheServer reads the profile back over HTTP with
 * the stored token, so the tests can check what actually reached the account server. Every test
 * ends signed out with Koin stopped, so the next test starts clean.
 */
package fr.mivaro.lapostemobile.ccu

import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import fr.mivaro.lapostemobile.testing.tapText
import android.app.Activity
import android.view.View
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.clickText
import fr.mivaro.lapostemobile.api.texts
import fr.mivaro.lapostemobile.custom.ValidatedEditText
import fr.mivaro.lapostemobile.formaddress.activities.AddressMascadiaActivity
import fr.mivaro.lapostemobile.formaddress.R as FormR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The customer account screens as Android starts them with the real app: signed out, then signed in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Runs after every test: it signs out and stops the global Koin context, so no test inherits
     * another's session or Koin state.
     */
    @After
    fun stop() {
        signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun signedOutAccountOpensTheLoginScreen() {
        // Signs out first, so the screen opens with no stored session.
        signOut()
        val a = Robolectric.buildActivity(AccountNotConnectedActivity::class.java).setup().get()
        a.findViewById<android.view.View>(R.id.btn_connextion).performClick()
        // nextStartedActivity removes the oldest queued Intent, so each call returns a different
        // one.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginInscriptionCcuv2Activity::class.java.name, next.component!!.className)
        // The login screen is sent the configured login URL in the URL_TO_LOAD extra.
        assertEquals(LPConfigProvider.get(a).getLoginUrl(a), next.getStringExtra("URL_TO_LOAD"))
    }

    @Test
    fun signedInAccountShowsTheUserAndOffersTheLogout() {
        // signIn below needs the local backend to be running.
        BackendServer.start()
        signOut()
        signIn()
        // Drops the Intents queued during sign-in, so the next pop is the one caused by the
        // disconnect click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val a = Robolectric.buildActivity(AccountConnectedActivity::class.java).setup().get()
        assertTrue(shownTexts(a).contains("Marie Durand"))
        a.findViewById<android.view.View>(R.id.menu_disconnect).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DeconnexionConfirmActivity::class.java.name, next.component!!.className)
        // Asking to log out also closes the account screen.
        assertTrue(a.isFinishing)
    }

    /**
     * A getter, so each use fetches the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Opens the connected account screen for a fresh sign-in. A null [email] leaves the choice of
     * user to signIn.
     */
    private fun signedInAccount(email: String? = null): AccountConnectedActivity {
        BackendServer.start()
        signOut()
        signIn(email)
        shadowOf(app).clearNextStartedActivities()
        return Robolectric.buildActivity(AccountConnectedActivity::class.java).setup().get()
    }

    /** Taps [word] on [from] as a user does and starts the screen the app asked for, which must be a [T]. */
    private inline fun <reified T : Activity> open(from: Activity, word: String): T = started { clickText(from, word) }

    /** Clicks [id] on [from] and starts the screen the app asked for, which must be a [T]. */
    private inline fun <reified T : Activity> open(from: Activity, id: Int): T = started { from.findViewById<View>(id).performClick() }

    /** After [tap], the screen the app asked for, which must be a [T], started. */
    private inline fun <reified T : Activity> started(tap: () -> Unit): T = startedScreen<T>(tap).get()

    /** The same, held as Android holds it (to leave it and come back to it). */
    private inline fun <reified T : Activity> startedScreen(tap: () -> Unit): org.robolectric.android.controller.ActivityController<T> {
        // Waits for the Intent because some screens start it only after an asynchronous answer.
        // The Activity is built from that very Intent so its extras arrive, and setup() runs it up
        // to resumed.
        tap()
        val next = awaitMain("${T::class.java.simpleName} started") { shadowOf(app).nextStartedActivity }
        assertEquals(T::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(T::class.java, next).setup()
    }

    /**
     * Sets the text of a ValidatedEditText found by [id].
     */
    private fun Activity.type(id: Int, text: String) = findViewById<ValidatedEditText>(id).setText(text)

    /** The signed-in user's profile as the account server now holds it. */
    private fun profileOnTheServer(): com.google.gson.JsonObject {
        // Calls the users/me endpoint with the bearer token the app stored at sign-in.
        // HttpURLConnection throws on an error status, which fails the test.
        val http = java.net.URL(LPConfigProvider.get().getCCU_V2_URL() + "/api/v2/users/me").openConnection() as java.net.HttpURLConnection
        http.setRequestProperty("Authorization", "Bearer " + SecurePreferences.getInstance(app).getString(app, "CURRENT_TOKEN", ""))
        return com.google.gson.JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject
    }

    @Test
    fun settingsChangeThePasswordOnTheAccountServer() {
        val menu = open<ParametresCompteMenuActivity>(signedInAccount(), "Mon profil")
        val ids = open<ParametresIdentifiantsActivity>(menu, "Mes identifiants")
        assertTrue(shownTexts(ids).contains("marie.durand@example.test"))
        val form = open<ParametresModifyPasswordActivity>(ids, "Modifier mon mot de passe")
        for (id in listOf(R.id.edt_old_pass, R.id.edt_new_pass, R.id.edt_new_pass_confirm)) { // the passwords do not show
            // The check reaches the inner EditText of each ValidatedEditText, where the masking is
            // set.
            assertTrue(form.findViewById<ValidatedEditText>(id).editText.transformationMethod is android.text.method.PasswordTransformationMethod)
        }
        form.type(R.id.edt_old_pass, "Colis2026!")
        form.type(R.id.edt_new_pass, "Nouveau2027x")
        form.type(R.id.edt_new_pass_confirm, "Nouveau2027x")
        // clickText waits for the label to show, then clicks its nearest ancestor that has a click
        // listener.
        clickText(form, "Enregistrer")
        val done = awaitMain("confirmation") { shadowOf(app).nextStartedActivity }
        assertEquals(ParametresModifyPasswordDoneActivity::class.java.name, done.component!!.className)
        // After a successful change the form closes itself.
        assertTrue(form.isFinishing)
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheFormStays() {
        val menu = open<ParametresCompteMenuActivity>(signedInAccount(), R.id.menu_account_profile)
        val form = open<ParametresModifyPasswordActivity>(open<ParametresIdentifiantsActivity>(menu, R.id.para_identifiants), R.id.txt_modify_password)
        form.type(R.id.edt_old_pass, "Mauvais2026")
        form.type(R.id.edt_new_pass, "Nouveau2027x")
        form.type(R.id.edt_new_pass_confirm, "Nouveau2027x")
        form.findViewById<View>(R.id.btn_enregister).performClick()
        // The server's refusal shows up as a dialog fragment tagged AlertDialogFragment. The wait
        // ends only when that fragment exists.
        awaitMain("error alert") { form.supportFragmentManager.findFragmentByTag("AlertDialogFragment") }
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertTrue(!form.isFinishing)
    }

    @Test
    fun aWeakNewPasswordIsRefusedAndNotSent() {
        val menu = open<ParametresCompteMenuActivity>(signedInAccount(), R.id.menu_account_profile)
        val form = open<ParametresModifyPasswordActivity>(open<ParametresIdentifiantsActivity>(menu, R.id.para_identifiants), R.id.txt_modify_password)
        form.type(R.id.edt_old_pass, "Colis2026!")
        form.type(R.id.edt_new_pass, "court")
        form.type(R.id.edt_new_pass_confirm, "court")
        form.findViewById<View>(R.id.btn_enregister).performClick()
        // Lets the click's posted work run, so the check message is already shown when the texts
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shownTexts(form).contains("Le mot de passe doit contenir au moins 8 caractères, dont une majuscule et un chiffre"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // No refusal dialog either: the local check stopped the form before any server answer.
        assertEquals(null, form.supportFragmentManager.findFragmentByTag("AlertDialogFragment"))
    }

    @Test
    fun settingsChangeTheEmailOnTheAccountServer() {
        val menu = open<ParametresCompteMenuActivity>(signedInAccount(), "Mon profil")
        val form = open<ParametresModifyEmailActivity>(open<ParametresIdentifiantsActivity>(menu, "Mes identifiants"), "Modifier mon adresse e-mail")
        form.type(R.id.edt_email, "marie.durand@example.org")
        form.type(R.id.edt_email_repeat, "marie.durand@example.org")
        clickText(form, "Enregistrer")
        val done = awaitMain("confirmation") { shadowOf(app).nextStartedActivity }
        assertEquals(ParametresModifyEmailDoneActivity::class.java.name, done.component!!.className)
        assertEquals("marie.durand@example.org", profileOnTheServer()["primaryEmail"].asString)
    }

    @Test
    fun differingEmailsAreRefusedAndNotSent() {
        val menu = open<ParametresCompteMenuActivity>(signedInAccount(), R.id.menu_account_profile)
        val form = open<ParametresModifyEmailActivity>(open<ParametresIdentifiantsActivity>(menu, R.id.para_identifiants), R.id.txt_modify_email)
        // Read before the save attempt, to prove below that the server value did not change.
        val before = profileOnTheServer()["primaryEmail"].asString
        form.type(R.id.edt_email, "marie.durand@example.org")
        form.type(R.id.edt_email_repeat, "marie.durand@example.com")
        form.findViewById<View>(R.id.btn_enregister).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shownTexts(form).contains("Les adresses e-mail ne correspondent pas"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(before, profileOnTheServer()["primaryEmail"].asString)
    }

    @Test
    fun idBarcodeShowsTheUserAndTheirCustomerCodeAndSharesTheCard() {
        val card = open<IdBarcodeActivity>(signedInAccount(), R.id.menu_vos_identifiant)
        val user = fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo
        // The customer id shown on the card is the one held by the UserSetting singleton.
        assertTrue(shownTexts(card).containsAll(listOf("Marie Durand", user.customerId)))
        assertTrue(card.findViewById<android.widget.ImageView>(R.id.id_barcode_barcodeview).drawable != null)
        tapText(card, "Partager")
        val chooser = awaitMain("share") { shadowOf(app).nextStartedActivity }
        // The share goes through a chooser: the sent Intent is inside EXTRA_INTENT, and the
        // picture's Uri is in that inner Intent's EXTRA_STREAM.
        val image = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
            .getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!
        assertTrue(image.toString().endsWith("/image.png"))
        // The shared PNG must exist under the cache directory and decode as a bitmap.
        assertTrue(android.graphics.BitmapFactory.decodeFile(java.io.File(card.cacheDir, "images/image.png").path) != null)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "fr-rFR-w411dp-h891dp-xxhdpi")  // a phone wider than 360 dp
    fun theCustomerBarcodeIsDrawnToItsRightEdgeOnAWidePhone() {
        val card = open<IdBarcodeActivity>(signedInAccount(), R.id.menu_vos_identifiant)
        // The barcode is read as the bitmap of the ImageView's drawable, so the drawable must be a
        // BitmapDrawable.
        val code = (card.findViewById<android.widget.ImageView>(R.id.id_barcode_barcodeview).drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertTrue("the barcode is wider than 180 px here", code.width > 180)
        // Every pixel of the last column must be fully opaque, so the barcode is drawn right up to
        // its last pixel.
        assertTrue("its right edge is drawn", (0 until code.height).all { android.graphics.Color.alpha(code.getPixel(code.width - 1, it)) == 255 })
    }

    @Test
    fun theIdentifierSheetLetsTheScreenSleepAgainOnceClosed() {
        val account = signedInAccount()
        val keepOn = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        val sheet = fr.mivaro.lapostemobile.features.custom.mvvm.LaposteIdentifierFragment.newInstance("Marie Durand", "12345678")
        // Shows the sheet on the account screen and idles, so the fragment transaction and the
        // keep-screen-on flag take effect before the check.
        sheet.show(account.supportFragmentManager, "IdentifierFragment")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(account.window.attributes.flags and keepOn != 0)
        sheet.dialog!!.findViewById<View>(R.id.ivClose).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Closing the sheet clears the flag from the hosting Activity's window.
        assertEquals(0, account.window.attributes.flags and keepOn)
    }

    @Test
    fun confirmingTheLogoutSignsOut() {
        val confirm = open<DeconnexionConfirmActivity>(signedInAccount(), R.id.menu_disconnect)
        confirm.findViewById<View>(R.id.btn_deconnex_confirm).performClick()
        // isFinishing is a Boolean, so takeIf turns false into null and the wait continues until
        // the screen closes.
        awaitMain("signed out") { confirm.isFinishing.takeIf { it } }
        assertTrue(!fr.mivaro.lapostemobile.globals.LPAccountManager.getInstance().isUserConnected(app))
    }

    @Test
    fun labelsListTheUsersLabelsAndATapOpensTheOrdersSlip() {
        // Grants storage permissions up front, as the slip is read back from external storage at
        // the end.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val account = signedInAccount()
        // Waits for the labels counter to read 3 before opening the list.
        awaitMain("labels count") { account.findViewById<android.widget.TextView>(R.id.etiquette_number).text.takeIf { it == "3" } }
        val labels = open<LPLabelsActivity>(account, R.id.menu_etiquettes)
        awaitText(labels, "Commande n° 00001042 (2 étiquettes)")
        tapText(labels, "Colis n° 6A20000000029")
        val slip = awaitMain("slip opened") { shadowOf(app).nextStartedActivity }
        // The slip may be opened through a chooser or by a direct Intent. The elvis operator
        // covers both, and the data Uri must end in the slip's file name.
        assertTrue((slip.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT) ?: slip).data.toString().endsWith("/etiquette_00001043.pdf"))
        // The slip file must have been written under the app's external files directory.
        assertTrue(java.io.File(labels.getExternalFilesDir(null), "bordereaux/etiquette_00001043.pdf").readText().contains("Bordereau 00001043"))
    }

    /** The signed-in account once the account checker service has read the user's profile from the account server. */
    private fun accountWithItsProfile(): AccountConnectedActivity {
        // Runs the account checker service's update_user_info_job by hand, then waits until the
        // stored profile JSON contains optins, which shows the full profile was saved. The
        // personal information and address forms read that profile.
        val account = signedInAccount()
        Robolectric.buildService(fr.mivaro.lapostemobile.ccu.service.LPUserAccountServiceChecker::class.java,
            android.content.Intent().putExtra("action", "update_user_info_job")).create().startCommand(0, 1)
        awaitMain("account profile read") { SecurePreferences.getInstance(app).getString(app, "USER_INFO_JSON", "").takeIf { "optins" in it } }
        return account
    }

    @Test
    fun personalInformationChangeReachesTheAccountServer() {
        val form = open<ModifyInfoActivity>(open<ParametresCompteMenuActivity>(accountWithItsProfile(), R.id.menu_account_profile), R.id.para_info_personal)
        form.type(R.id.edt_info_nom, "Martin")
        // The assertion below expects this tick to reach the server as mailsFromPartner set to 1.
        form.findViewById<View>(R.id.update_info_checkbox_2).performClick()
        form.findViewById<View>(R.id.btn_enregister).performClick()
        val done = awaitMain("confirmation") { shadowOf(app).nextStartedActivity }
        assertEquals(ParametresModifyInfoDoneActivity::class.java.name, done.component!!.className)
        val profile = profileOnTheServer()
        // The new family name must be stored under civility on the server.
        assertEquals("Martin", profile["civility"].asJsonObject["familyName"].asString)
        assertEquals(1, profile["optins"].asJsonObject["mailsFromPartner"].asInt)
    }

    @Test
    fun aTitleChangeAloneStaysSavableAfterTheConditionsAndATickedThenUntickedBox() {
        val menu = open<ParametresCompteMenuActivity>(accountWithItsProfile(), R.id.menu_account_profile)
        open<ModifyInfoActivity>(menu, R.id.para_info_personal).run {  // the account first gets its phone number: no field differs any more
            type(R.id.edt_info_phone, "0612345678")
            tapText(this, "Enregistrer")
        }
        // Only waits for the confirmation screen's Intent. The popped Intent is dropped, and the
        // form is opened again below.
        awaitMain("phone saved") { shadowOf(app).nextStartedActivity }
        // Keeps the controller so the test can later drive this screen's lifecycle as Android
        // would.
        val screen = startedScreen<ModifyInfoActivity> { menu.findViewById<View>(R.id.para_info_personal).performClick() }
        val form = screen.get()
        val save = form.findViewById<View>(R.id.btn_enregister)
        assertEquals(1, profileOnTheServer()["civility"].asJsonObject["gender"].asInt)  // Monsieur
        // With nothing changed, the save button starts disabled.
        assertTrue(!save.isEnabled)
        tapText(form, "Madame")
        tapText(form, "Consulter les conditions contractuelles ?")  // the conditions open, the user comes back
        // The conditions link opens SimpleWebViewActivity.
        assertEquals(fr.mivaro.lapostemobile.gui.SimpleWebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Goes through pause, stop, restart, start and resume, as coming back from the conditions
        // screen does. The title change must still be savable after onResume.
        screen.pause().stop().restart().start().resume()
        assertTrue("back from the conditions, the title change can be saved", save.isEnabled)
        tapText(form, "J'accepte de recevoir par e-mail les offres des partenaires de La Poste")  // ticked, then unticked
        tapText(form, "J'accepte de recevoir par e-mail les offres des partenaires de La Poste")
        // Ticking and then unticking the box leaves it as it was, so the title change alone must
        // still be savable.
        assertTrue("with the box as it was, the title change can be saved", save.isEnabled)
        tapText(form, "Enregistrer")
        val done = awaitMain("confirmation") { shadowOf(app).nextStartedActivity }
        assertEquals(ParametresModifyInfoDoneActivity::class.java.name, done.component!!.className)
        assertEquals(2, profileOnTheServer()["civility"].asJsonObject["gender"].asInt)  // Madame
    }

    @Test
    fun personalInformationWithNoProfileReadClosesWithoutACrash() {
        val menu = open<ParametresCompteMenuActivity>(signedInAccount(), R.id.menu_account_profile)
        // Clears both the profile in memory and the stored USER_INFO string, so the form has no
        // user data to read.
        fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo = null  // the profile request failed: nothing known of the user
        SecurePreferences.getInstance(app).saveString(app, "USER_INFO", "")
        menu.findViewById<View>(R.id.para_info_personal).performClick()
        val next = awaitMain("ModifyInfoActivity asked") { shadowOf(app).nextStartedActivity }
        // Only create() runs, so the form must finish during onCreate without throwing.
        assertTrue(Robolectric.buildActivity(ModifyInfoActivity::class.java, next).create().get().isFinishing)
    }

    @Test
    fun personalInformationWithoutANameIsNotSent() {
        val form = open<ModifyInfoActivity>(open<ParametresCompteMenuActivity>(accountWithItsProfile(), R.id.menu_account_profile), R.id.para_info_personal)
        // An empty name must stop the save on the device: no screen is started and the server
        // keeps the old family name.
        form.type(R.id.edt_info_nom, "")
        form.findViewById<View>(R.id.btn_enregister).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals("Durand", profileOnTheServer()["civility"].asJsonObject["familyName"].asString)
    }

    /** The account's postal address form filled with [street] in 75002 PARIS, then the address check it opens. */
    private fun checkedPostalAddress(street: String): AddressMascadiaActivity {
        // Fills the form module's street, postal code and locality fields, validates, and expects
        // the address check screen. That screen is returned fully set up.
        val form = open<ModifyAdressPostaleActivity>(open<ParametresCompteMenuActivity>(accountWithItsProfile(), R.id.menu_account_profile), R.id.addresse_postale)
        fun field(id: Int) = form.findViewById<android.widget.EditText>(id)
        field(FormR.id.street_id).setText(street)
        field(FormR.id.postal_code).setText("75002")
        field(FormR.id.locality_id).setText("PARIS")
        form.findViewById<View>(FormR.id.validate_buttton_id).performClick()
        val check = awaitMain("address check") { shadowOf(app).nextStartedActivity }
        assertEquals(AddressMascadiaActivity::class.java.name, check.component!!.className)
        return Robolectric.buildActivity(AddressMascadiaActivity::class.java, check).setup().get()
    }

    private fun savedStreet(): String {
        val done = awaitMain("confirmation") { shadowOf(app).nextStartedActivity }
        assertEquals(ParametresModifyInfoDoneActivity::class.java.name, done.component!!.className)
        // The saved street is the streetAddress of the first address in the server's profile.
        return profileOnTheServer()["addresses"].asJsonArray[0].asJsonObject["streetAddress"].asString
    }

    @Test
    fun postalAddressIsCheckedCorrectedAndSavedOnTheAccountServer() {
        val proposals = checkedPostalAddress("8 rue montorgeuil")
        awaitText(proposals, "RUE MONTORGUEIL")
        // Accepts the corrected proposal. The server then holds the street in the corrected
        // spelling and in capitals.
        proposals.findViewById<View>(FormR.id.validation_btn_bottom).performClick()
        assertEquals("8 RUE MONTORGUEIL", savedStreet())
    }

    @Test
    fun anUnknownPostalAddressOffersNoProposalAndIsKeptAsEntered() {
        val check = checkedPostalAddress("99 rue inconnue")
        // With no proposal found, the proposals list is hidden.
        assertEquals(View.GONE, check.findViewById<View>(FormR.id.rx_recycler_view_address).visibility)
        check.findViewById<View>(FormR.id.rx_mascadia_conserve).performClick()
        // uppercase() makes the comparison ignore the case in which the address is saved.
        assertEquals("99 RUE INCONNUE", savedStreet().uppercase())
    }

    @Test
    fun emailConfirmationOpensTheMailAppAndCloses() {
        val a = Robolectric.buildActivity(EmailConfirmActivity::class.java).setup().get()
        a.findViewById<View>(R.id.btn_open_mail).performClick()
        // Opening the mail app is asked for with CATEGORY_APP_EMAIL. Continuing then closes the
        // screen.
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(android.content.Intent.CATEGORY_APP_EMAIL))
        a.findViewById<View>(R.id.btn_continuer).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun externalLinkNamesTheSiteAndOpensTheCustomerAreaInTheBrowser() {
        val a = Robolectric.buildActivity(ExternalLinkActivity::class.java,
            android.content.Intent(app, ExternalLinkActivity::class.java).putExtra("url", "www.mivaro.fr")).setup().get()
        // The site name given in the url extra appears in the warning text.
        assertTrue(shownTexts(a).contains("Vous allez être redirigé vers le site www.mivaro.fr."))
        a.findViewById<View>(R.id.btn_continuer).performClick()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, browser.action)
        assertEquals("http://" + a.getString(R.string.ccu_title_mon_espace_client), browser.dataString)
    }

    @Test
    fun savedTrackingListsTheUsersShipments() {
        // The e-mail is made unique with System.nanoTime, so this sign-in uses an address no other
        // test run has used.
        val list = open<fr.mivaro.lapostemobile.suiviv2.SuiviListImplActivity>(signedInAccount("suivis-${System.nanoTime()}@example.test"), R.id.menu_saved_tracking)
        awaitText(list, "Chaussures")
    }

    /** The login screen's web view, the screen started from the signed-out account's intent ([thenOffline]: without network). */
    private fun loginScreen(thenOffline: Boolean = false): android.webkit.WebView {
        BackendServer.start()
        signOut()
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(AccountNotConnectedActivity::class.java).setup().get().findViewById<View>(R.id.btn_connextion).performClick()
        val intent = shadowOf(app).nextStartedActivity
        if (thenOffline) offline()
        return Robolectric.buildActivity(LoginInscriptionCcuv2Activity::class.java, intent).setup().get().findViewById(R.id.loginview)
    }

    @Test
    fun loginTakesTheSignInPagesTokenAndOpensTheSignedInAccount() {
        val web = loginScreen()
        // The web view first loads the configured login URL.
        assertEquals(LPConfigProvider.get(app).getLoginUrl(app), shadowOf(web).lastLoadedUrl)
        fr.mivaro.lapostemobile.testing.webViewSignIn(web)
        val next = awaitMain("account") { shadowOf(app).nextStartedActivity }
        assertEquals(AccountConnectedActivity::class.java.name, next.component!!.className)
        assertTrue(fr.mivaro.lapostemobile.globals.LPAccountManager.getInstance().isUserConnected(app))
        // The full name comes from the profile read at sign-in.
        assertEquals("Marie Durand", fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userFullName)
    }

    @Test
    fun aNewAddressSignsInUnderItsOwnNameWithNoLabels() {
        fr.mivaro.lapostemobile.testing.webViewSignIn(loginScreen(), "paul.martin@example.org")
        val next = awaitMain("account") { shadowOf(app).nextStartedActivity }
        val account = Robolectric.buildActivity(AccountConnectedActivity::class.java, next).setup().get()
        awaitText(account, "Paul Martin")
        // A user with no labels gets no labels menu entry. The test waits until it is GONE because
        // the count arrives later.
        awaitMain("no labels") { account.findViewById<View>(R.id.menu_etiquettes).takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun leavingTheSignInPageClosesTheLoginSignedOut() {
        val web = loginScreen()
        val login = web.context as Activity
        // Gives the web view client an access_denied redirect on the app's own host. The login
        // must close without storing a session.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://applimobile.local?error=access_denied")
        assertTrue(login.isFinishing)
        assertTrue(!fr.mivaro.lapostemobile.globals.LPAccountManager.getInstance().isUserConnected(app))
    }

    /**
     * Reports no active network to the app.
     */
    private fun offline() = shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun loginPagesTermsLinkShowsTheBundledTermsOffline() {
        val web = loginScreen(thenOffline = true)
        // With no network, the terms link opens a dialog with the bundled terms text.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://applimobile.local/CGU")
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<android.widget.TextView>(R.id.terms_conditions_content_textview).text.contains("Compte client"))
    }

    @Test
    fun postalAddressTermsLinkShowsTheBundledTermsOffline() {
        val menu = open<ParametresCompteMenuActivity>(accountWithItsProfile(), R.id.menu_account_profile)
        offline()
        val terms = open<TermsConditionsActivity>(open<ModifyAdressPostaleActivity>(menu, R.id.addresse_postale), R.id.link_cgu)
        // Lets delayed main-looper posts up to 100 ms run before waiting for the bundled terms
        // text.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        awaitText(terms, "Compte client")
    }
}
