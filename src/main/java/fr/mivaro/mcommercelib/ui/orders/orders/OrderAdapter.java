/*
 * Lists order history entries in a RecyclerView, followed by one footer row. setOrders replaces
 * the adapter's own list and refreshes all rows. getItemViewType maps each position below the
 * order count to an order row and the last position to the footer, and onBindViewHolder fills only
 * order rows. A row click looks up the order at the holder's current position and passes it to the
 * registered listener.
 */
package fr.mivaro.mcommercelib.ui.orders.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.OrderHistory;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.ConditionViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int FOOTER_ITEM_TYPE = 2;
    private static final int ROW_ITEM_TYPE = 1;
    private OnItemClickListener mOnItemClickListener;
    private List<OrderHistory> mOrders = new ArrayList<>();
    /**
     * Formats placement dates as day/month/two-digit year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
    private final Context mContext;

    OrderAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's list,
     * then redraws every row.
     */
    public void setOrders(List<OrderHistory> orders) {
        mOrders.clear();
        mOrders.addAll(orders);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROW_ITEM_TYPE) {
            View row_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_item_order, parent, false);
            return new OrderViewHolder(row_view);
        } else if (viewType == FOOTER_ITEM_TYPE) {
            View row_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_footer_order_list, parent, false);
            return new ConditionViewHolder(row_view);
        }
        // Not reached for the two types that getItemViewType produces.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer position gets no binding here.
        if (getItemViewType(position) == ROW_ITEM_TYPE) {
            final OrderHistory order = mOrders.get(position);
            final Context context = holder.itemView.getContext();
            OrderViewHolder orderHolder = (OrderViewHolder) holder;
            orderHolder.price.setText(order.getTotal().getFormattedValue());
            // A status whose display text equals the mc_completed string is shown as the mc_valid
            // string; any other status shows as given.
            orderHolder.status.setText(order.getStatusDisplay().equals(mContext.getString(R.string.mc_completed)) ? mContext.getString(R.string.mc_valid) : order.getStatusDisplay());
            if (orderHolder.number != null) {
                orderHolder.number.setText(context.getString(R.string.mc_order_number_prefix, order.getCode()));
            }
            orderHolder.date.setText(context.getString(R.string.mc_order_place, dateFormat.format(order.getPlaced())));

            holder.itemView.setOnClickListener(view -> {
                // The position is read when the click happens rather than captured at bind time,
                // so a row that has moved still reports its current order; NO_POSITION is skipped.
                int clickedPosition = holder.getAdapterPosition();
                if (OrderAdapter.this.mOnItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    OrderAdapter.this.mOnItemClickListener.onItemClicked(mOrders.get(clickedPosition));
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With three orders, positions 0 to 2 are order rows and position 3 is the footer; with no
        // orders, only the footer at position 0 remains.
        return (position < getItemOrderCount()) ? ROW_ITEM_TYPE : FOOTER_ITEM_TYPE;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer.
        return getItemOrderCount() + 1;
    }

    public int getItemOrderCount() {
        return (mOrders != null) ? mOrders.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClicked(OrderHistory order);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commande_date)
        TextView date;
        @BindView(R.id.commande_number)
        @Nullable
        TextView number;
        @BindView(R.id.commande_status)
        TextView status;
        @BindView(R.id.commande_price)
        TextView price;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
