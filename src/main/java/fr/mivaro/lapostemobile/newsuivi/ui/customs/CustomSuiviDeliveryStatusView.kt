/*
 * Builds a ConstraintLayout card that shows one parcel tracking step: an HTML title, a date, a
 * country with its flag, instruction text, a removal point name, a bottom message, one action
 * button and a two-button group. The init block inflates the layout, reads the XML attributes and
 * passes them to the same public setters that callers use at runtime, so both go through one path.
 * Child views are looked up by id on each property access, not cached. The pro styling methods
 * rewrite ConstraintSet constraints and restyle text that is already present, so they cannot be
 * undone and should run after the content setters.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import de.hdodenhof.circleimageview.CircleImageView

import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.ui.customs.timeLineStepper.TimeLineType
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDdMmYyyy
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getCountryNameByUnicode
import fr.mivaro.lapostemobile.utils.fromHtml
import fr.mivaro.lapostemobile.utils.extensions.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.margin
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.setHeightDp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomSuiviDeliveryStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    /**
     * These fields hold the last values from XML or from the setters. Only imageCountryId,
     * showImageSuivi and showButton are written again after init.
     */
    private var title: String? = null
    private var date: String? = null
    private var country: String? = null
    /**
     * This defaults to -1, the "no flag" value that setImageCountryId checks for.
     */
    private var imageCountryId: Int? = -1
    private var showImageSuivi: Boolean? = false
    /**
     * This is never assigned in this class, so it stays -1 and the image is always hidden during
     * init.
     */
    private var deliveryStatusImageId: Int? = -1
    private var bottomText: String? = null
    private var showButton: Boolean? = false

    init {
        // Passing this as the root attaches the inflated children directly under this view, so the
        // findViewById getters below can resolve them.
        LayoutInflater.from(context)
            .inflate(fr.mivaro.lapostemobile.newsuivi.R.layout.custom_suivi_delivery_status_view, this)
        // The defStyleAttr and defStyleRes arguments are both 0, so values come only from the XML
        // attributes and the theme.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view,
            0,
            0
        )
        // The try/finally ensures the TypedArray is recycled even if a setter throws while
        // applying the attributes.
        try {
            bottomText = typedArray.getString(
                fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view_txtFin
            )
            date = typedArray.getString(
                fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view_date
            )
            title = typedArray.getString(
                fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view_titleSuivi
            )
            showImageSuivi = typedArray.getBoolean(
                fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view_showImageSuivi,
                false
            )
            showButton = typedArray.getBoolean(
                fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view_showYellowButton,
                false
            )
            country = typedArray.getString(
                fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view_txtCountryID
            )
            // A missing imageCountry attribute yields -1, which hides the country logo.
            imageCountryId = typedArray.getInteger(
                fr.mivaro.lapostemobile.newsuivi.R.styleable.custom_suivi_delivery_status_view_imageCountry,
                -1
            )
            setTitle(title)
            // deliveryStatusImageId is still -1 here, so this call always hides the status image,
            // whatever showImageSuivi says.
            setImageId(showImageSuivi, deliveryStatusImageId)
            // geographicCoverage and checkCustoms are null here, so setCountry hides the country
            // container. A country attribute alone never shows it.
            setCountry(country, null, null)
            // getInteger returns a non-null Int, so this block always runs and applies the XML
            // value or the -1 default.
            imageCountryId?.let {
                setImageCountryId(imageCountryId)
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Each of these getters calls findViewById on every access. They are valid only after the
     * inflate call in init.
     */
    private val actionButtonContainer: ConstraintLayout
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.yellowDeliveryButton)

    /**
     * This resolves the same id as ivDeliveryButton below, and actionButton shares its id with
     * tvDeliveryButton. Styling through either name changes the same view.
     */
    private val actionButtonIcon: ImageView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.ivDeliveryButton)

    private val actionButton: AppCompatTextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvDeliveryButton)

    private val statusTitleTv: TextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvSuiviDeliveryTitle)

    private val statusDateTv: TextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvDeliveryDate)

    private val currentCountryLogo: CircleImageView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.ivDeliveryCountryLogo)

    private val currentCountryLabel: TextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvDeliveryCountryId)

    private val currentCountryContainer: ConstraintLayout
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.llDeliveryLayout)

    private val currentStatusDescription: TextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvLongLabel)

    private val separator: View
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.vSeparatorBottomText)

    private val nameRemovalPoint: TextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvNameBdpInter)

    private val stepMessage: TextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvBottomText)

    private val deliveryStatusImage: ImageView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.ivDeliveryStatus)

    /**
     * These are the views of the two-button group. Only showButtonsGroup, showBtn1 and showBtn2
     * reveal group_buttons.
     */
    private val group_buttons: LinearLayout
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.group_buttons)

    private val btn2: androidx.constraintlayout.widget.ConstraintLayout
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.btn2)

    private val btn1: androidx.constraintlayout.widget.ConstraintLayout
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.btn1)

    private val btn1_icon: ImageView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.btn1_icon)

    private val btn2_icon: ImageView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.btn2_icon)

    private val btn2_text: AppCompatTextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.btn2_text)

    private val btn1_text: AppCompatTextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.btn1_text)

    private val ivDeliveryButton: ImageView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.ivDeliveryButton)

    private val tvDeliveryButton: AppCompatTextView
        get() = findViewById(fr.mivaro.lapostemobile.newsuivi.R.id.tvDeliveryButton)

    /**
     * Builds a flag emoji from two regional indicator symbols, followed by the country's display
     * name. For example, "FR" gives 'F' as 0x46 - 0x41 + 0x1F1E6 = 0x1F1EB and 'R' as 0x1F1F7. The
     * input needs at least two characters or codePointAt throws. The letters must be uppercase A–Z
     * for the result to be a flag.
     */
    fun getEmojiByUnicode(isoCode: String): String {
        // Maps 'A'..'Z' to the regional indicator symbols that form a flag emoji
        val firstChar = Character.codePointAt(isoCode, 0) - 0x41 + 0x1F1E6
        val secondChar = Character.codePointAt(isoCode, 1) - 0x41 + 0x1F1E6
        // displayCountry uses the device's default locale, so the name changes with the system
        // language.
        val country = Locale("", isoCode).displayCountry
        return String(Character.toChars(firstChar)) + String(Character.toChars(secondChar)) + " " + country
    }

    /**
     * An empty or null title hides the view. Otherwise the HTML is rendered, and
     * LinkMovementMethod makes any links in it clickable.
     */
    fun setTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            statusTitleTv.visibility = View.VISIBLE
            statusTitleTv.movementMethod = LinkMovementMethod.getInstance()
            statusTitleTv.text = title.fromHtml()
        } else {
            statusTitleTv.visibility = View.GONE
        }
    }

    /**
     * The date is hidden when it is null or when formatDateDdMmYyyy gives null or empty for it.
     * Otherwise simpleDateFormat decides the displayed text.
     */
    fun setDate(date: Date?, simpleDateFormat: SimpleDateFormat, withPrefix: Boolean? = true) {
        if (date != null) {
            if (formatDateDdMmYyyy(date).isNullOrEmpty()) {
                statusDateTv.visibility = View.GONE
            } else {
                statusDateTv.visibility = View.VISIBLE
                var dateString = simpleDateFormat.format(date)
                // A null withPrefix counts as false, so only an explicit or default true wraps the
                // date in the le_date string resource.
                if (withPrefix == true) {
                    dateString = resources.getString(
                        fr.mivaro.lapostemobile.newsuivi.R.string.le_date,
                        dateString
                    )
                }
                // Only the first character is uppercased, using Locale.ROOT. For example, "lundi 3
                // mars" becomes "Lundi 3 mars". The check avoids substring throwing on an empty
                // string.
                if (dateString.isNotEmpty()) {
                    dateString = dateString.substring(0, 1).uppercase(Locale.ROOT) + dateString.substring(1)
                }
                statusDateTv.text = dateString
            }
        } else {
            statusDateTv.visibility = View.GONE
        }
    }

    /**
     * This always shows the view. No counterpart here hides it again.
     */
    fun setRemovalPointText(text: String) {
        nameRemovalPoint.show()
        nameRemovalPoint.text = text
    }

    /**
     * Null or empty text hides the instruction view, so the setInstruction* styling calls below
     * only show up when text is present.
     */
    fun setInstruction(instr: String?) {
        if (!instr.isNullOrEmpty()) {
            currentStatusDescription.visibility = View.VISIBLE
            currentStatusDescription.text = instr
        } else {
            currentStatusDescription.visibility = View.GONE
        }
    }

    /**
     * This passes the current typeface so the font family is kept and only the bold style is
     * added.
     */
    fun setInstructionBold() {
        with(currentStatusDescription) {
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    /**
     * This replaces the typeface outright, dropping any bold style set earlier. Call
     * setInstructionBold afterwards if both are needed.
     */
    fun setInstructionFont(@FontRes fontId: Int) {
        with(currentStatusDescription) {
            setTypeface(resources.getFont(fontId))
        }
    }

    fun setInstructionMarginTop(top: Float) {
        with(currentStatusDescription) {
            margin(top = top)
        }
    }

    /**
     * The size is read as scaled pixels (sp), so it follows the user's font-size setting.
     */
    fun setInstructionSize(size: Float) {
        with(currentStatusDescription) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
    }

    /**
     * The image shows only when showImg is true and the id is neither null nor -1. A null showImg
     * counts as hidden. Only the flag is stored back; the id is not kept.
     */
    fun setImageId(showImg: Boolean?, @DrawableRes deliveryStatusImageId: Int?) {
        this.showImageSuivi = showImg
        // let runs for null too, so the check inside it handles every input.
        showImg.let {
            if (it != true || deliveryStatusImageId == -1 ||
                deliveryStatusImageId == null
            ) {
                deliveryStatusImage.visibility = View.GONE
            } else {
                deliveryStatusImage.visibility = View.VISIBLE
                deliveryStatusImage.setImageDrawable(
                    getDrawableLegacy(
                        context, deliveryStatusImageId
                    )
                )
            }
        }
    }

    /**
     * All three arguments are needed: any null or empty value hides the whole country row. With
     * customs checking on, France labels come from string resources; with it off, they are literal
     * French strings. The two branches are otherwise the same.
     */
    fun setCountry(
        country: String?,
        geographicCoverage: String?,
        checkCustoms: Boolean?
    ) {
        if (country.isNullOrEmpty() || geographicCoverage.isNullOrEmpty() || checkCustoms == null) {
            currentCountryContainer.visibility = View.GONE
        } else {
            currentCountryContainer.visibility = View.VISIBLE

            if (checkCustoms) {
                // "OM" shows only a label. The flag logo is left as the last call set it.
                if (geographicCoverage == "OM") {
                    if (country == "FR") {
                        currentCountryLabel.text = context.getString(
                            fr.mivaro.lapostemobile.newsuivi.R.string.customSuiviDeliveryStatusView_country_france_metro
                        )
                    } else {
                        // Codes other than FR are lowercased with the French locale and resolved
                        // by getCountryNameByUnicode.
                        currentCountryLabel.text = getCountryNameByUnicode(country.lowercase(Locale.FRENCH))
                    }
                } else if (geographicCoverage == "INT") {
                    setImageCountryId(getFlagByUnicode(country.lowercase(Locale.FRENCH)))
                    if (country == "FR") {
                        currentCountryLabel.text = context.getString(
                            fr.mivaro.lapostemobile.newsuivi.R.string.customSuiviDeliveryStatusView_country_france
                        )
                    } else {
                        currentCountryLabel.text =
                            getCountryNameByUnicode(country.lowercase(Locale.FRENCH))
                    }

                } else if (geographicCoverage != "NAT") {
                    currentCountryContainer.visibility = View.GONE

                } else {
                    currentCountryContainer.visibility = View.GONE

                }
            } else {

                if (geographicCoverage == "OM") {
                    if (country == "FR") {
                        currentCountryLabel.text = "France métropolitaine"
                    } else {
                        currentCountryLabel.text = getCountryNameByUnicode(country.lowercase(Locale.FRENCH))

                    }

                } else if (geographicCoverage == "INT") {
                    setImageCountryId(getFlagByUnicode(country.lowercase(Locale.FRENCH)))
                    if (country == "FR") {
                        currentCountryLabel.text = "France"
                    } else {
                        currentCountryLabel.text =
                            getCountryNameByUnicode(country.lowercase(Locale.FRENCH))

                    }

                } else if (geographicCoverage != "NAT") {
                    currentCountryContainer.visibility = View.GONE
                } else {
                    currentCountryContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds "flag" plus the lowercased code, with underscores changed to hyphens, and looks it up
     * among drawables. The context must be an AppCompatActivity or the cast throws
     * ClassCastException. getIdentifier returns 0 when no resource matches.
     */
    @SuppressLint("DiscouragedApi")
    private fun getFlagByUnicode(countryId: String): Int {
        return resources.getIdentifier(
            "flag" + countryId.replace("_", "-"), "drawable", (context as AppCompatActivity).packageName
        )
    }

    /**
     * The value is stored before the checks. null, -1 and 0 hide the logo; 0 is what
     * getFlagByUnicode returns for a missing flag. Any other id is shown.
     */
    private fun setImageCountryId(imageCountryId: Int?) {
        this.imageCountryId = imageCountryId
        if (imageCountryId == null || imageCountryId == -1 || this.imageCountryId == 0) {
            currentCountryLogo.visibility = View.GONE
        } else {
            currentCountryLogo.visibility = View.VISIBLE
            currentCountryLogo.setImageResource(this.imageCountryId!!)
        }
    }

    /**
     * When show is true, buttonImageId must be non-null or the !! throws. A null listener clears
     * any earlier click handler. PART_TIMELINE keeps the layout's own design. The PRO and SERINITE
     * styles are applied on top and are not reverted by later calls.
     */
    fun showButtonAndSetBehaviour(
        show: Boolean,
        buttonText: String? = null,
        buttonImageId: Int? = null,
        listener: OnClickListener? = null,
        timeLineType: TimeLineType = TimeLineType.PART_TIMELINE
    ) {
        // Only the flag is stored. Hiding leaves the text, icon, listener and any applied design
        // in place for the next show.
        this.showButton = show
        if (show) {
            actionButtonContainer.visibility = View.VISIBLE
            actionButton.text = buttonText
            actionButtonIcon.setImageResource(buttonImageId!!)
            if (timeLineType == TimeLineType.PRO_TIMELINE) {
                setActionButtonProDesign(buttonImageId)
            } else if (timeLineType == TimeLineType.PART_TIMELINE_SERINITE) {
                setActionButtonSeriniteDesign()
            }
            actionButtonContainer.setOnClickListener(listener)
        } else {
            actionButtonContainer.visibility = View.GONE
        }
    }

    /**
     * This overrides the container background and makes the icon and the text white. It shares its
     * views with the PRO design because the ids are the same.
     */
    private fun setActionButtonSeriniteDesign() {
        actionButtonContainer.setBackgroundResource(fr.mivaro.lapostemobile.newsuivi.R.drawable.bg_round_corners_80_orange)
        ivDeliveryButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
        tvDeliveryButton.setTextColor(Color.WHITE)
    }

    /**
     * The separator and the message are shown or hidden together. Null and empty text both hide
     * them.
     */
    fun setBottomText(bottomTxt: String?) {
        if (!bottomTxt.isNullOrEmpty()) {
            separator.show()
            stepMessage.show()
            stepMessage.text = bottomTxt
        } else {
            separator.hide()
            stepMessage.hide()
        }
    }

    /**
     * This reveals the group without changing btn1 or btn2 visibility, so a button hidden earlier
     * stays hidden. A null listener removes that button's click handling.
     */
    fun showButtonsGroup(
        btn1CickListener: OnClickListener? = null,
        btn2CickListener: OnClickListener? = null
    ) {
        group_buttons.show()
        btn1.setOnClickListener(btn1CickListener)
        btn2.setOnClickListener(btn2CickListener)
    }

    /**
     * This shows the group container as well as btn1, so it works even after hideButtonsGoup.
     */
    fun showBtn1(
        btn1CickListener: OnClickListener
    ) {
        group_buttons.show()
        btn1.show()
        btn1.setOnClickListener(btn1CickListener)
    }

    /**
     * This hides only btn1. The group container stays visible even when both buttons are hidden.
     */
    fun hideBtn1() {
        btn1.hide()
    }

    fun showBtn2(
        btn2CickListener: OnClickListener
    ) {
        group_buttons.show()
        btn2.show()
        btn2.setOnClickListener(btn2CickListener)
    }

    fun hideBtn2() {
        btn2.hide()
    }

    /**
     * This replaces the background with the outline drawable, then tints it, the icon and the text
     * light_black_3C. The tint list recolours the new drawable, so the order of these two lines
     * matters.
     */
    fun makeBtn1OutlineDesign() {
        btn1.setBackground(ContextCompat.getDrawable(context, R.drawable.outline_bg_round_80_stroke_1))
        btn1.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_black_3C))
        btn1_icon.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_black_3C))
        btn1_text.setTextColor(ContextCompat.getColor(context, R.color.light_black_3C))
        btn1.invalidate()
    }

    fun makeBtn2OutlineDesign() {
        btn2.setBackground(ContextCompat.getDrawable(context, R.drawable.outline_bg_round_80_stroke_1))
        btn2.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_black_3C))
        btn2_icon.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_black_3C))
        btn2_text.setTextColor(ContextCompat.getColor(context, R.color.light_black_3C))
        btn2.invalidate()
    }

    /**
     * This applies the yellow rounded drawable, recoloured by the orange background tint, with a
     * white icon and white text.
     */
    fun makeBtn1FillDesign() {
        btn1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_round_corners_80_yellow))
        btn1.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.orange))
        btn1_icon.imageTintList =
            ColorStateList.valueOf(Color.WHITE)
        btn1_text.setTextColor(Color.WHITE)
        btn1.invalidate()
    }

    fun makeBtn2FillDesign() {
        btn2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_round_corners_80_yellow))
        btn2.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.orange))
        btn2_icon.imageTintList = ColorStateList.valueOf(Color.WHITE)
        btn2_text.setTextColor(Color.WHITE)
        btn2.invalidate()
    }

    fun hideButtonsGoup() {
        group_buttons.hide()
    }

    /**
     * This forces the status image visible whatever drawable it holds, even after setImageId hid
     * it.
     */
    fun shouldShowImageDelivery() {
        deliveryStatusImage.visibility = VISIBLE
    }

    /**
     * This can only reveal the message. false does nothing, and the separator is not touched,
     * unlike setBottomText.
     */
    fun showBottomText(show: Boolean) {
        if (show) {
            stepMessage.show()
        }
    }

    /**
     * Only the title and the date take this color. The instruction, country and bottom texts keep
     * their own colors.
     */
    fun setDeliveryColors(@ColorInt colorInt: Int) {
        statusTitleTv.setTextColor(colorInt)
        statusDateTv.setTextColor(colorInt)
    }

    /**
     * The button is stretched to full width with 15dp start and end margins. Its icon moves into
     * the text as a start compound drawable tinted white, and the text is re-anchored. Every step
     * changes layout params or the shared constraint set, so none of it is undone.
     */
    private fun setActionButtonProDesign(buttonImageRes: Int) {
        //custom button layot
        val buttonLP =
            actionButtonContainer.layoutParams
        buttonLP.width = LayoutParams.MATCH_PARENT
        actionButtonContainer.layoutParams = buttonLP
        // clone copies the constraints of all children of custom_delivery_statu_view. applyTo then
        // writes back the full set with the two new connections.
        val constraintSet = ConstraintSet()
        val container = findViewById<ConstraintLayout>(fr.mivaro.lapostemobile.newsuivi.R.id.custom_delivery_statu_view)
        constraintSet.clone(container)

        constraintSet.connect(
            actionButtonContainer.id,
            ConstraintSet.START,
            container.id,
            ConstraintSet.START,
            dpToPx(15f)
        )
        constraintSet.connect(
            actionButtonContainer.id,
            ConstraintSet.END,
            container.id,
            ConstraintSet.END,
            dpToPx(15f)
        )
        constraintSet.applyTo(container)
        //button text style
        actionButton.setTextColor(ContextCompat.getColor(context, R.color.white))

        // The separate icon is hidden because the same image is now drawn as the text's compound
        // drawable.
        actionButtonIcon.visibility = View.GONE
        actionButton.setCompoundDrawablesWithIntrinsicBounds(
            getDrawableLegacy(context, buttonImageRes),
            null,
            null,
            null
        )

        TextViewCompat.setCompoundDrawableTintList(
            actionButton,
            ColorStateList.valueOf(Color.WHITE)
        )

        // This cast needs the text's parent to be a ConstraintLayout, or it throws
        // ClassCastException.
        val lp = actionButton.layoutParams
        val constraintLayouLp = lp as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams

        constraintLayouLp.endToEnd = actionButtonContainer.id
        // The icon is GONE, and ConstraintLayout collapses gone views to a point, so the text
        // starts where the icon was anchored.
        constraintLayouLp.startToEnd = actionButtonIcon.id
        actionButton.layoutParams = lp

        val montserratMedium: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_medium)
        actionButton.typeface = montserratMedium
    }

    private fun setActionButtonBackground(background: Drawable?) {
        actionButtonContainer.background = background
    }

    /**
     * Applies the pro look. The removal point and title helpers rebuild their current text as
     * plain strings, so run this after setTitle and setRemovalPointText. Any HTML spans or links
     * are lost, and text set later does not get the normal-style span.
     */
    fun setAppProDesign() {
        // The country row is hidden here, but a later setCountry call can show it again.
        currentCountryContainer.hide()

        setActionButtonBackground(
            AppCompatResources.getDrawable(context, R.drawable.bg_tracking_primary_button)
        )
        setMessageMarginsPro()


        setRemovalPointTypeFace(ResourcesCompat.getFont(context, R.font.roboto_regular))

        setShortLabelProDesign()
        setSeparatorDesignPro()
        setCountryDesignPro()
    }

    /**
     * Pins the bottom message 20dp from both sides of the container by rewriting its constraints
     * through the cloned set.
     */
    private fun setMessageMarginsPro() {
        val constraintSet = ConstraintSet()
        val container = findViewById<ConstraintLayout>(R.id.custom_delivery_statu_view)
        val sideMargins = dpToPx(20f)
        constraintSet.clone(container)
        constraintSet.connect(
            stepMessage.id,
            ConstraintSet.START,
            container.id,
            ConstraintSet.START,
            sideMargins
        )
        constraintSet.connect(
            stepMessage.id,
            ConstraintSet.END,
            container.id,
            ConstraintSet.END,
            sideMargins
        )
        constraintSet.applyTo(container)
    }

    /**
     * toString drops all existing spans, so any earlier styling is lost before the NORMAL span is
     * added.
     */
    private fun setRemovalPointTypeFace(typeFace: Typeface?) {
        nameRemovalPoint.typeface = typeFace
        val text: String = nameRemovalPoint.text.toString()
        nameRemovalPoint.text = setTextStyleNormal(text)
    }

    private fun setShortLabelProDesign() {
        // setTextSize(float) uses sp, so the title becomes 17sp.
        statusTitleTv.setTextSize(17.toFloat())
        val statusText = statusTitleTv.text.toString()
        statusTitleTv.text = setTextStyleNormal(statusText)
    }

    /**
     * Wraps the string and spans its whole length with a NORMAL StyleSpan. For an empty string the
     * span covers 0..0.
     */
    private fun setTextStyleNormal(text: String): SpannableString {
        val textSpan = SpannableString(text)
        val styleSpanNormal =
            StyleSpan(Typeface.NORMAL)
        textSpan.setSpan(styleSpanNormal, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return textSpan
    }

    /**
     * This makes the separator a 1dp grey_light_text line, overriding its height and color from
     * the layout.
     */
    private fun setSeparatorDesignPro() {
        separator.setHeightDp(1)
        separator.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_light_text))
    }

    /**
     * Removes the logo border and adds 3dp top and bottom padding to the row. The logo sits 4dp
     * from the row start and 4dp before the label, and the label ends 15dp before the row end.
     * Only this inner ConstraintLayout is cloned, so the outer constraints are untouched.
     */
    private fun setCountryDesignPro() {
        currentCountryLogo.setBorderColor(0)
        currentCountryLogo.setBorderWidth(0)

        val constraintSet = ConstraintSet()

        val container = findViewById<ConstraintLayout>(fr.mivaro.lapostemobile.newsuivi.R.id.llDeliveryLayout)
        container.setPadding(0, dpToPx(3f), 0, dpToPx(3f))
        val imageCountryMarginSpace = dpToPx(4f)
        val countryNameMarginSide =
            dpToPx(15f)

        constraintSet.clone(container)

        constraintSet.connect(
            currentCountryLogo.id,
            ConstraintSet.START,
            container.id,
            ConstraintSet.START,
            imageCountryMarginSpace
        )

        constraintSet.connect(
            currentCountryLogo.id,
            ConstraintSet.END,
            currentCountryLabel.id,
            ConstraintSet.START,
            imageCountryMarginSpace
        )

        constraintSet.connect(
            currentCountryLabel.id,
            ConstraintSet.END,
            container.id,
            ConstraintSet.END,
            countryNameMarginSide
        )

        constraintSet.applyTo(container)
    }
}
