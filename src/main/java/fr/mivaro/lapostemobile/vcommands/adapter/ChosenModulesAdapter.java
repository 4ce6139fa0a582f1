/*
 * Shows a list of UILPModule entries as tappable rows whose rounded background depends on each
 * row's place in the list, and reports taps through VoiceChoiceModuleCallBack. onCreateViewHolder
 * inflates a row and sets its colours once per view. onBindViewHolder hands the holder the item at
 * that position and the shared listener. The holder then picks the outline shape and divider
 * visibility, fills the texts and installs the click handler. The list is kept by reference, so
 * both the item count and the shape choice read its current size.
 */
package fr.mivaro.lapostemobile.vcommands.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.vcommands.model.UILPModule;

import java.util.List;

public class ChosenModulesAdapter extends RecyclerView.Adapter<ChosenModulesAdapter.ChosenModuleHolder> {

    private Context context;
    /**
     * Held by reference and read on every bind and count query, so the first-or-last shape choice
     * follows the list's current size.
     */
    private List<UILPModule> chosenModulesToDisplay;
    private final VoiceChoiceModuleCallBack listener;

    public ChosenModulesAdapter(List<UILPModule> chosenModulesToDisplay, VoiceChoiceModuleCallBack listener) {
        this.chosenModulesToDisplay = chosenModulesToDisplay;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChosenModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.vc_item_layout, parent, false);
        LinearLayout container = v.findViewById(R.id.item_container);
        // Every branch of bind calls setBackgroundResource, so this flat colour is replaced as
        // soon as the row is bound. Only the text colours set here last.
        container.setBackgroundColor(Color.rgb(0xEB, 0xEB, 0xF1));

        TextView moduleTitle = v.findViewById(R.id.txt_vc_title);
        moduleTitle.setTextColor(Color.BLACK);

        TextView moduleDescription = v.findViewById(R.id.txt_vc_subtitle);
        moduleDescription.setTextColor(Color.BLACK);

        return new ChosenModuleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChosenModuleHolder holder, int position) {
        // The position is passed along so the holder can choose between the top, middle, bottom
        // and single-item outlines.
        holder.bind(chosenModulesToDisplay.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return chosenModulesToDisplay.size();
    }


    /**
     * The callback receives the same UILPModule object that was bound to the tapped row.
     */
    public interface VoiceChoiceModuleCallBack {
        void OnVoiceChoiceModuleClicked(UILPModule chosenModule);
    }


    /**
     * Declared as an inner class, so getItemCount() in bind resolves to the enclosing adapter's
     * count.
     */
    class ChosenModuleHolder extends RecyclerView.ViewHolder {

        public LinearLayout moduleContainer;
        public TextView moduleTitle;
        public TextView moduleDescription;
        public View divider;


        public ChosenModuleHolder(View itemView) {
            super(itemView);
            moduleContainer = itemView.findViewById(R.id.item_container);
            moduleTitle = itemView.findViewById(R.id.txt_vc_title);
            moduleDescription = itemView.findViewById(R.id.txt_vc_subtitle);
            divider = itemView.findViewById(R.id.divider);
        }

        public void bind(final UILPModule chosenModule, final VoiceChoiceModuleCallBack listener, int position) {
            // With one item, the row gets four rounded corners and no divider. With three items,
            // position 0 gets the rounded top and a divider, position 1 the plain background and a
            // divider, and position 2 the rounded bottom with no divider. Each branch sets both
            // the background and the divider, so a recycled holder never keeps the previous row's
            // look.
            if (getItemCount() == 1) {
                moduleContainer.setBackgroundResource(R.drawable.round_outline_4corners);
                divider.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                moduleContainer.setBackgroundResource(R.drawable.round_outline_top);
                divider.setVisibility(View.VISIBLE);
            } else if (position == getItemCount() - 1) {
                moduleContainer.setBackgroundResource(R.drawable.round_outline_bottom);
                divider.setVisibility(View.INVISIBLE);
            } else {
                moduleContainer.setBackgroundResource(R.drawable.item_bg);
                divider.setVisibility(View.VISIBLE);
            }

            // Title and description are written only when they are non-empty. Otherwise the view
            // is cleared.
            if (!TextUtils.isEmpty(chosenModule.getTitle())) {
                moduleTitle.setText(chosenModule.getTitle());
            } else {
                moduleTitle.setText("");
            }
            if (!TextUtils.isEmpty(chosenModule.getDescription())) {
                moduleDescription.setText(chosenModule.getDescription());
            } else {
                moduleDescription.setText("");
            }
            // The handler is replaced on every bind, so a tap reports the module currently shown
            // in the row. A null listener makes taps do nothing.
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnVoiceChoiceModuleClicked(chosenModule);
                    }
                }
            });
        }
    }
}
