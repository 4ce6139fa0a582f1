/*
 * Screen that receives a serialized list of order view states from open and picks the navigation
 * graph's start screen: the empty screen for no orders, the list otherwise. initUi reads the
 * extra, and operateDestination inflates the graph and stores the order count that
 * updateTitleStyle uses for the French heading. Opening plays a slide-in animation, and every
 * finish plays a matching slide-out.
 */
package fr.mivaro.lapostemobile.features.order.activities

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.order.domain.models.OrdersViewState
import fr.mivaro.lapostemobile.features.order.fragments.OrdersEmptyFragment
import fr.mivaro.lapostemobile.features.order.fragments.OrdersListFragment
import fr.mivaro.lapostemobile.globals.BaseActivity

class OrderActivity : BaseActivity() {
  var nbOrders: Int = 0
  lateinit var navHostFragment: NavHostFragment
  lateinit var graphInflater: NavInflater
  lateinit var navGraph: NavGraph
  lateinit var navController: NavController

  companion object {
    const val PREVIOUS_ACTIVITY = "previousActivity"
    const val ORDERS_SERIALIZABLE = "ordersSerializable"

    /**
     * The context must be an AppCompatActivity, or the casts throw; its simple class name is
     * passed as the previous activity.
     */
    fun open(context: Context, orders: java.util.ArrayList<OrdersViewState>) {
      val intent = Intent(context, OrderActivity::class.java).apply {
        putExtra(ORDERS_SERIALIZABLE, orders)
        putExtra(PREVIOUS_ACTIVITY, (context as AppCompatActivity).javaClass.simpleName)
      }
      context.startActivity(intent)
      (context as AppCompatActivity).overridePendingTransition(
        R.anim.slide_in_from_right,
        R.anim.no_change,
      )
    }
  }

  override fun getLayoutResource(): Int = R.layout.order_activity

  override fun initUi() {
    hideBottomNavigationBar()

    // If the activity is started without this extra, the null result fails the non-null cast, so
    // it must be started through open.
    @Suppress("UNCHECKED_CAST")
    val orders = intent.getSerializableExtra(
      ORDERS_SERIALIZABLE,
    ) as ArrayList<OrdersViewState>

    operateDestination(orders)
  }

  override fun onChildInflated(view: ViewStub, layoutResource: Int) {
    view.layoutResource = layoutResource
    view.inflate()
  }

  private fun operateDestination(orders: java.util.ArrayList<OrdersViewState>) {
    navHostFragment =
      supportFragmentManager.findFragmentById(R.id.nav_host_order_fragment) as NavHostFragment
    graphInflater = navHostFragment.navController.navInflater
    navGraph = graphInflater.inflate(R.navigation.nav_order_graph)
    navController = navHostFragment.navController
    nbOrders = orders.size

    // Start on the empty screen when there is no order to list
    navGraph.startDestination =
      if (orders.size == 0) R.id.ordersEmptyFragment else R.id.ordersListFragment
    navController.graph = navGraph
  }

  fun closeOrders() {
    finish()
    overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
  }

  /**
   * Reads nbOrders, so call it only after initUi has run. With 0 it writes the no-orders sentence,
   * with 1 "Vous avez 1 commande", and with 3 "Vous avez 3 commandes".
   */
  fun updateTitleStyle(totalsOrders: TextView) {
    val spannableString = SpannableStringBuilder()

    if (nbOrders != 0) {
      spannableString.append("Vous avez")
      val span = if (nbOrders == 1) {
        SpannableString(" $nbOrders commande")
      } else {
        SpannableString(" $nbOrders commandes")
      }
      spannableString.append(span)
    } else {
      spannableString.append("Vous n'avez aucune commande enregistrée")
    }
    totalsOrders.text = SpannableString.valueOf(spannableString)
  }

  /**
   * When the host's first child is the list or empty screen, the activity closes before the
   * default back handling runs.
   */
  override fun onBackPressed() {
    if (
      navHostFragment.childFragmentManager.fragments[0] is OrdersListFragment ||
      navHostFragment.childFragmentManager.fragments[0] is OrdersEmptyFragment
    ) {
      closeOrders()
    }
    super.onBackPressed()
  }

  /**
   * Every finish, including the one inside closeOrders, plays the slide-out-to-left exit
   * animation.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
  }
}
