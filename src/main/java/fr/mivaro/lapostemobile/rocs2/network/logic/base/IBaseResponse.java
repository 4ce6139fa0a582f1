/*
 * Marker type bounding the raw server responses that network layers and managers accept.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.base;

public interface IBaseResponse {
}
