/*
 * Kinds of home news entries, including error, timeout and session-expired states; comments give
 * ordinals.
 */
package fr.mivaro.lapostemobile.features.homepage.models

enum class NewsType {
    SHIPMENT,               //0
    CART,                   //1
    LABELS_COLISSIMO,       //2
    REEX,                   //3
    ERROR,                  //4
    TIMEOUT,                //5
    SESSION_EXPIRED         //6
}
