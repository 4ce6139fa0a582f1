package fr.mivaro.lapostemobile.pvxmlparse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorXMLHandler extends DefaultHandler {

    /**
     * Static, so shared by every instance, holding the values from the last parse.
     */
    static public  String errorCode;
    static public String message;
    String elementValue = null;
    Boolean elementOn = false;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws
            SAXException {
        elementOn = true;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        elementOn = false;

        /**
         * Sets the values after retrieving the values from the XML tags
         */
        if (localName.equalsIgnoreCase("code")) {
            errorCode = elementValue;
        } else if (localName.equalsIgnoreCase("message")) {
            message = elementValue;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Keeps only the first text chunk after a start tag; clearing the flag drops any later
        // chunks of the same element.
        if (elementOn) {
            elementValue = new String(ch, start, length);
            elementOn = false;
        }
    }

}
