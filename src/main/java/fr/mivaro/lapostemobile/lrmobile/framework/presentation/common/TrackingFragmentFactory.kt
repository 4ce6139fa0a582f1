/*
 * Fragment factory that passes a shared ViewModelProvider.Factory to the step fragments'
 * constructors. The default factory can only build fragments through a no-argument constructor.
 * Fragments the fragment manager recreates by class name also come through instantiate, so they
 * get the same factory.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFifthStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFirstStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFourthStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRSecondStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRThirdStepFragment
import javax.inject.Inject

class TrackingFragmentFactory @Inject constructor(
    private val viewModelFactory: ViewModelProvider.Factory
) : FragmentFactory() {

    /**
     * Matches on the fully qualified class name. Any name not listed falls through to the default
     * reflective instantiation, which needs a no-argument constructor.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (className) {
            LRFirstStepFragment::class.java.name -> LRFirstStepFragment(viewModelFactory)
            LRSecondStepFragment::class.java.name -> LRSecondStepFragment(viewModelFactory)
            LRThirdStepFragment::class.java.name -> LRThirdStepFragment(viewModelFactory)
            LRFourthStepFragment::class.java.name -> LRFourthStepFragment(viewModelFactory)
            // The fifth step takes no view model factory.
            LRFifthStepFragment::class.java.name -> LRFifthStepFragment()
            else -> super.instantiate(classLoader, className)
        }
}
