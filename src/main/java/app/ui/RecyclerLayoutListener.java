package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.volumefinetuner.TunerActivity;

import f.n.b.h;

/**
 * After layout, brings the selected item to the snap position, or scrolls to it when its holder is
 * not yet laid out.
 */
public class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TunerActivity activity;

    public RecyclerLayoutListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        TunerActivity tunerActivity = this.activity;
        ItemSnapHelper snapHelper = tunerActivity.snapHelper;
        int position = (Integer) tunerActivity.viewModel.getSelectedItem().d();
        RecyclerView recyclerView = snapHelper.recyclerView;
        // Does nothing until the snap helper has a RecyclerView with a layout manager.
        if ((recyclerView != null ? recyclerView.getLayoutManager() : null) != null) {
            RecyclerView recyclerView1 = snapHelper.recyclerView;
            h.b(recyclerView1);
            // A null holder means the item is off screen, so there is no view to measure.
            RecyclerView.ViewHolder viewHolder = recyclerView1.G(position);
            if (viewHolder != null) {
                RecyclerView recyclerView2 = snapHelper.recyclerView;
                h.b(recyclerView2);
                RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                h.b(layoutManager);
                View itemView = viewHolder.itemView;
                h.d(itemView, "viewHolder.itemView");
                // Scroll so that the selected item sits at the snap position
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, itemView);
                RecyclerView recyclerView3 = snapHelper.recyclerView;
                h.b(recyclerView3);
                h.b(distance);
                recyclerView3.scrollBy(distance[0], distance[1]);
            } else {
                RecyclerView recyclerView2 = snapHelper.recyclerView;
                h.b(recyclerView2);
                // Jumps to the position without a snap; a later layout pass can align it.
                recyclerView2.k0(position);
            }
        }
    }
}
