/*
 * Success rule that copies response data into the shared RCDataModel singleton.
 */
package fr.mivaro.lapostemobile.rocs2.network.logic.rule;

import fr.mivaro.lapostemobile.rocs2.data.RCDataModel;
import fr.mivaro.lapostemobile.rocs2.data.model.Data;
import fr.mivaro.lapostemobile.rocs2.network.logic.base.INetWorkResponse;

public class RC2NetworkSuccessRule implements INetWorkResponse {

    public RC2NetworkSuccessRule() {
    }

    /**
     * Null data is skipped. The method always returns null, so onSuccessRule receives null and
     * results must be read from RCDataModel.
     */
    public RC2NetworkSuccessRule processRulesForSuccess(Data pData){
        if (pData != null){
            RCDataModel.getInstance().initFromWsData(pData);
        }
        return null;
    }
}
