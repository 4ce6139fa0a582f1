/*
 * Shows the shortcuts screen inside the shell provided by BaseActivity. onChildInflated inflates
 * the stub and keeps its binding in binder. initUi then tints the shortcuts menu entry blue and
 * marks the navigation_menu view as the current item. Because binder is lateinit, initUi must not
 * run before onChildInflated has assigned it.
 */
package fr.mivaro.lapostemobile.features.shortcuts

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ShortcutsActivityBinding
import fr.mivaro.lapostemobile.globals.BaseActivity

class ShortcutsActivity : BaseActivity() {
    private lateinit var binder: ShortcutsActivityBinding
    companion object {

        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, ShortcutsActivity::class.java)
        }
    }
    /**
     * The stub is inflated with whatever layout it already holds, and the inflated root is bound
     * as the shortcuts binding.
     */
    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ShortcutsActivityBinding.bind(view.inflate())
    }
    override fun initUi() {

        findViewById<ImageView>(R.id.icon_menu_img).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_gridview_small_blue
            )
        )

        findViewById<TextView>(R.id.icon_menu_txt).setTextColor(this.resources.getColor(R.color.blue, this.theme))


        // post queues the block on the view's message queue, so the selection runs after the
        // current UI pass.
        binder.navHostFragment.post {
            findViewById<ImageView>(R.id.navigation_menu).apply {
                setCurrentItem(this)
                currentItem.isSelected = true
            }
        }
    }

    override fun getLayoutResource(): Int = R.layout.shortcuts_activity

    override fun shouldHideBottomNavigation(): Boolean = false

    /**
     * finishAffinity closes this activity and every activity below it in the same task, so Back
     * leaves the task instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
       return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the fetch repeats each time the screen comes back to the
        // foreground.
        fetchFirebase()
    }
}
