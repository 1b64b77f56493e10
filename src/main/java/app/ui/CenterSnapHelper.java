/*
 * Snaps a RecyclerView so that the child nearest the middle of the visible area ends up centered.
 * findSnapView picks that child through findCenterView, and calculateDistanceToFinalSnap turns it
 * into x and y offsets through distanceToCenter. A scroll listener added in attachToRecyclerView
 * repeats the snap when scrolling becomes idle. Orientation helpers are cached per layout manager
 * and rebuilt when the manager changes; whether a helper is the cached horizontal one decides if
 * distances are measured along x or along y.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends androidx.recyclerview.widget.LinearSnapHelper {
    /**
     * Cached helpers, reused only while their layout manager is the one passed in;
     * distanceToCenter and findCenterView compare a helper with horizontalHelper to choose the
     * axis.
     */
    public androidx.recyclerview.widget.OrientationHelper horizontalHelper;
    public androidx.recyclerview.widget.OrientationHelper verticalHelper;
    public RecyclerView recyclerView;

    /**
     * Tells the scroll listener whether the next idle state should trigger a snap; only the scroll
     * listener writes it.
     */
    public boolean snapPending;
    // When scrolling goes idle after a scroll, moves the child nearest to the center into the center.
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            boolean pending;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            // newState 0 is RecyclerView.SCROLL_STATE_IDLE. For example, dragging (1) and then
            // settling (2) set snapPending, and the following idle event snaps and clears it. An
            // idle event with snapPending false takes the else branch and sets it to true.
            if (newState == 0 && CenterSnapHelper.this.snapPending) {
                if (recyclerView.getLayoutManager() != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(layoutManager);
                    View centerView = CenterSnapHelper.this.findSnapView(layoutManager);
                    if (centerView != null) {
                        CenterSnapHelper centerSnapHelper = CenterSnapHelper.this;
                        RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(layoutManager2);
                        int[] distances = centerSnapHelper.calculateDistanceToFinalSnap(layoutManager2, centerView);
                        recyclerView.smoothScrollBy(distances[0], distances[1]);
                    }
                }
                pending = false;
            } else {
                pending = true;
            }
            CenterSnapHelper.this.snapPending = pending;
        }

    };

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // recyclerView must be non-null here, because addOnScrollListener is called on it after
        // the base SnapHelper setup.
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Returns the cached horizontal helper when it was built for this same layout manager;
     * otherwise it creates and caches a new one, replacing a helper tied to an earlier manager.
     */
    private androidx.recyclerview.widget.OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        androidx.recyclerview.widget.OrientationHelper helper = this.horizontalHelper;
        if (helper != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(helper);
            if (helper.getLayoutManager() == layoutManager) {
                androidx.recyclerview.widget.OrientationHelper current = this.horizontalHelper;
                kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                return current;
            }
        }
        this.horizontalHelper = androidx.recyclerview.widget.OrientationHelper.createHorizontalHelper(layoutManager);
        androidx.recyclerview.widget.OrientationHelper created = this.horizontalHelper;
        kotlin.jvm.internal.Intrinsics.checkNotNull(created);
        return created;
    }

    /**
     * Uses the same caching rule as getHorizontalHelper, for the vertical axis.
     */
    private androidx.recyclerview.widget.OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        androidx.recyclerview.widget.OrientationHelper helper = this.verticalHelper;
        if (helper != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(helper);
            if (helper.getLayoutManager() == layoutManager) {
                androidx.recyclerview.widget.OrientationHelper current = this.verticalHelper;
                kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                return current;
            }
        }
        this.verticalHelper = androidx.recyclerview.widget.OrientationHelper.createVerticalHelper(layoutManager);
        androidx.recyclerview.widget.OrientationHelper created = this.verticalHelper;
        kotlin.jvm.internal.Intrinsics.checkNotNull(created);
        return created;
    }

    /**
     * Returns {dx, dy}: for each axis the manager can scroll, the signed distance from the
     * target's center to the container's center, and 0 for an axis it cannot scroll. For example,
     * in a horizontal list whose target center is at x=620 and whose container center is 540, the
     * result is {80, 0}, and smoothScrollBy(80, 0) brings the target to the middle.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetView, "targetView");
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    /**
     * The vertical axis is checked first, so a manager that scrolls both ways is measured
     * vertically. A null manager, or one that scrolls neither way, gives null, and the scroll
     * listener then skips the snap.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager != null) {
            if (layoutManager.canScrollVertically()) {
                return findCenterView(layoutManager, getVerticalHelper(layoutManager));
            } else if (layoutManager.canScrollHorizontally()) {
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        return null;
    }

    /**
     * The axis is chosen by comparing helper with the cached horizontalHelper through
     * Intrinsics.areEqual, so pass a helper from getHorizontalHelper or getVerticalHelper. The
     * child's center is getX or getY, which include translation, plus half the size, using integer
     * division. The container's center is half of getEnd when padding is not clipped, and
     * otherwise the middle of the padded space: with startAfterPadding 16 and totalSpace 1048 it
     * is 524 + 16 = 540. A positive result means the child lies past the center.
     */
    public final int distanceToCenter(RecyclerView.LayoutManager layoutManager, View view, androidx.recyclerview.widget.OrientationHelper helper) {
        int childCenter;
        int containerCenter;
        if (kotlin.jvm.internal.Intrinsics.areEqual(helper, this.horizontalHelper)) {
            childCenter = (int) (view.getX() + (view.getWidth() / 2));
        } else {
            childCenter = (int) (view.getY() + (view.getHeight() / 2));
        }
        if (!layoutManager.getClipToPadding()) {
            containerCenter = helper.getEnd() / 2;
        } else {
            containerCenter = ((helper.getTotalSpace() / 2) + helper.getStartAfterPadding());
        }
        return childCenter - containerCenter;
    }

    /**
     * Scans the attached children in layout order and keeps the one whose center is nearest the
     * container's center, found with the same rule as distanceToCenter. On a tie the earlier child
     * is kept, because only a strictly smaller distance replaces it. With no attached children the
     * result is null.
     */
    public final View findCenterView(RecyclerView.LayoutManager layoutManager, androidx.recyclerview.widget.OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        int minDistance = Integer.MAX_VALUE;
        int center = !layoutManager.getClipToPadding() ? helper.getEnd() / 2 : (helper.getTotalSpace() / 2) + helper.getStartAfterPadding();
        View view = null;
        for (int index = 0; index < childCount; index++) {
            View child = layoutManager.getChildAt(index);
            kotlin.jvm.internal.Intrinsics.checkNotNull(child);
            int abs = Math.abs(((int) (kotlin.jvm.internal.Intrinsics.areEqual(helper, this.horizontalHelper) ? child.getX() + (child.getWidth() / 2) : child.getY() + (child.getHeight() / 2))) - center);
            if (abs < minDistance) {
                view = child;
                minDistance = abs;
            }
        }
        return view;
    }
}
