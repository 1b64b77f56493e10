/*
 * On each global layout pass, brings the item selected in the activity's view model to the snap
 * helper's snap position. If the item's view holder is laid out, it scrolls by the distance
 * CenterSnapHelper computes; otherwise it jumps to the item with scrollToPosition.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.volumefinetuner.TunerActivity;

import kotlin.jvm.internal.Intrinsics;

public class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TunerActivity activity;

    public RecyclerLayoutListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        TunerActivity tunerActivity = this.activity;
        CenterSnapHelper snapHelper = tunerActivity.snapHelper;
        // Unboxing throws if the selected item holds null.
        int position = (Integer) tunerActivity.viewModel.getSelectedItem().getValue();
        RecyclerView recyclerView = snapHelper.recyclerView;
        // Nothing happens while the snap helper has no RecyclerView, or that view has no layout
        // manager.
        if ((recyclerView != null ? recyclerView.getLayoutManager() : null) != null) {
            RecyclerView recyclerView1 = snapHelper.recyclerView;
            Intrinsics.checkNotNull(recyclerView1);
            // Returns null when the item is not currently laid out, for example scrolled far off
            // screen.
            RecyclerView.ViewHolder viewHolder = recyclerView1.findViewHolderForAdapterPosition(position);
            if (viewHolder != null) {
                RecyclerView recyclerView2 = snapHelper.recyclerView;
                Intrinsics.checkNotNull(recyclerView2);
                RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                Intrinsics.checkNotNull(layoutManager);
                View itemView = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
                // Scroll so that the selected item sits at the snap position
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, itemView);
                RecyclerView recyclerView3 = snapHelper.recyclerView;
                Intrinsics.checkNotNull(recyclerView3);
                Intrinsics.checkNotNull(distance);
                // distance[0] is the x offset and distance[1] the y offset. Zeros mean the item is
                // already snapped, so the scroll is a no-op.
                recyclerView3.scrollBy(distance[0], distance[1]);
            } else {
                RecyclerView recyclerView2 = snapHelper.recyclerView;
                Intrinsics.checkNotNull(recyclerView2);
                // Brings the item into view without centering it.
                recyclerView2.scrollToPosition(position);
            }
        }
    }
}
