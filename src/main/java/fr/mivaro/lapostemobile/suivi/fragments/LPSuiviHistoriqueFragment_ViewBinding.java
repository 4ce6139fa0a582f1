/*
 * Binds the single RecyclerView field of LPSuiviHistoriqueFragment from the given root view and
 * nulls it on unbind. The lookup throws if the id is missing or of another type.
 */
package fr.mivaro.lapostemobile.suivi.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class LPSuiviHistoriqueFragment_ViewBinding implements Unbinder {
  private LPSuiviHistoriqueFragment target;

  public LPSuiviHistoriqueFragment_ViewBinding(LPSuiviHistoriqueFragment target, View source) {
    this.target = target;

    target.mListSuivis = Utils.findRequiredViewAsType(source,
        R.id.suivi_list_historique, "field 'mListSuivis'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LPSuiviHistoriqueFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSuivis = null;
  }
}
