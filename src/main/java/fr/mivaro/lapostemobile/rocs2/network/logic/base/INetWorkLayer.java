/*
 * Template for routing a raw response: processResponse asks the subclass's validateResponse, then
 * hands the response and callback to the engine's success or error builder.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.base;

public abstract class INetWorkLayer<E extends INetWorkManager,K extends IBaseResponse> {


    protected abstract boolean validateResponse(K pResponse);

    protected abstract E getEngine();


    public void processResponse(K pResponse,INetWorkManager.NetWorkResponseCallBack callback){
        if (validateResponse(pResponse)){
            getEngine().buildSuccessResponse(pResponse,callback);
        }else {
            getEngine().buildErrorResponse(pResponse,callback);
        }
    }
}
