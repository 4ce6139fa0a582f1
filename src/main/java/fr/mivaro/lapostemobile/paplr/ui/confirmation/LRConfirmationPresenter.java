/*
 * Empty presenter and UI contract for the confirmation screen; any behaviour comes from the base
 * types.
 */
package fr.mivaro.lapostemobile.paplr.ui.confirmation;

import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;

class LRConfirmationPresenter extends LRBasePresenter<LRConfirmationPresenter.LRConfirmationUi> {

    interface LRConfirmationUi extends LRBaseUi {

    }
}
