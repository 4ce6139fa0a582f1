/*
 * Shows a bottom sheet that lets the user pick one of four product orderings, marks the chosen
 * ordering with an icon, and reports a changed choice through the listener. The constructor seeds
 * the file-level sortingType with the ordering passed in. onCreateView binds the views, shows that
 * ordering, wires the clicks and, after the first layout, forces the sheet open. Row taps only
 * move the pending choice and its icon. The apply and default buttons compare the pending choice
 * with the one passed in, and then either close the sheet or call onSortingApplied.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.SortingProductsLayoutBinding

/**
 * Pending choice, declared at file level so one value exists for the whole process; the init block
 * resets it each time a sheet is built, and row taps overwrite it.
 */
private lateinit var sortingType : SortingProductsFragment.Sorting

/**
 * Rows, buttons and icons are also file-level and are rebound from the inflated view in
 * onCreateView, so nothing may read them before that runs.
 */
private lateinit var item1 : ConstraintLayout
private lateinit var item2 : ConstraintLayout
private lateinit var item3 : ConstraintLayout
private lateinit var item4 : ConstraintLayout

private lateinit var byDefaultBtn : TextView
private lateinit var applyBtn : TextView

private lateinit var closeBtn: ImageView
private lateinit var ascendantImg: ImageView
private lateinit var DescendantImg: ImageView
private lateinit var newArrivalsImg: ImageView
private lateinit var bestSellerImg: ImageView

/**
 * actualSortingType is the ordering in force when the sheet opens; both buttons compare the
 * pending choice against it to decide whether anything changed.
 */
class SortingProductsFragment(private val actualSortingType:Sorting = Sorting.NEW_ARRIVALS,private val listener : SortingProductsFragmentListener? = null) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; the click handlers reach the icons through it, and the file-level
     * icon references point at the same views, looked up by the same ids.
     */
    lateinit var binder : SortingProductsLayoutBinding


    enum class Sorting(){
        ASCENDANT , DESCENDANT , NEW_ARRIVALS , BEST_SELLERS
    }

    interface SortingProductsFragmentListener{
        fun onSortingApplied(sorting : Sorting)
    }


    /**
     * Runs at construction, before any view exists, so showActualSortingType later sees the
     * ordering passed in. Example: built with BEST_SELLERS, the sheet opens with the best-sellers
     * icon shown.
     */
    init {
        sortingType = actualSortingType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        // A sheet the system recreates (rotation, restored process) has lost the listener it was
        // built with, so it closes instead of offering a choice that goes nowhere.
        if (listener == null) dismiss()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binder = SortingProductsLayoutBinding.inflate(inflater,container,false)

        val view = binder.root

        byDefaultBtn = view.findViewById(R.id.tvByDefault)
        item1 = view.findViewById(R.id.itemAscendant)
        item2 = view.findViewById(R.id.itemDescendant)
        item3 = view.findViewById(R.id.itemNewArrivals)
        item4 = view.findViewById(R.id.itemBestSellers)
        ascendantImg = view.findViewById(R.id.ivAscendant)
        DescendantImg = view.findViewById(R.id.ivDescendant)
        newArrivalsImg = view.findViewById(R.id.ivNewArrivals)
        bestSellerImg = view.findViewById(R.id.ivBestSellers)
        closeBtn = view.findViewById(R.id.ivClose)
        applyBtn = view.findViewById(R.id.tvApplySorting)

        // Both calls must follow the findViewById lines above, since they read the file-level
        // views bound there.
        showActualSortingType()
        initView()

        // The dialog's sheet container can only be looked up once the dialog has laid out, so the
        // behavior is configured inside a one-shot layout listener.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val fragment = this@SortingProductsFragment
                val dialog = dialog as BottomSheetDialog
                // design_bottom_sheet is the Material dialog's own container id; if it is not
                // found, the sheet keeps its default behavior.
                val bottomSheet : View? = dialog.findViewById(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).let {
                            it.state = BottomSheetBehavior.STATE_EXPANDED
                            it.peekHeight = 0

                            // With a zero peek height, collapsing the sheet closes it
                            it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                            fragment.dismiss()
                                        }
                                    }
                                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                                })
                        }
                }
                // Removed after the first pass so later layouts neither re-expand the sheet nor
                // stack more callbacks.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return view
    }

    /**
     * Each row acts like a radio button: tapping a row whose icon is hidden shows that icon, hides
     * the other three and stores the matching ordering, while tapping the row already shown does
     * nothing.
     */
    private fun initView(){
        closeBtn.setOnClickListener {
            dismiss()
        }

        item1.setOnClickListener {

            if (binder.ivAscendant.visibility != View.VISIBLE){

                binder.ivAscendant.visibility = View.VISIBLE
                binder.ivDescendant.visibility = View.GONE
                binder.ivNewArrivals.visibility = View.GONE
                binder.ivBestSellers.visibility = View.GONE

                sortingType = Sorting.ASCENDANT
            }
        }

        item2.setOnClickListener {

            if (binder.ivDescendant.visibility != View.VISIBLE){

                binder.ivDescendant.visibility = View.VISIBLE
                binder.ivAscendant.visibility = View.GONE
                binder.ivNewArrivals.visibility = View.GONE
                binder.ivBestSellers.visibility = View.GONE

                sortingType = Sorting.DESCENDANT
            }
        }

        item3.setOnClickListener {

            if (binder.ivNewArrivals.visibility != View.VISIBLE){

                binder.ivNewArrivals.visibility = View.VISIBLE
                binder.ivAscendant.visibility = View.GONE
                binder.ivDescendant.visibility = View.GONE
                binder.ivBestSellers.visibility = View.GONE

                sortingType = Sorting.NEW_ARRIVALS
            }
        }

        item4.setOnClickListener {

            if (binder.ivBestSellers.visibility != View.VISIBLE){

                binder.ivBestSellers.visibility = View.VISIBLE
                binder.ivAscendant.visibility = View.GONE
                binder.ivDescendant.visibility = View.GONE
                binder.ivNewArrivals.visibility = View.GONE

                sortingType = Sorting.BEST_SELLERS
            }
        }

        // Resets the choice to NEW_ARRIVALS. If the sheet opened with that ordering, it closes;
        // otherwise the icons switch to new arrivals and the listener is told, while this handler
        // leaves the sheet open. Example: opened with DESCENDANT, a tap reports NEW_ARRIVALS.
        byDefaultBtn.setOnClickListener {
            sortingType = Sorting.NEW_ARRIVALS
            if (sortingType == actualSortingType){
                dismiss()
            } else {
                binder.ivAscendant.visibility = View.GONE
                binder.ivDescendant.visibility = View.GONE
                binder.ivNewArrivals.visibility = View.VISIBLE
                binder.ivBestSellers.visibility = View.GONE
                // Click on by Default
                listener?.onSortingApplied(sortingType)
            }
        }

        // An unchanged choice just closes the sheet; a changed one is passed to the listener, a
        // call skipped when the listener is null. Example: opened with NEW_ARRIVALS, tapping the
        // ascending row and then apply gives onSortingApplied ASCENDANT.
        applyBtn.setOnClickListener {

            if (sortingType == actualSortingType){
                dismiss()
            } else {
                when(sortingType){
                    Sorting.ASCENDANT -> listener?.onSortingApplied(Sorting.ASCENDANT)
                    Sorting.DESCENDANT -> listener?.onSortingApplied(Sorting.DESCENDANT)
                    Sorting.NEW_ARRIVALS -> listener?.onSortingApplied(Sorting.NEW_ARRIVALS)
                    Sorting.BEST_SELLERS -> listener?.onSortingApplied(Sorting.BEST_SELLERS)
                }
            }
        }
    }

    /**
     * Only makes the icon for the current ordering visible; it hides none of the others.
     */
    private fun showActualSortingType(){
        when(sortingType){
            Sorting.ASCENDANT -> ascendantImg.visibility = View.VISIBLE
            Sorting.DESCENDANT -> DescendantImg.visibility = View.VISIBLE
            Sorting.NEW_ARRIVALS -> newArrivalsImg.visibility = View.VISIBLE
            Sorting.BEST_SELLERS -> bestSellerImg.visibility = View.VISIBLE
        }
    }
}
