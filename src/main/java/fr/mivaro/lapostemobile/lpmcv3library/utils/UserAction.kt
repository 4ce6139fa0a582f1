/*
 * Names four kinds of user action as enum constants, carrying no data.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

enum class UserAction {
    REGISTRATION,
    LOGIN,
    PROFIL,
    SILENT_LOGIN;
}
