/*
 * Holds one public error message field that starts with a default text.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.source;

public class WsError {
    public String error = "error retriving data";
}
