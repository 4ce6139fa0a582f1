/*
 * Turns a raw JSON string into a value of type T.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.parser;

public interface JsonParser<T> {

    T parser(String data);
}
