/*
 * Holds jsonNode values that MainPresenter compares against to pick a screen.
 */
@file:JvmName("MainPresenterKt")

package fr.mivaro.lapostemobile.gui.presenter

const val CGU = "cgu"

const val IEL = "IEL"

const val PDPDD = "PDPDD"

const val BDA = "BDA"
