/*
 * Shows stored recent searches in a popup dropped below a given view. The constructor builds the
 * popup and its list once. show reloads the hints from the repository each time before showing,
 * and the adapter reports clicks and deletions through two observers. A clicked hint is stored
 * again and then handed to observerPerformSearch.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.framework.preferences.SuiviHintsRepository
import fr.mivaro.lapostemobile.newsuivi.ui.adapters.SuiviHintsAdapter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CustomHintsWindowPopUp(private val viewOverHints: View, private val observerPerformSearch: SingleObserver<String>) {

    private var hintsPopupWindow: PopupWindow? = null
    private lateinit var rvHints: RecyclerView
    private val hintsRepository = SuiviHintsRepository(viewOverHints.context)
    private lateinit var hintsAdapter: SuiviHintsAdapter

    /**
     * The adapter is created here, so refreshHintsAdapterData, which needs it, can run from any
     * public method after construction.
     */
    init {
        val popupView = (viewOverHints.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_hints_popup_window, null)

        rvHints = popupView.findViewById(R.id.rvHints)
        hintsPopupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The popup resizes for the soft keyboard and is marked as needing to work with an input
        // method, so it can stay shown while the user types.
        hintsPopupWindow!!.apply {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }
        setUpHintRecyclerView(rvHints)
    }

    private fun setUpHintRecyclerView(rvHints: RecyclerView) {
        rvHints.layoutManager = LinearLayoutManager(viewOverHints.context)
        hintsAdapter = SuiviHintsAdapter(deleteHintsObserver(), clickHintsObserver())
        rvHints.adapter = hintsAdapter
    }

    /**
     * Reloads the whole list from the repository on each call. With no hints the list is hidden,
     * so the popup shows no rows.
     */
    private fun refreshHintsAdapterData() {
        val recentSearch = hintsRepository.getHints()
        hintsAdapter.setDataSet(recentSearch)
        hintsAdapter.notifyDataSetChanged()

        if (recentSearch.isEmpty()) {
            rvHints.visibility = View.GONE
        } else {
            rvHints.visibility = View.VISIBLE
        }
    }

    /**
     * Removes the hint from storage, then reloads so the row disappears at once. onError only
     * shows a toast and prints the stack trace.
     */
    private fun deleteHintsObserver() = object : SingleObserver<String> {
        override fun onSuccess(deletedHint: String) {
            hintsRepository.deleteHint(deletedHint)
            refreshHintsAdapterData()
        }
        override fun onSubscribe(d: Disposable) {}
        override fun onError(e: Throwable) {
            Toast.makeText(viewOverHints.context, "There was an error: ${e.message}", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    private fun clickHintsObserver() = object : SingleObserver<String> {
        override fun onSuccess(clickedHint: String) {
            hintsRepository.storeHint(clickedHint)
            observerPerformSearch.onSuccess(clickedHint)
        }
        override fun onSubscribe(d: Disposable) {}
        override fun onError(e: Throwable) {
            Toast.makeText(viewOverHints.context, "There was an error: ${e.message}", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    fun show() {
        refreshHintsAdapterData()
        // showAsDropDown with zero offsets anchors the popup under viewOverHints. The isShowing
        // check keeps a repeat call from showing it twice, but the list is still refreshed.
        hintsPopupWindow!!.let { if (!it.isShowing) it.showAsDropDown(viewOverHints, 0, 0) }
    }

    fun dismiss() {
        hintsPopupWindow?.dismiss()
    }

    fun isAnyHintStored() = hintsRepository.getHints().isNotEmpty()

    fun storeHint(hint: String) = hintsRepository.storeHint(hint)
}
