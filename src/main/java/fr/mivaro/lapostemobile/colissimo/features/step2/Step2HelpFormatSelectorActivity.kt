/*
 * Two-step screen that suggests a parcel format from the dimensions the user types in. On
 * validate, the first view's three values go to the view model, and the second view replaces the
 * first, showing those values with the suggested type, picture and description. From the second
 * view the user either confirms, which returns the type to the caller through setResult before
 * finish, or goes back to a cleared first view. The view model is built in onCreate before the
 * listeners are attached.
 */
package fr.mivaro.lapostemobile.colissimo.features.step2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.customs.CustomFirstViewHelpDimension
import fr.mivaro.lapostemobile.colissimo.features.customs.CustomSecondViewHelpDimension
import fr.mivaro.lapostepro.tags.TagsManagerColis

abstract class Step2HelpFormatSelectorActivity : BaseActivity() {

    /**
     * Null until onCreate; the callbacks dereference it with !!, which holds because they are only
     * registered after it is set.
     */
    private var viewModel: Step2HelpFormatSelectorViewModel? = null

    private val firstCallback = object : CustomFirstViewHelpDimension.OnFirstStepClickListener {
        override fun onFirstValidateClickListener(lengthColis: String, widthColis: String, heightColis: String) {

            // The three field texts must hold whole numbers for Integer.parseInt to accept them.
            val suggestedFormat = viewModel!!.navigateToSuggestedFormatScreen(
                    Integer.parseInt(lengthColis), Integer.parseInt(widthColis), Integer.parseInt(heightColis)
            )

            findViewById<CustomFirstViewHelpDimension>(R.id.first_step).visibility = View.GONE
            findViewById<CustomSecondViewHelpDimension>(R.id.second_step).visibility = View.VISIBLE

            // Each value is echoed from the first view's field text rather than the parsed int,
            // with a space and the cm string appended, so an entry of 30 shows as 30 followed by
            // that unit.
            findViewById<CustomSecondViewHelpDimension>(R.id.second_step).setColisValue(
                    findViewById<CustomFirstViewHelpDimension>(R.id.first_step).firstEditText.text.toString() + " " + resources.getString(R.string.cm), findViewById<CustomFirstViewHelpDimension>(R.id.first_step).secondEditText.text.toString() + " " + resources.getString(R.string.cm),
                    findViewById<CustomFirstViewHelpDimension>(R.id.first_step).thirdEditText.text.toString() + " " + resources.getString(R.string.cm)
            )

            // The Belgium flag is the one captured when the suggestion was built, not read again
            // here.
            findViewById<CustomSecondViewHelpDimension>(R.id.second_step).setTypeColis(suggestedFormat!!.type, suggestedFormat.isArrivalCountryIdBelgium)
            findViewById<CustomSecondViewHelpDimension>(R.id.second_step).setImageColis(suggestedFormat.image)
            findViewById<CustomSecondViewHelpDimension>(R.id.second_step).setDescription(suggestedFormat.idResDescription)

            // Closes the soft keyboard left open from typing in the first view's fields.
            hideKeyboard()

            // Tags the result screen; onCreate tags the entry screen with the same leading
            // arguments.
            TagsManagerColis.aTInternet.trackScreen(
                    50,
                    "eservice",
                    "colissimo_en_ligne",
                    "aide_au_choix",
                    "format_resultat"
            )
        }
    }

    private val secondCallback = object : CustomSecondViewHelpDimension.OnSecondStepClickListener {
        override fun onSecondValidateClickListener(typeColis: String) {
            onValidateHelpFormatColis(typeColis)
        }

        // Returns to entry with all three fields emptied, so the next validation reads only fresh
        // values.
        override fun onChangedOtherDimensionClickListener() {
            findViewById<CustomFirstViewHelpDimension>(R.id.first_step).visibility = View.VISIBLE
            findViewById<CustomSecondViewHelpDimension>(R.id.second_step).visibility = View.GONE

            findViewById<CustomFirstViewHelpDimension>(R.id.first_step).firstEditText.text.clear()
            findViewById<CustomFirstViewHelpDimension>(R.id.first_step).secondEditText.text.clear()
            findViewById<CustomFirstViewHelpDimension>(R.id.first_step).thirdEditText.text.clear()
        }
    }

    /**
     * setResult must come before finish for the caller to receive the typeColis extra.
     */
    private fun onValidateHelpFormatColis(typeColis: String) {
        val intent = Intent()
        intent.putExtra("typeColis", typeColis)
        viewModel?.navigateBackToStep2(this, Activity.RESULT_OK, intent)
        finish()
    }

    private fun onCancelHelpFormatColis() {
        viewModel?.navigateBackToStep2(this, Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_colis_format)

        viewModel = Step2HelpFormatSelectorViewModel(getRouterSchemeClass())

        initListeners()


        TagsManagerColis.aTInternet.trackScreen(
                50,
                "eservice",
                "colissimo_en_ligne",
                "aide_au_choix",
                "format_saisie"
        )
    }

    private fun initListeners() {
        findViewById<CustomFirstViewHelpDimension>(R.id.first_step).setOnValidateClickListener(firstCallback)
        findViewById<CustomSecondViewHelpDimension>(R.id.second_step).setOnSecondStepClickListener(secondCallback)

        // Closing finishes without setResult, so the caller receives the default RESULT_CANCELED
        // and no data.
        findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
            finish()
        }

    }

    /**
     * Only acts when some view has focus, since hiding the keyboard needs that view's window
     * token.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = currentFocus
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        onCancelHelpFormatColis()
    }
}
