/*
 * Header names, the Hybris root path and credential prefixes shared by SercadiaApi, MainHttpClient
 * and SercadiaRemoteService.
 */
package fr.mivaro.lapostemobile.sercadia.data.network

const val AUTHORIZATION_HEADER_KEY = "Authorization"
const val API_KEY = "API_KEY"
const val URL_ROOT_PATH_HYBRIS = "eboutiquecommercewebservices/v2/eboutique"
/**
 * The trailing space makes plain concatenation yield "Basic <key>".
 */
const val AUTHORIZATION_HEADER_PREFIX_BASIC = "Basic "
const val AUTHORIZATION_HEADER_PREFIX_BEARER = "Bearer "
const val SERVICE = "service_sercadia"
const val APPLICATION = "part+pro "
const val USER = "android_user "
