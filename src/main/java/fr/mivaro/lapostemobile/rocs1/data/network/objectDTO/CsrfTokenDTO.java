/*
 * Holds the token string that CsrfTokenParser reads from JSON with Gson.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.objectDTO;

public class CsrfTokenDTO {

    public String token;
}
