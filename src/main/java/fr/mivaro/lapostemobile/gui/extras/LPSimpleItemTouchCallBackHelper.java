/*
 * Adds swipe-to-delete with a confirmation dialog to a RecyclerView. onMove refuses every drag. A
 * swipe to the right opens a dialog: its delete button reports onDeleteItemConfirmed, and its
 * cancel button or a dismissal reports onDeleteItemCanceled, both with the swiped item's adapter
 * position. While an item moves, onChildDraw paints a red band behind it. The listener decides
 * what happens to the item; this class neither removes nor restores it.
 */
package fr.mivaro.lapostemobile.gui.extras;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;

public class LPSimpleItemTouchCallBackHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * May be null; every callback checks it first, so without a listener the dialog buttons do
     * nothing.
     */
    private final ItemTouchCallBack mListener;
    private final Context mContext;
    /**
     * One drawable is shared by every row and gets new bounds on each draw call.
     */
    private Drawable background = new ColorDrawable(Color.RED);

    interface ItemTouchCallBack {
        void onDeleteItemConfirmed(int position);

        void onDeleteItemCanceled(int position);

    }

    /**
     * dragDirs and swipeDirs go straight to SimpleCallback and decide which gestures reach onMove
     * and onSwiped. The context builds the dialog and reads its strings, so it has to be one that
     * can show a dialog.
     */
    LPSimpleItemTouchCallBackHelper(int dragDirs, int swipeDirs, Context context,  ItemTouchCallBack listener ) {
        super(dragDirs, swipeDirs);
        mContext = context;
        mListener = listener;
    }

    @Override
    public boolean onMove( RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder,  RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped( RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is captured before the dialog opens, so every listener call reports the
        // index the item had when it was swiped. A swipe in any direction other than right ends
        // here with no callback.
        final int position = viewHolder.getAdapterPosition();
        // ask for confirmation before deleting an item swiped to the right
        if (direction == ItemTouchHelper.RIGHT) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getResources().getString(R.string.localiser_dialog_delete_question));
            // Dismissing the dialog without pressing a button is reported the same way as the
            // cancel button.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (mListener != null) {
                        mListener.onDeleteItemCanceled(position);
                    }
                }
            });
            builder.setPositiveButton(mContext.getResources().getString(R.string.localiser_dialog_delete), new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.onDeleteItemConfirmed(position);
                            }
                        }
                    }).setNegativeButton(mContext.getResources().getString(R.string.localiser_dialog_cancel), new DialogInterface
                    .OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (mListener != null) {
                        mListener.onDeleteItemCanceled(position);
                    }
                }
            }).show();
        }
    }

    @Override
    public void onChildDraw( Canvas c,  RecyclerView recyclerView,  RecyclerView.ViewHolder viewHolder, float
            dX, float dY, int actionState, boolean isCurrentlyActive) {
         View itemView = viewHolder.itemView;
        // skip view holders that are no longer bound to an adapter position
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // draw the background behind the swiped item
        background.setBounds(0, itemView.getTop(), itemView.getLeft() + ((int) dX), itemView.getBottom());
        background.draw(c);
        // super draws the moved item after the background, so the item stays on top of the band.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
