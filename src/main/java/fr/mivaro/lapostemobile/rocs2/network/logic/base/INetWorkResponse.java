/*
 * Marker type for result objects passed to NetWorkResponseCallBack methods.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.base;

public interface INetWorkResponse {
}
