/*
 * Generic response envelope holding a success flag, an error code and a typed data payload.
 */
package fr.mivaro.lapostemobile.rocs1.data.network.objectDTO;

public class ResponseDTO<T> {

    public boolean success;
    public int error;
    public T data;
}
