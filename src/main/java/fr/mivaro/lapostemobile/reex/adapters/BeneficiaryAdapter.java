/*
 * Shows a list of Contact beneficiaries in a RecyclerView and reports row actions to a listener
 * supplied by the caller. The list given to the constructor is kept by reference, so removals made
 * here also change the caller's list. Binding styles the first row as the primary one (tinted
 * background, white text, no remove button) and every later row as secondary. Clicking the name
 * shows a toast, the remove icon deletes the row's contact and then calls OnBeneficiaryRemoved,
 * and the update icon calls onBeneficiaryUpdate. The adapter itself makes no notify call after a
 * removal.
 */
package fr.mivaro.lapostemobile.reex.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.order.Contact;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.utilities.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.ViewHolder> {


    public interface OnBeneficiaryListener {
        void OnBeneficiaryRemoved(Contact beneficiary);

        void onBeneficiaryUpdate(int position, Contact itemBeneficiary);
    }


    /**
     * The empty list is replaced by whatever the constructor receives, which may be null;
     * getItemCount treats a null list as zero rows.
     */
    private List<Contact> mBeneficiaryList = new ArrayList();
    /**
     * Each instance calls the listener given to its own constructor.
     */
    private OnBeneficiaryListener mOnBeneficiaryListener;
    private Context mContext;


    public BeneficiaryAdapter(Context context, List<Contact> rxBeneficiaryModels, OnBeneficiaryListener onBeneficiaryListener) {
        this.mContext = context;
        this.mBeneficiaryList = rxBeneficiaryModels;
        mOnBeneficiaryListener = onBeneficiaryListener;
    }

    @NonNull
    @Override
    public BeneficiaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.mContext).inflate(R.layout.item_beneficiary, parent, false);
        return new BeneficiaryAdapter.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull BeneficiaryAdapter.ViewHolder holder, int position) {
        Contact rxBeneficiaryModel = mBeneficiaryList.get(position);

        // Row 0 is the primary beneficiary, with a turquoise-tinted rounded background and white
        // text. Later rows use the secondary background and turquoise text, and their title is set
        // to the generic beneficiary string; row 0 keeps the title text from the layout.
        if (position == 0) {
            int turquoise = ContextCompat.getColor(mContext, R.color.rx_turquoise);
            int white = ContextCompat.getColor(mContext, R.color.white);

            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.rx_rounded_btn_bg);
            drawable = DrawableCompat.wrap(drawable);
            // mutate() gives this row its own drawable state, so the tint does not spread to other
            // users of the same resource. Before Lollipop a SRC_IN colour filter stands in for
            // setTint.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(drawable.mutate(), turquoise);
            } else {
                drawable.mutate().setColorFilter(turquoise, PorterDuff.Mode.SRC_IN);
            }
            holder.mRelativeLayout.setBackground(drawable);

            // INVISIBLE rather than GONE keeps the button's space, so the primary row keeps the
            // same layout as removable rows.
            holder.mRemoveButton.setVisibility(View.INVISIBLE);
            holder.mName.setTextColor(white);
            holder.mTitle.setTextColor(white);
            holder.mUpdateButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.rx_ico_w_more));

        } else {
            int turquoise = ContextCompat.getColor(mContext, R.color.rx_turquoise);

            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.rx_bg_benif_secondary);
            drawable = DrawableCompat.wrap(drawable);


            holder.mRelativeLayout.setBackground(drawable);
            holder.mName.setTextColor(turquoise);
            holder.mTitle.setTextColor(turquoise);
            holder.mTitle.setText(mContext.getString(R.string.rx_beneficiary));
            holder.mUpdateButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.rx_ico_g_more));

        }


        // The shown name joins three parts with single spaces: the civility that
        // UIUtils.getBeneficiariesCivility returns for the title, the first name and the last
        // name. For example, "X", "Y" and "Z" give "X Y Z". A null part is concatenated as the
        // text "null".
        holder.mName.clearComposingText();
        holder.mName.setText("");
        String title =  UIUtils.getBeneficiariesCivility(rxBeneficiaryModel.getTitle());
        String name = title+" "+rxBeneficiaryModel.getFirstName()+" "+rxBeneficiaryModel.getLastName();
        holder.mName.setText(name);

        InstrumentationCallbacks.setOnClickListenerCalled(holder.mName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows getFullName(), not the text composed above, so it can differ
                // from what the row displays.
                String show = rxBeneficiaryModel.getFullName();
                Toast.makeText(mContext, show, Toast.LENGTH_SHORT).show();
            }
        });

        // set listeners
        InstrumentationCallbacks.setOnClickListenerCalled(holder.mRemoveButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because the bound position goes stale once
                // earlier rows are removed. The contact passed on is the one captured when this
                // row was bound. The list is shortened before the listener runs, so the listener
                // already sees the smaller list.
                mBeneficiaryList.remove(holder.getAdapterPosition());
                mOnBeneficiaryListener.OnBeneficiaryRemoved(rxBeneficiaryModel);

            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(holder.mUpdateButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like removal, this passes the current adapter position together with the contact
                // captured at bind time.
                mOnBeneficiaryListener.onBeneficiaryUpdate(holder.getAdapterPosition(), rxBeneficiaryModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mBeneficiaryList !=null ? mBeneficiaryList.size() : 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTitle;
        ImageView mUpdateButton;
        ImageView mRemoveButton;
        LinearLayout mRelativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Marking the holder non-recyclable keeps RecyclerView from reusing it for another
            // row. As a result, styling set for row 0, such as the hidden remove button and white
            // text, does not reach rows bound later.
            setIsRecyclable(false);
            mName = itemView.findViewById(R.id.txt_beneficiary);
            mTitle = itemView.findViewById(R.id.txt_beneficiary_title);
            mUpdateButton = itemView.findViewById(R.id.updateButton);
            mRemoveButton = itemView.findViewById(R.id.removeButton);
            mRelativeLayout = itemView.findViewById(R.id.container);


        }
    }
}
