/*
 * Declares no fields, so a response parsed into it keeps no data.
 */
package fr.mivaro.lapostemobile.suivi.models;

public class LPSuiviDeletedResponse {

}
