package fr.mivaro.lapostemobile.newsuivi.ui.base

import androidx.fragment.app.Fragment

/**
 * Base fragment which can be extended with actions or variables common to all fragments
 */
abstract class BaseFragment : Fragment()
