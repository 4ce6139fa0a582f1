/*
 * Path suffixes that Config appends directly to the configured base URL with no separator added;
 * all but PROFIL_END_POINT share one OpenID Connect realm prefix.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

//  urls
const val AUTH_END_POINT = "/moncompte-auth/auth/realms/mon-compte/protocol/openid-connect/auth"
const val REGISTRATION_END_POINT = "/moncompte-auth/auth/realms/mon-compte/protocol/openid-connect/registrations"
const val TOKEN_END_POINT = "/moncompte-auth/auth/realms/mon-compte/protocol/openid-connect/token"
const val PROFIL_END_POINT = "/moncompte-selfcare/info"
const val LOGOUT_END_POINT = "/moncompte-auth/auth/realms/mon-compte/protocol/openid-connect/logout"
