/*
 * Presenter for the discover-service tutorial screen; its UI contract adds nothing beyond the base
 * UI.
 */
package fr.mivaro.lapostemobile.paplr.ui.discover;

import fr.mivaro.lapostemobile.paplr.base.LRBasePresenter;
import fr.mivaro.lapostemobile.paplr.base.LRBaseUi;

class LRDiscoverServicePresenter extends LRBasePresenter<LRDiscoverServicePresenter.LRDiscoverServiceUi> {

    interface LRDiscoverServiceUi extends LRBaseUi {

    };
}
