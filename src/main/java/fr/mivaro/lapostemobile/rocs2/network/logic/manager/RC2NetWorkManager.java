/*
 * Entry point for handling a main RC response: a lazily created singleton that treats a response
 * as valid when it is non-null, flagged successful and carries data, and otherwise sends it down
 * the error path of the response manager.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.manager;

import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.INetWorkLayer;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.INetWorkManager;

public class RC2NetWorkManager extends INetWorkLayer<RC2NetWorkResponseManager, RCMainResponse> {


    private static RC2NetWorkManager sInstance;

    public static RC2NetWorkManager getInstance(){
        if (sInstance == null){
            sInstance = new RC2NetWorkManager();
        }
        return sInstance;
    }
    @Override
    public void processResponse(RCMainResponse pResponse, INetWorkManager.NetWorkResponseCallBack callback) {
        super.processResponse(pResponse, callback);
    }

    @Override
    protected RC2NetWorkResponseManager getEngine() {
        // A fresh response manager, with new success and error rule objects, is built on every
        // call, so no rule state carries over between responses.
        return new RC2NetWorkResponseManager();
    }

    @Override
    protected boolean validateResponse(RCMainResponse pResponse) {


        // Example: a response with isSuccess true but null data fails this check and goes to
        // buildErrorResponse, which then works from its errors instead.
        return pResponse != null && pResponse.isSuccess() && pResponse.getData() != null;
    }
}
