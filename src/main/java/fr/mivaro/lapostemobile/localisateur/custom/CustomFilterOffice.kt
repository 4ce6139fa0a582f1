/*
 * Builds a floating filter menu: a main button toggles five filter rows that slide upward over a
 * background overlay, and tapping a row makes it the selected filter. Two pieces of state drive
 * everything: isFABOpen tracks whether the menu is expanded, and selectedFilterID records which of
 * the five buttons is highlighted. A row tap stores the new selection, restyles all five buttons,
 * collapses the menu and reports the row's layout id to the listener. The listener must be set
 * through setOnMenuClickChoiceListener before any row is tapped, because the lateinit field is
 * read on every row click.
 */
package fr.mivaro.lapostemobile.localisateur.custom

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.utils.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.setBottomMarginInDpWhenParentConstraintLayout
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomFilterOffice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var fab1: FloatingActionButton
    private lateinit var fab1Txt: TextView
    private lateinit var fab2: FloatingActionButton
    private lateinit var fab2Txt: TextView
    private lateinit var fab3: FloatingActionButton
    private lateinit var fab3Txt: TextView
    private lateinit var fab4: FloatingActionButton
    private lateinit var fab4Txt: TextView
    private lateinit var fab5: FloatingActionButton
    private lateinit var fab5Txt: TextView

    private lateinit var fabLayout1: ConstraintLayout
    private lateinit var fabLayout2: ConstraintLayout
    private lateinit var fabLayout3: ConstraintLayout
    private lateinit var fabLayout4: ConstraintLayout
    private lateinit var fabLayout5: ConstraintLayout

    // Bottom margin of the button wrapper, in dp
    private val buttonBottomMargin = 121

    /**
     * The collapse animation's end callback reads this flag, so the rows are hidden only if the
     * menu was not reopened while they were still sliding down. Assigning it from outside moves no
     * views.
     */
    var isFABOpen = false

    /**
     * Read on every row tap; tapping a row before setOnMenuClickChoiceListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnMenuClickChoiceListener

    /*
       Default selected filter button to post office
       Can use R.id.fab1 to R.id.fab5 for others
    */
    private var selectedFilterID = R.id.fab5

    /**
     * The order matters. Inflating with attachToRoot true adds the children to this view, so
     * initView can then find them. initView must run before setListeners, because the click
     * handlers use the lateinit fields it assigns.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.custom_filter_office, this, true)
        initView()
        setListeners()
        findViewById<ViewGroup>(R.id.buttonWrapper).setBottomMarginInDpWhenParentConstraintLayout(
            buttonBottomMargin
        )
    }

    private fun initView() {
        fab5 = findViewById(R.id.fab5)
        fab4 = findViewById(R.id.fab4)
        fab3 = findViewById(R.id.fab3)
        fab2 = findViewById(R.id.fab2)
        fab1 = findViewById(R.id.fab1)

        fab5Txt = findViewById(R.id.fab5_text)
        fab4Txt = findViewById(R.id.fab4_text)
        fab3Txt = findViewById(R.id.fab3_text)
        fab2Txt = findViewById(R.id.fab2_text)
        fab1Txt = findViewById(R.id.fab1_text)

        fabLayout5 = findViewById(R.id.fabLayout5)
        fabLayout4 = findViewById(R.id.fabLayout4)
        fabLayout3 = findViewById(R.id.fabLayout3)
        fabLayout2 = findViewById(R.id.fabLayout2)
        fabLayout1 = findViewById(R.id.fabLayout1)
    }

    private fun setListeners() {
        setOnClickMenuFloatingActionsButtons()
        // The main button toggles the menu, while a tap on the background overlay, which is shown
        // only while the menu is open, always closes it.
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { openOrCloseFABMenu() }
        findViewById<View>(R.id.fabBGLayout).setOnClickListener { closeFABMenu() }
    }

    /**
     * Method to close fab
     */
    private fun closeFABMenu() {
        isFABOpen = false
        findViewById<View>(R.id.fabBGLayout).hide()
        findViewById<FloatingActionButton>(R.id.fab).animate().rotation(0.0f)
        // Translation is measured from each row's laid-out position. When collapsed, every row
        // sits at -121 dp, the same as the wrapper's margin. When open, row k sits 62·k dp higher:
        // row 3, for example, moves from -307 dp back to -121 dp.
        fabLayout1.animate().translationY(-(buttonBottomMargin).dpToPx())
        fabLayout2.animate().translationY(-(buttonBottomMargin).dpToPx())
        fabLayout3.animate().translationY(-(buttonBottomMargin).dpToPx())
        fabLayout4.animate().translationY(-(buttonBottomMargin).dpToPx())
        fabLayout5.animate().translationY(-(buttonBottomMargin).dpToPx())
        // View.animate() returns the same animator each time for a given view, so this listener
        // stays attached. It therefore also fires when showFABMenu's slide of row 5 ends, and the
        // isFABOpen check below is what keeps that open animation from hiding the rows.
        fabLayout5.animate().translationY(-(buttonBottomMargin).dpToPx()).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Skips hiding when the menu was reopened before the collapse finished, or when
                // this callback comes from an opening animation.
                if (!isFABOpen) {
                    fabLayout1.hide()
                    fabLayout2.hide()
                    fabLayout3.hide()
                    fabLayout4.hide()
                    fabLayout5.hide()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        val fab: FloatingActionButton = findViewById(R.id.fab)
        // Restores the closed look: grey tint, filter icon and grey circle border. This undoes the
        // transparent tint, close icon and plain border set by showFABMenu.
        fab.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.grey_393939
            )
        )
        findViewById<FloatingActionButton>(R.id.fab)
            .setImageResource(R.drawable.ic_filter_locator)

        val backgroundButtonLayout: ConstraintLayout = findViewById(R.id.bg_btn_fab)
        backgroundButtonLayout.background = ContextCompat.getDrawable(
            context,
            R.drawable.circle_border_grey
        )
    }

    private fun setOnClickMenuFloatingActionsButtons() {

        // Every row first updates the selection and collapses the menu, through addActionToButton.
        // It then passes its layout id (R.id.fabLayoutN), not the button id, to the listener.
        fabLayout1.setOnClickListener {
            addActionToButton(R.id.fab1)
            listener.OnMenuItemChoice(R.id.fabLayout1)
        }

        fabLayout2.setOnClickListener {
            addActionToButton(R.id.fab2)
            closeFABMenu()
            listener.OnMenuItemChoice(R.id.fabLayout2)
        }

        fabLayout3.setOnClickListener {
            addActionToButton(R.id.fab3)
            closeFABMenu()
            listener.OnMenuItemChoice(R.id.fabLayout3)
        }
        fabLayout4.setOnClickListener {
            addActionToButton(R.id.fab4)
            closeFABMenu()
            listener.OnMenuItemChoice(R.id.fabLayout4)
        }
        fabLayout5.setOnClickListener {
            addActionToButton(R.id.fab5)
            closeFABMenu()
            listener.OnMenuItemChoice(R.id.fabLayout5)
        }
    }

    /**
     * Chooses the action from isFABOpen alone, so the main button alternates between expanding and
     * collapsing the menu.
     */
    private fun openOrCloseFABMenu() {
        if (!isFABOpen) showFABMenu() else closeFABMenu()
    }

    /**
     * The id must be stored first, because both styling passes read selectedFilterID. For example,
     * choosing fab2 resets fab1, fab3, fab4 and fab5 to white, normal, 15 sp. fab2 then gets a
     * green tint, its white icon, the selected size and bold 20 sp text.
     */
    private fun addActionToButton(idFab: Int) {
        selectedFilterID = idFab
        deselectFloatingButton()
        selectFloatingButton()
        closeFABMenu()
    }

    private fun showFABMenu() {
        // The flag is set before the animations start, so a pending collapse callback that fires
        // during the opening sees the menu as open and hides nothing.
        isFABOpen = true
        // The rows are made visible before they are animated, so they can be seen while sliding up
        // from their collapsed -121 dp offset.
        fabLayout1.show()
        fabLayout2.show()
        fabLayout3.show()
        fabLayout4.show()
        fabLayout5.show()
        findViewById<View>(R.id.fabBGLayout).show()
        // Opening rotates the button by 180° from its current angle, while closing sets an
        // absolute 0°. A menu opened from rest therefore turns 0→180→0.
        findViewById<FloatingActionButton>(R.id.fab).animate().rotationBy(180.0f)
        // Each row is placed 62 dp above the previous one, converted to pixels with dpToPx: row 1
        // goes to -183 dp and row 5 to -431 dp.
        fabLayout1.animate()
            .translationY(-(buttonBottomMargin + 62).dpToPx())
        fabLayout2.animate().translationY(
            -(buttonBottomMargin + 124).dpToPx()
        )
        fabLayout3.animate().translationY(
            -(buttonBottomMargin + 186).dpToPx()
        )
        fabLayout4.animate().translationY(
            -(buttonBottomMargin + 248).dpToPx()
        )
        fabLayout5.animate().translationY(
            -(buttonBottomMargin + 310).dpToPx()
        )

        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.transparent
            )
        )
        findViewById<FloatingActionButton>(R.id.fab)
            .setImageResource(R.drawable.ic_nav_close_filter)

        val backgroundButtonLayout: ConstraintLayout = findViewById(R.id.bg_btn_fab)
        backgroundButtonLayout.background = ContextCompat.getDrawable(
            context,
            R.drawable.circle_border
        )
    }

    /**
     * Resets every button except the selected one to its default icon, the filter_fab size, normal
     * 15 sp text and a white tint. The selected button is left for selectFloatingButton to style.
     */
    private fun deselectFloatingButton() {
        if (selectedFilterID != R.id.fab5)
            updateFabView(
                fab5,
                fab5Txt,
                R.drawable.ic_post_office_filter,
                R.dimen.filter_fab,
                Typeface.NORMAL,
                15.0f,
                R.color.white
            )
        if (selectedFilterID != R.id.fab4)
            updateFabView(
                fab4,
                fab4Txt,
                R.drawable.ic_pickup,
                R.dimen.filter_fab,
                Typeface.NORMAL,
                15.0f,
                R.color.white
            )
        if (selectedFilterID != R.id.fab3)
            updateFabView(
                fab3,
                fab3Txt,
                R.drawable.ic_drawal,
                R.dimen.filter_fab,
                Typeface.NORMAL,
                15.0f,
                R.color.white
            )
        if (selectedFilterID != R.id.fab2)
            updateFabView(
                fab2,
                fab2Txt,
                R.drawable.ic_deposit,
                R.dimen.filter_fab,
                Typeface.NORMAL,
                15.0f,
                R.color.white
            )
        if (selectedFilterID != R.id.fab1)
            updateFabView(
                fab1,
                fab1Txt,
                R.drawable.ic_letter_box,
                R.dimen.filter_fab,
                Typeface.NORMAL,
                15.0f,
                R.color.white
            )
    }

    /**
     * Only ids fab1 to fab5 match a branch; any other value leaves every button unstyled after the
     * reset. Unlike the other four, the fab5 branch keeps a normal typeface.
     */
    private fun selectFloatingButton() {
        when (selectedFilterID) {
            R.id.fab1 -> updateFabView(
                fab1,
                fab1Txt,
                R.drawable.ic_letter_box,
                R.dimen.filter_fab_selected,
                Typeface.BOLD,
                20.0f,
                R.color.yellow_FFCA00
            )
            R.id.fab2 -> updateFabView(
                fab2,
                fab2Txt,
                R.drawable.ic_deposit_white,
                R.dimen.filter_fab_selected,
                Typeface.BOLD,
                20.0f,
                R.color.green_66AA5D
            )
            R.id.fab3 -> updateFabView(
                fab3,
                fab3Txt,
                R.drawable.ic_drawal_white,
                R.dimen.filter_fab_selected,
                Typeface.BOLD,
                20.0f,
                R.color.green_66AA5D
            )
            R.id.fab4 -> updateFabView(
                fab4,
                fab4Txt,
                R.drawable.ic_pickup_white,
                R.dimen.filter_fab_selected,
                Typeface.BOLD,
                20.0f,
                R.color.red_E40036
            )
            R.id.fab5 -> updateFabView(
                fab5,
                fab5Txt,
                R.drawable.ic_post_office_filter_selected,
                R.dimen.filter_fab_selected,
                Typeface.NORMAL,
                20.0f,
                R.color.yellow_FFCA00
            )
        }
    }

    /**
     * The arguments are resource ids, except fontTxt, which is a Typeface style constant, and
     * sizeTxt, which is in sp.
     */
    private fun updateFabView(
        fab: FloatingActionButton,
        fabText: TextView,
        iconFab: Int,
        filterFab: Int,
        fontTxt: Int,
        sizeTxt: Float,
        bgColor: Int
    ) {
        fab.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                bgColor
            )
        )
        fab.setImageResource(iconFab)
        // getDimension returns pixels as a float, which are truncated to an Int here.
        // requestLayout is then called so the button is measured again at its new custom size.
        fab.customSize = resources.getDimension(filterFab).toInt()
        fab.requestLayout()

        // Passing a null typeface keeps the default family and applies only the bold or normal
        // style.
        fabText.setTypeface(null, fontTxt)
        fabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeTxt)
    }

    /**
     * Listener
     */
    fun setOnMenuClickChoiceListener(listener: OnMenuClickChoiceListener) {
        this.listener = listener
    }

    /**
     * The value passed is the layout id of the tapped row, R.id.fabLayout1 to R.id.fabLayout5.
     * Callers should compare against those ids, not against the button ids.
     */
    interface OnMenuClickChoiceListener {
        fun OnMenuItemChoice(value: Int)
    }

}
