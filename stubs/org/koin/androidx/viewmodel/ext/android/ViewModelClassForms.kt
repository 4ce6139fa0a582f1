// Stand-in for a koin-android call form that the served version (3.1.6, the last one with ViewModelOwner) lacks:
// getViewModel(qualifier, state, owner, clazz, parameters) on an activity or a fragment, as the app's view-model
// providers call it. Both hand on to koin-android's own factory.
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package org.koin.androidx.viewmodel.ext.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

fun <T : ViewModel> ComponentActivity.getViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: ParametersDefinition?
): T = resolveViewModel(owner, clazz, qualifier, parameters, state, getKoinScope())

fun <T : ViewModel> Fragment.getViewModel(
    qualifier: Qualifier?,
    state: (() -> Bundle)?,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: ParametersDefinition?
): T = resolveViewModel(owner, clazz, qualifier, parameters, state, getKoinScope())

private fun <T : ViewModel> resolveViewModel(
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
    state: (() -> Bundle)?,
    scope: Scope
): T = ViewModelProvider(owner().storeOwner, getViewModelFactory(owner, clazz, qualifier, parameters, state, scope))
    .get(clazz.java)
