/*
 * Abstract Fragment base that adds no members of its own.
 */
package fr.mivaro.lapostemobile.colissimo.features.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

}
