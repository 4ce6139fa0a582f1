/*
 * Holds the string keys shared by the address form: the screen modes, the form action key and its
 * button values, a postcode/city check key, and header extras.
 */
package fr.mivaro.lapostemobile.formaddress.models;

public class FormConstants {

    public static final String ADDRESS_SAISIE = "ADDRESS_SAISIE";
    public static final String ADDRESS_VALIDATION = "ADDRESS_VALIDATION";
    public static final String ADDRESS_MODIFY = "ADDRESS_MODIFY";
    /**
     * Unlike the neighbouring keys, this value differs from the constant's name, so code that
     * compares against a literal must use "Close".
     */
    public static final String ADDRESS_CLOSE = "Close";
    public static final String ADDRESS_FORM_ACTION = "ADDRESS_FORM_ACTION";
    public static final String ADDRESS_FORM_BTN_CONSERVE = "ADDRESS_FORM_BTN_CONSERVE";
    public static final String ADDRESS_FORM_BTN_MODIFY = "ADDRESS_FORM_BTN_MODIFY";
    public static final String ADDRESS_FORM_BTN_CONTINUE = "ADDRESS_FORM_BTN_CONTINUE";
    public static final String ADDRESS_FORM_BTN_BACK_PRESSED = "ADDRESS_FORM_BTN_BACK_PRESSED";
    public static final String CHECK_CP_CITY = "CHECK_CP_CITY";

    public static final String COLOR = "color";
    public static final String HEADER_ICON = "HEADER_ICON";
    public static final String HEADER_TITLE = "HEADER_TITLE";
}
