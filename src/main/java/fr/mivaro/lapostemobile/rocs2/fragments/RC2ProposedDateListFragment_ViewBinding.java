/*
 * Binds the fragment's proposed date RecyclerView from an inflated view and clears that field
 * again on unbind.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class RC2ProposedDateListFragment_ViewBinding implements Unbinder {
    private RC2ProposedDateListFragment target;

    public RC2ProposedDateListFragment_ViewBinding(RC2ProposedDateListFragment target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks proposedDateList or that view is not a
        // RecyclerView.
        target.mProposedDateList = Utils.findRequiredViewAsType(source, R.id.proposedDateList, "field 'mProposedDateList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RC2ProposedDateListFragment target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProposedDateList = null;
    }
}
