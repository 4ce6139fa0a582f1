/*
 * Adds no logic to RC2Presenter; its UI type joins RC2Ui with DateListAdapter.OnDateClickListener,
 * so the view also takes date clicks.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import fr.mivaro.lapostemobile.rocs2.adapters.DateListAdapter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

public class RCProposedDateListPresenter extends RC2Presenter<RCProposedDateListPresenter.RCProposedDateListUi> {

    public interface RCProposedDateListUi extends RC2Ui, DateListAdapter.OnDateClickListener{
    }
}
