package fr.mivaro.lapostemobile.features.custom.mvvm

/**
 * LifecycleOwnerNotFoundException is thrown when mvvm layouts are attached to views without lifecycle observers
 * @param message: the message of the exception
 */
class LifecycleOwnerNotFoundException(message: String? = null) : Throwable(message)
