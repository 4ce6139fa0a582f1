/*
 * Identifies each home shortcut type, sixteen constants in all; the trailing comments give
 * ordinals, which shift if constants are reordered or inserted.
 */
package fr.mivaro.lapostemobile.features.homepage.models

enum class ShortCut {
    FOLLOW,         // 0
    COMMAND,        // 1
    COLISSIMO,      // 2
    CALCULATE,      // 3
    HELP,           // 4
    MORE_SERICE,    // 5
    ACTIVATE,       // 6
    MODIFICATION,   // 7
    LOCATOR,        // 8
    DIGIPOSTE,      // 9
    YOUPIX,         //10
    MESURE,         //11
    LIN,             //12
    NOGLUE,         //13
    FRENCHBANK,     //14
    DEMENAGE_POSTE  //15
}
