/*
 * Values for the flow that offers a home-screen shortcut before opening the site: the shortcut
 * title, the timing limits and the French popup texts.
 */
@file:JvmName("LaPosteNetLinkConstantsKt")

package fr.mivaro.lapostemobile.managers.linklapostenet

const val LINK_TITLE = "m.laposte.net"

// Values for asking user for creating a shortcut to web site

const val MINIMUM_DAYS_FOR_NEXT_ADVICE = 14

/**
 * Compared with a strict less-than, so the offer can be made while the counter is 0 to 4, which is
 * five times at most.
 */
const val MAXIMUM_TIMES_ADVICE_USER = 5

// PopUp messages

const val POPUP_MESSAGE_ASK_CREATE_SHORTCUT = "Vous allez être redirigé vers le site www.laposte.net. Souhaitez-vous ajouter ce site en favori ?"

const val POPUP_MESSAGE_ASK_GO_TO_WEBSITE = "Vous allez quitter l'application et être redirigé vers le site www.laposte.net"

const val POPUP_MESSAGE_USER_ADDED_SHORTCUT_ASK_GO_TO_WEBSITE = "Un favori a été crée sur votre écran d'accueil. Vous allez à présent quitter l'application et être redirigé vers le site www.laposte.net"

const val POPUP_MESSAGE_USER_REFUSED_SHORTCUT_ASK_GO_TO_WEBSITE = "Vous allez à présent quitter l'application et être redirigé vers le site www.laposte.net"
