@file:JvmName("FakeSuiviRepositoryKt")

package fr.mivaro.lapostemobile.newsuivi.framework.mock

/**
 * Shared by every failing branch, so tests can match the error on this text.
 */
const val TEST_ERROR_MSG = "Test generated exception"
