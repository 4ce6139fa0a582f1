/*
 * A RecyclerView decoration. For each child it adds spacing on the leading side and on both cross
 * sides, and on the trailing side only for the last item, so neighbours are one spacing apart, not
 * two.
 */
package fr.mivaro.mcommercelib.ui.cart.cartSummary;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing (in pixels) around the items of a list: mode 0 lays items side by side,
 * 1 one under the other.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        // With spacing 8 and three items in vertical mode, every item gets top 8, left 8 and right
        // 8, and only the third gets bottom 8. The result is 8 between items and 8 at both ends.
        boolean last = position == itemCount - 1;
        if (displayMode == HORIZONTAL) {
            outRect.left = spacing;
            outRect.right = last ? spacing : 0;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = last ? spacing : 0;
        }
    }
}
