package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snap helper that puts the child closest to the middle of the list at its center, for both
 * orientations.
 */
public class CenterSnapHelper extends c.t.b.p {
    public c.t.b.t horizontalHelper;
    public c.t.b.t verticalHelper;
    public RecyclerView recyclerView;

    public boolean snapPending;
    // When scrolling goes idle after a scroll, moves the child nearest to the center into the center.
    public final RecyclerView.p scrollListener = new RecyclerView.p() {
        @Override
        public void a(RecyclerView recyclerView, int newState) {
            boolean pending;
            f.n.b.h.e(recyclerView, "recyclerView");
            // State 0 is idle. Snap only after a scroll set the pending flag, so the smooth scroll
            // it starts does not snap again.
            if (newState == 0 && CenterSnapHelper.this.snapPending) {
                if (recyclerView.getLayoutManager() != null) {
                    RecyclerView.l layoutManager = recyclerView.getLayoutManager();
                    f.n.b.h.b(layoutManager);
                    View centerView = CenterSnapHelper.this.c(layoutManager);
                    if (centerView != null) {
                        CenterSnapHelper centerSnapHelper = CenterSnapHelper.this;
                        RecyclerView.l layoutManager2 = recyclerView.getLayoutManager();
                        f.n.b.h.b(layoutManager2);
                        int[] distances = centerSnapHelper.a(layoutManager2, centerView);
                        recyclerView.m0(distances[0], distances[1]);
                    }
                }
                pending = false;
            } else {
                // Any non-idle state arms a snap for the next idle.
                pending = true;
            }
            CenterSnapHelper.this.snapPending = pending;
        }

    };

    /**
     * Reuses the cached helper only while it belongs to the same layout manager; a new manager
     * gets a new one.
     */
    private c.t.b.t getHorizontalHelper(RecyclerView.l layoutManager) {
        c.t.b.t helper = this.horizontalHelper;
        if (helper != null) {
            f.n.b.h.b(helper);
            if (helper.a == layoutManager) {
                c.t.b.t current = this.horizontalHelper;
                f.n.b.h.b(current);
                return current;
            }
        }
        this.horizontalHelper = new c.t.b.r(layoutManager);
        c.t.b.t created = this.horizontalHelper;
        f.n.b.h.b(created);
        return created;
    }

    private c.t.b.t getVerticalHelper(RecyclerView.l layoutManager) {
        c.t.b.t helper = this.verticalHelper;
        if (helper != null) {
            f.n.b.h.b(helper);
            if (helper.a == layoutManager) {
                c.t.b.t current = this.verticalHelper;
                f.n.b.h.b(current);
                return current;
            }
        }
        this.verticalHelper = new c.t.b.s(layoutManager);
        c.t.b.t created = this.verticalHelper;
        f.n.b.h.b(created);
        return created;
    }

    @Override
    public int[] a(RecyclerView.l layoutManager, View targetView) {
        f.n.b.h.e(layoutManager, "layoutManager");
        f.n.b.h.e(targetView, "targetView");
        int[] iArr = new int[2];
        if (layoutManager.e()) {
            iArr[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.f()) {
            iArr[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    @Override
    public View c(RecyclerView.l layoutManager) {
        if (layoutManager != null) {
            if (layoutManager.f()) {
                return findCenterView(layoutManager, getVerticalHelper(layoutManager));
            } else if (layoutManager.e()) {
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        return null;
    }

    public final int distanceToCenter(RecyclerView.l layoutManager, View view, c.t.b.t helper) {
        int childCenter;
        int containerCenter;
        // The axis is chosen by matching the cached horizontal helper, so this helper must come
        // from the getters above.
        if (f.n.b.h.a(helper, this.horizontalHelper)) {
            childCenter = (int) (view.getX() + (view.getWidth() / 2));
        } else {
            childCenter = (int) (view.getY() + (view.getHeight() / 2));
        }
        // Child x and y are relative to the parent, so with padding the center is start padding
        // plus half the inner space.
        if (!layoutManager.A()) {
            containerCenter = helper.f() / 2;
        } else {
            containerCenter = ((helper.l() / 2) + helper.k());
        }
        // Positive means the child is past the center: a child centered at 300 with the center at
        // 200 gives 100.
        return childCenter - containerCenter;
    }

    public final View findCenterView(RecyclerView.l layoutManager, c.t.b.t helper) {
        int childCount = layoutManager.y();
        // With no attached children there is nothing to snap to.
        if (childCount == 0) {
            return null;
        }
        int minDistance = Integer.MAX_VALUE;
        int center = !layoutManager.A() ? helper.f() / 2 : (helper.l() / 2) + helper.k();
        View view = null;
        for (int index = 0; index < childCount; index++) {
            View child = layoutManager.x(index);
            f.n.b.h.b(child);
            // Only attached children are checked, and the first one at the smallest distance wins
            // a tie.
            int abs = Math.abs(((int) (f.n.b.h.a(helper, this.horizontalHelper) ? child.getX() + (child.getWidth() / 2) : child.getY() + (child.getHeight() / 2))) - center);
            if (abs < minDistance) {
                view = child;
                minDistance = abs;
            }
        }
        return view;
    }
}
