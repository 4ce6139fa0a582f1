/*
 * Declares no members; only the class identity of an instance matters.
 */
package fr.mivaro.lapostemobile.ccu.event;

public class LPUpdateUserCredentials {

}
