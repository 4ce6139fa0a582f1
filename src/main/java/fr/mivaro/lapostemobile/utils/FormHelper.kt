/*
 * Declares FormHelper as an empty class with no members or state.
 */
package fr.mivaro.lapostemobile.utils

class FormHelper
