package fr.mivaro.lapostemobile.vcommands.mngr;

import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.UIReexItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class {@link VCmdReexManager} handles the re-expedition case
 */
public class VCmdReexManager {

    private VCModulesEngine.VcEngineCallBack mListener;

    private static VCmdReexManager sInstance;

    public static VCmdReexManager getInstance(){

        if(sInstance == null){
            sInstance = new VCmdReexManager();
        }
        return sInstance;
    }

    /**
     Attempt to know if User wants a list of UIItem or make an action directly
     */
    public void processReexCase(LPModule module, boolean isList,  VCModulesEngine.VcEngineCallBack listener) {
        // The listener is stored so that openReex can be called later without one. openReex relies
        // on a prior processReexCase call having set it.
        this.mListener = listener;

        if(isList)
        {
            List<UIReexItem> reexItems = new ArrayList<>();
            // The list holds exactly one item carrying the REEX action; the query plays no part
            // here.
            UIReexItem reexItem = new UIReexItem();
            reexItem.setReexModule(module);
            reexItem.setAction(LPVoiceNavigator.Action.REEX.name());
            reexItems.add(reexItem);
            listener.didReceiveReexItems(reexItems);
        }else{
            openReex();
        }
    }

    /**
     * Request opening the Re-expedition screen
     */
    public void openReex(){
        mListener.openReex();
    }
}
