/*
 * Shows one menu entry's title in a recycler row and sends a tap anywhere on the row to the
 * adapter's callback, passing that entry's model. The holder finds the title view once; bind is
 * then called for each model shown in the row.
 */
package fr.mivaro.lapostemobile.paplr.ui.servicechoice.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.paplr.model.MenuModel;
import fr.mivaro.lapostemobile.paplr.ui.servicechoice.adapters.MenuAdapter;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    CustomTextView titleTxtView;

    public MenuViewHolder(View ItemLayoutView) {
        super(ItemLayoutView);
        titleTxtView = (CustomTextView) ItemLayoutView.findViewById(R.id.lrmo_title);

    }

    /**
     * Binding sets both the text and a new click listener each time, so a recycled row reports the
     * model it currently shows rather than an earlier one.
     */
    public void bind(final MenuModel menu, final MenuAdapter.OnItemClickedCallBack listener) {
        titleTxtView.setText(menu.getMenuTitle());

        InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClicked(menu);
            }
        });
    }
}
