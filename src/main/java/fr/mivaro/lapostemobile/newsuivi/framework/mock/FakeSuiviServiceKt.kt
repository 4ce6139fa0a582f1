/*
 * Message shared by every failing call in FakeSuiviService, so tests can match the error they
 * expect.
 */
@file:JvmName("FakeSuiviServiceKt")

package fr.mivaro.lapostemobile.newsuivi.framework.mock

const val TEST_ERROR_MSG = "Test generated exception"
