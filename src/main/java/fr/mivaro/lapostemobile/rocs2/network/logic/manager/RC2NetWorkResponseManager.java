/*
 * Engine for RC main responses. On success, the success rule loads the data into RCDataModel and
 * the callback's onSuccessRule fires. On error, the delivery kind is first set in RCDataModel from
 * the data or from the errors, then read back to pick the error rule, whose result goes to
 * onErrorRule; this order matters because the rule's branch depends on that stored kind.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.manager;

import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.data.model.RCMainResponse;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.INetWorkManager;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.INetWorkResponse;
import fr.mivaro.lapostemobile.rocs2.network.logic.rule.RC2NetWorkErrorRule;
import fr.mivaro.lapostemobile.rocs2.network.logic.rule.RC2NetworkSuccessRule;

class RC2NetWorkResponseManager extends INetWorkManager<RCMainResponse> {

    private RC2NetworkSuccessRule mSuccessRule;
    private RC2NetWorkErrorRule mErrorRule;



    RC2NetWorkResponseManager(){
        mSuccessRule = new RC2NetworkSuccessRule();
        mErrorRule = new RC2NetWorkErrorRule();
    }
    @Override
    protected void buildSuccessResponse(RCMainResponse pResponse, NetWorkResponseCallBack callback) {
        notifyForSuccessResponse(callback,mSuccessRule.processRulesForSuccess(pResponse.getData()));
    }

    @Override
    protected void buildErrorResponse(RCMainResponse pResponse, NetWorkResponseCallBack callback) {
        // Data takes priority over errors for setting the delivery kind; if neither applies, the
        // kind RCDataModel already holds is used unchanged.
        if (pResponse != null && pResponse.getData() != null)
            RCDataModel.getInstance().setUpDeliveryKind(pResponse.getData());
        else if (pResponse != null && !pResponse.getErrors().getSourceErrorWith().isEmpty())
            RCDataModel.getInstance().setUpDeliveryKind(pResponse.getErrors());



        // A null response passes null errors to the rule, together with whatever kind RCDataModel
        // currently stores.
        notifyForErrorResponse(callback,mErrorRule.processRulesForError(pResponse != null ? pResponse.getErrors() : null,RCDataModel.getInstance().getDeliveryKind()));
    }

    @Override
    public void notifyForSuccessResponse(NetWorkResponseCallBack callback, INetWorkResponse pResponse) {
        // Both notify methods skip a null callback silently, so the result object is simply
        // dropped.
        if (callback != null)
            callback.onSuccessRule(pResponse);
    }

    @Override
    public void notifyForErrorResponse(NetWorkResponseCallBack callback, INetWorkResponse pResponse) {
        if (callback != null)
            callback.onErrorRule(pResponse);
    }
}
