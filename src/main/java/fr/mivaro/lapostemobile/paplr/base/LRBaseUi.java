/*
 * Empty marker interface bounding the UI type each presenter is bound to.
 */
package fr.mivaro.lapostemobile.paplr.base;

public interface LRBaseUi {
}
