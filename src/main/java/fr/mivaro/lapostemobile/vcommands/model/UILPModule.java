/*
 * Common read-only view of a list row: name, action, title and description.
 */
package fr.mivaro.lapostemobile.vcommands.model;

public interface UILPModule {

    String getName();
    String getAction();

    String getTitle();

    String getDescription();
}
