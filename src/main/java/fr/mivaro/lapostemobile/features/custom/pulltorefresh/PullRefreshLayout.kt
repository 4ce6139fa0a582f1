package fr.mivaro.lapostemobile.features.custom.pulltorefresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh container of the home page. While a refresh runs the screen turns pulling off
 * (setEnablePullToRefresch(false)); turning it back on also ends the refresh indicator.
 */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    interface OnRefreshListener {
        fun onRefresh()
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        super.setOnRefreshListener { listener.onRefresh() }
    }

    /** Shows or hides the refresh indicator (View.VISIBLE / View.GONE). */
    fun setVisibilityView(visibility: Int) {
        isRefreshing = visibility == android.view.View.VISIBLE
    }

    fun setEnablePullToRefresch(enable: Boolean) {
        isEnabled = enable
        if (enable) isRefreshing = false
    }
}
