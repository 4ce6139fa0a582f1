/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

public class GenericAddress{

}
