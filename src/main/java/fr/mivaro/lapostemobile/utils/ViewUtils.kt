/*
 * Collects stateless form helpers in a companion object, so callers need no instance and no state
 * is shared between calls. The Rx helpers wrap RxBinding streams: each input event first clears
 * the widget's stale state, and the value reaches subscribers only after a one-second pause, on
 * the main thread. The rest validate phone numbers per delivery option and launch vibration, the
 * privacy screen, a custom-tab browser or the Play Store.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.widget.checkedChanges
import com.jakewharton.rxbinding4.widget.itemSelections
import com.jakewharton.rxbinding4.widget.textChanges
import com.tagcommander.lib.privacy.TCPrivacyCenter
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.custom.CustomPhoneNumber
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup
import fr.mivaro.lapostemobile.ui.spinner.CustomSpinner
import fr.mivaro.lapostemobile.utils.customtabs.CustomTabActivityHelper
import fr.mivaro.lapostemobile.utils.customtabs.WebviewFallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit

class ViewUtils {

    companion object {

        /**
         * Fires a single 300 ms vibration at the device's default strength.
         */
        fun vibratePhone(callerActivity: AppCompatActivity) {
            val vibrator =
                callerActivity.getSystemService(AppCompatActivity.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    300,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }

        /**
         * The doOnNext step sits before debounce, so the stored text and error clear on every
         * keystroke while subscribers see the text only after one second without typing.
         * RxBinding's textChanges also emits the current text on subscribe, so that first value
         * arrives after the same delay. Debounce emits on a background scheduler, hence the switch
         * back to the main thread for downstream view work.
         */
        fun getTextChangesObservable(
            formEditTextLayout: CustomEditText,
            isAutoComplete: Boolean = false
        ): Observable<CharSequence> {
            return formEditTextLayout.editText
                .textChanges()
                .doOnNext {
                    formEditTextLayout.currentText = ""
                    formEditTextLayout.hideError()
                }
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Same pipeline as the CustomEditText variant, fed by the inner autocomplete field's text.
         */
        fun getTextChangesObservable(
            formEditTextLayout: CustomAutoCompleteText,
            skipFirst: Boolean = false
        ): Observable<CharSequence> {
            return formEditTextLayout.autoComplete
                .textChanges()
                .doOnNext {
                    formEditTextLayout.currentText = ""
                    formEditTextLayout.hideError()
                }
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Same pipeline, with textChanges taken on the CustomPhoneNumber itself rather than on an
         * inner view.
         */
        fun getTextChangesObservable(
            formEditTextLayout: CustomPhoneNumber
        ): Observable<CharSequence> {
            return formEditTextLayout.textChanges()
                .doOnNext {
                    formEditTextLayout.currentText = ""
                    formEditTextLayout.hideError()
                }
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Emits the checked button id, which RxBinding gives as -1 when the selection is cleared.
         * Each change first hides the group's error and, only when colorRadioText is true,
         * recolours the labels dark grey.
         */
        fun getRadioGroupChangesObservable(formRadioGrouptLayout: CustomRadioGroup, colorRadioText: Boolean = false): Observable<Int> {
            return formRadioGrouptLayout.radioGroup
                .checkedChanges()
                .doOnNext {
                    if (colorRadioText) formRadioGrouptLayout.colorRadioText(R.color.darkgrey)
                    formRadioGrouptLayout.hideError()
                }
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        }
        /**
         * The checkbox drives a separate text field: each toggle wipes that field's stored text
         * and error, and the boolean is then delivered after the one-second debounce.
         */
        fun getCheckBoxObservable(formCheckBox: CheckBox, formEditTextLayout: CustomEditText
        ): Observable<Boolean> {
            return formCheckBox
                .checkedChanges()
                .doOnNext {
                    formEditTextLayout.currentText = ""
                    formEditTextLayout.hideError()
                }
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Emits the wrapped spinner's selected position after the one-second pause, without
         * touching any view state per event.
         */
        fun getSpinnerChangeObservable(spCountry: CustomSpinner,
        ): Observable<Int> {
            return spCountry.getSpinnerElement()
                .itemSelections()
                .doOnNext {
                }
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        }
        /**
         * Accepts only 10 to 12 digits with an optional leading plus, then applies prefix and
         * length rules chosen by deliveryCode. Any other delivery code returns false.
         */
        fun isValidPhoneNumber(phoneNumber: String, deliveryCode: String, countryCode: String?): Boolean {
            if (phoneNumber.isNotEmpty() && phoneNumber.matches(Regex("^\\+?[0-9]{10,12}$"))) {
                when (deliveryCode) {
                    "colissimo-expert" -> {
                        // Mobile-only rule: 06/07 national numbers need 10 characters, +336/+337
                        // need 12, e.g. "+33612345678", and +3306/+3307 need 13, e.g.
                        // "+330612345678".
                        return when {
                            phoneNumber.startsWith("06") -> phoneNumber.length == 10
                            phoneNumber.startsWith("07") -> phoneNumber.length == 10
                            phoneNumber.startsWith("+336") -> phoneNumber.length == 12
                            phoneNumber.startsWith("+3306") -> phoneNumber.length == 13
                            phoneNumber.startsWith("+337") -> phoneNumber.length == 12
                            phoneNumber.startsWith("+3307") -> phoneNumber.length == 13
                            else -> false
                        }
                    }
                    "colissimo-a-domicile" -> {
                        // Any French prefix: a leading 0 needs 10 characters and +33 needs 12, so
                        // "0123456789" passes while "+330123456789", at 13, fails.
                        return when {
                            phoneNumber.startsWith("0") -> phoneNumber.length == 10
                            phoneNumber.startsWith("+33") -> phoneNumber.length == 12
                            else -> false
                        }
                    }
                    "colissimo-a-point-retrait" -> {
                        return when {
                            // Uppercasing makes the country match case-insensitive. A null
                            // countryCode matches neither branch and yields false.
                            countryCode?.uppercase(Locale.getDefault()) == "FR" -> {
                                when {
                                    phoneNumber.startsWith("06") -> phoneNumber.length == 10
                                    phoneNumber.startsWith("07") -> phoneNumber.length == 10
                                    phoneNumber.startsWith("+336") -> phoneNumber.length == 12
                                    phoneNumber.startsWith("+3306") -> phoneNumber.length == 13
                                    phoneNumber.startsWith("+337") -> phoneNumber.length == 12
                                    phoneNumber.startsWith("+3307") -> phoneNumber.length == 13
                                    else -> false
                                }
                            }
                            countryCode?.uppercase(Locale.getDefault()) == "BE" -> {
                                // Belgian numbers must be in international +324 form with 12
                                // characters, e.g. "+32470123456". National forms fail.
                                phoneNumber.startsWith("+324") && phoneNumber.length == 12
                            }
                            else -> false
                        }
                    }
                    else -> {
                        return false
                    }
                }
            }
            // Reached only when the regex check fails, including for an empty string.
            return false
        }

        /**
         * Opens the TCPrivacyCenter activity from the com.tagcommander privacy library.
         */
        fun openingTagCoScreen(context: Context) {
            context.startActivity(Intent(context, TCPrivacyCenter::class.java))
        }


        /**
         * Builds a custom tab that slides up on open and down on close with a yellow toolbar. It
         * then hands the tab to CustomTabActivityHelper with a WebviewFallback instance as its
         * fallback argument.
         */
        fun openInAppBrowser(context: Context, url: String) {
            // 1. Create a CustomTabsIntent
            val customTabsIntent = CustomTabsIntent.Builder()
                .setStartAnimations(context, R.anim.slide_in_up, R.anim.no_change)
                .setExitAnimations(context, R.anim.no_change, R.anim.slide_out_down)
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(context, R.color.yellow))
                        .build()
                ).build()

            // 2. Open the URL in the custom tab
            CustomTabActivityHelper.openCustomTab(
                context,
                customTabsIntent,
                Uri.parse(url),
                WebviewFallback()
            )
        }

        /**
         * Maps exactly "mr" to "M." and "mrs" to "MME.". Matching is case-sensitive, so "MR" or
         * any other value comes back unchanged.
         */
        fun getBeneficiariesCivility(civility: String): String {
            var result = civility
            if (result == "mr") {
                result = "M."
            } else if (result == "mrs") {
                result = "MME."
            }
            return result
        }

        fun openPlayStore(context: android.content.Context, packageName: String) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        android.net.Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (_: android.content.ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }


    }


}
