package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The shop's navigation graph (nav_host_fragment of ShopActivity) that hosts these fragments. */
val Fragment.shopNavigationController: NavController
    get() = NavHostFragment.findNavController(this)
