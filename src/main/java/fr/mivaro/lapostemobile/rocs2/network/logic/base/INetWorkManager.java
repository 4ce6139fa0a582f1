/*
 * Engine contract that turns a raw response into a result object and delivers it:
 * INetWorkLayer.processResponse calls the build methods, and the notify methods pass the result to
 * a callback with one method for success and one for error.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.base;

public abstract class INetWorkManager<K extends IBaseResponse> {




    protected abstract  void buildSuccessResponse(K pResponse,NetWorkResponseCallBack callback);
    protected abstract void buildErrorResponse(K pResponse,NetWorkResponseCallBack callback);


    public abstract void notifyForSuccessResponse(NetWorkResponseCallBack callback,INetWorkResponse pResponse);
    public abstract void notifyForErrorResponse(NetWorkResponseCallBack callback,INetWorkResponse pResponse);

    public interface NetWorkResponseCallBack<S extends INetWorkResponse,E extends INetWorkResponse>{
        void onSuccessRule(S pSuccessRule);
        void onErrorRule(E pErrorRule);
    }

}
