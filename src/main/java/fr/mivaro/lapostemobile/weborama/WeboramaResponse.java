/*
 * Has no fields, so Gson maps any body to an empty object.
 */
package fr.mivaro.lapostemobile.weborama;

public class WeboramaResponse {

    public WeboramaResponse() {
    }
}
