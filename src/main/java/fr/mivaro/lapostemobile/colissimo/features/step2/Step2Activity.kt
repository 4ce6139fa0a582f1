/*
 * Drives the second step of the parcel flow, where the user picks a parcel format, confirms the
 * dangerous-goods notice and moves on to step 3. onCreate builds a Step2ViewModel from
 * getRouterSchemeClass() and then fills the views from it, so the view model must exist before
 * initData and the setup calls that follow. The format cells are indexed in the same order as
 * formatColisArray, so a tapped cell index or a returned format name maps back to one array entry.
 * The summary price view is registered in onResume and unregistered in onPause, and tapping it
 * opens an overlay that the format cell's down chevron closes again.
 */
package fr.mivaro.lapostemobile.colissimo.features.step2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.base.StepActivity
import fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary
import fr.mivaro.lapostemobile.colissimo.features.customs.CustomSquareCheckBoxColissimo
import fr.mivaro.lapostemobile.colissimo.features.customs.ViewDimensionColis
import fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice.SummaryPriceView
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostepro.tags.TagsManagerColis

abstract class Step2Activity : BaseActivity(), StepActivity {

    companion object {
        const val WEIGHT_ABOVE_AUTHORIZED_LIMITATION_EXTRA_KEY = "WEIGHT_ABOVE_AUTHORIZED_LIMITATION_EXTRA_KEY"
    }

    private lateinit var toolbar: Toolbar
    /**
     * Last format name the user chose; stays null until a cell is tapped or a result comes back.
     */
    private var choiceUser: String? = null
    private var viewModel: Step2ViewModel? = null
    /**
     * Format names copied from the view model in initData; the callback and onActivityResult index
     * into it with !!, so initData must run before either can fire.
     */
    private var formatColisArray: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step2)
        viewModel = Step2ViewModel(getRouterSchemeClass())

        val termsAndConditionsText: AppCompatTextView = findViewById(R.id.validation_text)
        setSpannableText(termsAndConditionsText, buildTermsAndConditionsText())

        toolbar = findViewById(R.id.mainToolbar)
        getHeaderView(toolbar)

        val dimensionColisView = findViewById<ViewDimensionColis>(R.id.dimension_colis)
        dimensionColisView.setOnChoiceDimensionColisListener(callback)

        initData()
        // Shows the view model's own price first; the summary price click later refreshes this
        // cell with the live total.
        setFormatColisView(viewModel!!.priceColis)
        initListeners()
        setDepartureArrivalCountryView()
        setWeightView()
        TagsManagerColis.ATInternet.trackScreen(
            50, "eservice",
            "colissimo_en_ligne", "e2_dimensions"
        )
    }

    override fun onResume() {
        super.onResume()
        findViewById<SummaryPriceView>(R.id.summary_price_step2).register()
    }

    override fun onPause() {
        super.onPause()
        findViewById<SummaryPriceView>(R.id.summary_price_step2).unregister()
    }

    private fun initListeners() {
        findViewById<Button>(R.id.goToStep3Btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // The checkbox acts as a gate: if it is unchecked, only the error text is shown
                // and there is no navigation.
                if (findViewById<CustomSquareCheckBoxColissimo>(R.id.marchangise_validation_text).isChecked) {
                    findViewById<TextView>(R.id.tv_msg_error).visibility = View.GONE

                    // The second argument tells the view model whether the screen was opened from
                    // the recap screen, read from this activity's launch intent.
                    viewModel!!.navigateToStep3(
                        this@Step2Activity,
                        this@Step2Activity.comingFromRecapitulationScreen(intent)
                    )
                } else {
                    findViewById<TextView>(R.id.tv_msg_error).visibility = View.VISIBLE
                }
            }
        })

        findViewById<TextView>(R.id.help_colis_format).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel!!.navigateToHelpColisFormatActivity(this@Step2Activity)
            }
        })
        findViewById<SummaryPriceView>(R.id.summary_price_step2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Rebuilds the format cell with the current total before opening the overlay, so
                // the price shown matches the summary bar.
                setFormatColisView(findViewById<SummaryPriceView>(R.id.summary_price_step2).getPriceTotal())
                findViewById<ConstraintLayout>(R.id.colisPreferencesContainer).show()
                findViewById<ConstraintLayout>(R.id.background_dialog).show()
            }
        })
    }

    private fun initData() {
        formatColisArray = viewModel?.formatColisArray
        formatColisArray?.let {
            for (i in it.indices) {
                // Assumes getUIData returns data for every format name; a null for any entry
                // throws here. The loop index i is the cell position, so cell i always describes
                // formatColisArray[i].
                val data = viewModel!!.getUIData(it[i])!!
                findViewById<ViewDimensionColis>(R.id.dimension_colis).setTitleDimension(data.title + " ", i)
                findViewById<ViewDimensionColis>(R.id.dimension_colis).setPriceDimension(data.price, i)
                findViewById<ViewDimensionColis>(R.id.dimension_colis)
                    .setDescriptionDimension(resources.getString(data.idResDescription), i)
                findViewById<ViewDimensionColis>(R.id.dimension_colis).setActiveCell(data.enabled, i)
                findViewById<ViewDimensionColis>(R.id.dimension_colis).setImageColis(data.idResIcon, i)
                findViewById<ViewDimensionColis>(R.id.dimension_colis).setDefaultChoice(data.isDefaultChoice, i)
            }
        }
        // Passes a fixed value to the summary view, and the image comes from the format already
        // stored in ColissimoDataManager.
        findViewById<SummaryPriceView>(R.id.summary_price_step2).setPercentage(32)
        findViewById<SummaryPriceView>(R.id.summary_price_step2).setImage(ColissimoDataManager.colissimo.formatColis)
    }

    private val callback = object : ViewDimensionColis.OnChoiceDimensionColisListener {
        override fun OnItemClickListener(item: Int?) {
            // Turns the tapped cell index back into its format name, e.g. item 1 with array [A, B]
            // gives B. The view model is updated before the price is recomputed, so the total uses
            // the new format.
            choiceUser = formatColisArray!![item!!]
            viewModel!!.setColisFormatType(choiceUser!!)
            viewModel!!.updateSummaryPrice(applicationContext)
            findViewById<SummaryPriceView>(R.id.summary_price_step2).setImage(choiceUser!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 101 is handled; other results leave the selection
        // unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val typeColis: String? = data?.getStringExtra("typeColis")
            choiceUser = typeColis
            // With no typeColis, the view model falls back to STANDARD, but choiceUser stays null
            // and no cell matches, so every cell is deselected.
            viewModel?.setColisFormatType(typeColis ?: "STANDARD")
            // Selects exactly the matching cell and clears the others, e.g. array [A, B] and
            // typeColis B gives cell 0 false and cell 1 true.
            for (i in formatColisArray!!.indices) {
                if (formatColisArray!![i] == typeColis) {
                    findViewById<ViewDimensionColis>(R.id.dimension_colis).setDefaultChoice(true, i)
                } else {
                    findViewById<ViewDimensionColis>(R.id.dimension_colis).setDefaultChoice(false, i)
                }
            }
        }
    }

    private fun buildTermsAndConditionsText(): SpannableString {
        val dangerousInfoText: String = getString(R.string.txt_dangerous_merchandise_validation)
        val spannableTermsAndConditions = SpannableString(dangerousInfoText)

        // Add hyperlinks
        val termsAndConditions: String = getString(R.string.txt_dangerous_materials)
        // Underlines the dangerous-materials phrase inside the validation sentence and makes it
        // open the dangerous-goods page.
        makeClickable(spannableTermsAndConditions, dangerousInfo, dangerousInfoText, termsAndConditions)

        return spannableTermsAndConditions
    }

    private fun makeClickable(
        spannable: SpannableString,
        clickableSpan: ClickableSpan,
        context: String,
        clickableText: String
    ) {
        // The clickable text must occur in context; only its first occurrence is styled. Example:
        // context "read this link" and clickableText "link" give index 10 and a span from 10 to
        // 14, with the underline and click spans covering the same range.
        val clickableTextIndex: Int = context.indexOf(clickableText)
        val underlineSpan = UnderlineSpan()
        spannable.setSpan(underlineSpan,
            clickableTextIndex,
            clickableTextIndex + clickableText.length,
            0
        )
        spannable.setSpan(clickableSpan,
            clickableTextIndex,
            clickableTextIndex + clickableText.length,
            0
        )
    }

    private fun setSpannableText(textView: TextView, spannableText: SpannableString) {
        textView.text = spannableText
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would look underlined but do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Property initialised when the object is built, so it exists before onCreate uses it through
     * buildTermsAndConditionsText.
     */
    private val dangerousInfo: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Hands the URL from string resources to the view model, using the application
            // context.
            viewModel!!.launchWeb(applicationContext, getString(R.string.dangerous_merchandise_url))
        }
    }

    private fun setFormatColisView(price: Double?) {
        findViewById<CustomCellSummary>(R.id.format_colis)
            .setValue(viewModel!!.getImage(viewModel!!.getFormatColis()), null, "VOTRE COLIS : ", null, null, null)
        // The down chevron closes both the preferences container and the dimmed background that
        // the summary price click opened. The listener is set again on every call.
        findViewById<CustomCellSummary>(R.id.format_colis).setDownChevronListener {
            findViewById<ConstraintLayout>(R.id.colisPreferencesContainer).hide()
            findViewById<ConstraintLayout>(R.id.background_dialog).hide()
        }

        val value = decimalFormat.format(price)
        // Swaps the decimal point for a comma, e.g. a formatted "12.50" is shown as "12,50".
        findViewById<CustomCellSummary>(R.id.format_colis).setPrice(value.replace(".", ","))
    }

    private fun setDepartureArrivalCountryView() {
        // Puts departure and arrival on two lines by joining them with the system line separator.
        findViewById<CustomCellSummary>(R.id.departure_arrival_country).setValue(
            R.drawable.ic_recap_depart_arrivee, resources.getString(R.string.departure_arrival),
            viewModel!!.departureCountry + System.getProperty("line.separator") + viewModel!!.arrivalCountry,
            null,
            null,
            null
        )
        findViewById<CustomCellSummary>(R.id.departure_arrival_country).setEditListener {
            // Editing the countries sends the user back to step 1.
            viewModel!!.navigateToStep(
                this@Step2Activity,
                1
            )
        }
    }

    private fun setWeightView() {
        findViewById<CustomCellSummary>(R.id.weight).setValue(
            R.drawable.ic_recap_poids,
            resources.getString(R.string.weight_summary),
            viewModel!!.weightColis.toString() + " " + resources.getString(R.string.kg),
            null,
            null,
            null
        )
        findViewById<CustomCellSummary>(R.id.weight).setEditListener {
            // Editing the weight also goes back to step 1, the same target as the country cell.
            viewModel!!.navigateToStep(
                this@Step2Activity,
                1
            )
        }
    }
}
