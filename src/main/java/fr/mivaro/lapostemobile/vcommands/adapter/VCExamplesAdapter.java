/*
 * Shows a fixed array of example phrases, one per row, each wrapped in double quotes and drawn in
 * black. Rows are plain TextViews created in code rather than inflated from a layout, and the
 * holder casts the item view back to TextView.
 */
package fr.mivaro.lapostemobile.vcommands.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VCExamplesAdapter extends RecyclerView.Adapter<VCExamplesAdapter.SimpleViewHolder> {
    private String[] dataSource;

    public VCExamplesAdapter(String[] dataSource) {
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is a bare TextView. SimpleViewHolder relies on this when it casts itemView.
        View v = new TextView(parent.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, giving 10 px above and 10 px below each phrase.
        params.setMargins(0, 10, 0, 10);
        v.setLayoutParams(params);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // An entry abc is shown as "abc", quotes included.
        holder.textView.setText("\"" + dataSource[position] + "\"");
    }

    @Override
    public int getItemCount() {
        return dataSource.length;
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
            textView.setTextColor(Color.BLACK);
        }
    }
}
