/*
 * Full-screen host for the AR flow. It draws behind a transparent status bar, adds the fragment
 * from LaPosteArFragment.FragmentHelper into fragmentContainer, and lets that fragment consume
 * back presses through IOnBackPressed.
 */
package io.uad.lapostearlib.ui.ar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import io.uad.lapostearlib.R

class LaPosteArActivity : AppCompatActivity() {

    /**
     * Builds an explicit intent for this activity; startActivity launches it from any Context.
     */
    class ActivityHelper {
        fun startActivity(context: Context) {
            context.startActivity(getIntent(context))
        }

        fun getIntent(context: Context): Intent {
            return Intent(context, LaPosteArActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            decorView.apply { systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN }

            statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_ar_core)

        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragment and adding again would stack a second one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, LaPosteArFragment.FragmentHelper().getFragment()).commit()
    }

    /**
     * If the fragment implements IOnBackPressed and returns true, the press is consumed;
     * otherwise, or for any other fragment, default back handling runs.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? IOnBackPressed)?.also { if(!it.onBackPressed()) super.onBackPressed() } ?: super.onBackPressed()
    }
}
