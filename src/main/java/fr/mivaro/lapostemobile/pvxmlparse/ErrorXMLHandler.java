/*
 * Collects the text of code and message elements from a SAX parse into two static fields, which
 * startDocument resets to null so each parse starts empty; callers read errorCode and message once
 * parsing ends. Because the fields are static, every handler instance writes to the same pair.
 */
package fr.mivaro.lapostemobile.pvxmlparse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorXMLHandler extends DefaultHandler {

    static public  String errorCode;
    static public String message;
    String elementValue = null;
    Boolean elementOn = false;

    @Override
    public void startDocument() throws SAXException {
        errorCode = null;
        message = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws
            SAXException {
        // Each start tag discards the text gathered so far, so only text between the latest start
        // tag and the next end tag is kept.
        elementOn = true;
        elementValue = null;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        elementOn = false;

        /**
         * Sets the values after retrieving the values from the XML tags
         */
        if (localName.equalsIgnoreCase("code")) {
            // A repeated element overwrites the earlier value, and an element with no text leaves
            // the field null.
            errorCode = elementValue;
        } else if (localName.equalsIgnoreCase("message")) {
            message = elementValue;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Collects every text chunk of the current element until its end tag.
        if (elementOn) {
            String chunk = new String(ch, start, length);
            elementValue = elementValue == null ? chunk : elementValue + chunk;
        }
    }

}
