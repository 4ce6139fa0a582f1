/*
 * Lists tutorial modules from LPTutoModule data. Each row shows the module title, its short
 * description in quotes, an icon resolved from a drawable name, a chevron and a divider. Taps go
 * to TutoModuleCallBack with the row position and the item. onCreateViewHolder stores the parent's
 * context, and bind later uses it to resolve the icon, so binding depends on a holder having been
 * created by this adapter first.
 */
package fr.mivaro.lapostemobile.vcommands.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.vcommands.model.LPTutoModule;

import java.util.List;

public class TutoModulesAdapter extends RecyclerView.Adapter<TutoModulesAdapter.TutoModulesHolder> {

    /**
     * Set in onCreateViewHolder and read in bind for the drawable lookup. It is null until the
     * first holder has been created.
     */
    private Context context;
    private final TutoModuleCallBack listener;

    private List<LPTutoModule> tutoModulesToDisplay;

    public TutoModulesAdapter(TutoModuleCallBack listener, List<LPTutoModule> tutoModulesToDisplay) {
        this.listener = listener;
        this.tutoModulesToDisplay = tutoModulesToDisplay;
    }

    @NonNull
    @Override
    public TutoModulesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.vc_tuto_item_row, parent, false);
        return new TutoModulesHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TutoModulesHolder holder, int position) {
        // Unlike the other adapters, the position comes before the listener here, so the click can
        // report where the row sits.
        holder.bind(tutoModulesToDisplay.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return tutoModulesToDisplay.size();
    }


    /**
     * Inner, not static, so bind can reach the adapter's context field and item count.
     */
    public class TutoModulesHolder extends RecyclerView.ViewHolder {

        public ImageView moduleIcon;
        public TextView moduleTitle;
        public TextView moduleDescription;
        public ImageView cheveron;
        public View divider;

        public TutoModulesHolder(@NonNull View itemView) {
            super(itemView);
            moduleIcon = itemView.findViewById(R.id.img_tuto_icon);
            moduleTitle = itemView.findViewById(R.id.txt_tuto_title);
            moduleDescription = itemView.findViewById(R.id.txt_tuto_subtitle);
            cheveron = itemView.findViewById(R.id.image_indicator);
            divider = itemView.findViewById(R.id.divider);
        }

        public void bind(final LPTutoModule lpTutoModule, final int position, final TutoModuleCallBack listener) {

            moduleTitle.setText(lpTutoModule.getModule());

            // The description is wrapped in literal double quotes. A null description would appear
            // as null between the quotes.
            moduleDescription.setText("\"" + lpTutoModule.getShortDescription() + "\"");
            // Only positions 0 to 3 show the chevron. From position 4 onward it is INVISIBLE
            // rather than GONE, so the row keeps its layout width.
            if (position > 3) {
                cheveron.setVisibility(View.INVISIBLE);
            } else {
                cheveron.setVisibility(View.VISIBLE);
            }

            // Looks up the icon name stored in the item among the app package's drawable
            // resources. Resources.getIdentifier returns 0 when no drawable has that name.
            int imageResource = context.getResources().getIdentifier(lpTutoModule.getIcon(), "drawable", context.getPackageName());
            moduleIcon.setImageResource(imageResource);

            // Only the last row hides its divider. Both states are set so that recycled holders
            // are reset.
            if (position == getItemCount() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // The position is captured at bind time, so the callback reports the index from this
            // row's most recent bind.
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTutoModuleClicked(position, lpTutoModule);
                    }
                }
            });
        }
    }

    /**
     * Gives the listener both the bound position and the module object.
     */
    public interface TutoModuleCallBack {
        void onTutoModuleClicked(int position, LPTutoModule lpTutoModule);
    }
}
