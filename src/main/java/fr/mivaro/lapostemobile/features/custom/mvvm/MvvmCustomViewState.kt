package fr.mivaro.lapostemobile.features.custom.mvvm

import android.os.Parcelable

/**
 * Each class that is inheriting from a MVVM CustomViewState should implement the [MvvmCustomViewState] interface
 * so that all MVVM view states implement the Parcelable interface
 */
interface MvvmCustomViewState : Parcelable
