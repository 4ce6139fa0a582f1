/*
 * Base for fragments that runs a subclass injection hook when attached, logs the app name on
 * demand, and reads Serializable arguments across Android versions.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.common

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.mivaro.lapostemobile.lrmobile.util.NameFromApp
import fr.mivaro.lapostemobile.lrmobile.util.printLogD
import java.io.Serializable

/**
 * Base Fragment; subclasses provide their dependency injection through [inject].
 */
abstract class BaseFragment : Fragment() {

    fun printAppName() {
        printLogD("TrackingFragment", NameFromApp.nameFromApp())
    }

    abstract fun inject(context: Context)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields are set before the rest of the
        // attach work.
        inject(context)
        super.onAttach(context)
    }

    fun getArgumentSerializable(key: String): Serializable? {
        // API 33 and above use the typed overload and older versions use the untyped call; both
        // give null without arguments.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable(key, Serializable::class.java)
        else
            arguments?.getSerializable(key)
    }
}
