// Stand-in for Material's BottomSheetBehavior (the Material AAR is not served): moves a sheet view
// between expanded (fully shown), collapsed (its peek height shown) and hidden (below its place),
// and tells the callback each change. It has no touch dragging and no animation: a state that is
// set is reached at once, after the sheet's first layout.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final Map<View, BottomSheetBehavior> BEHAVIORS = new WeakHashMap<>();

    private final View sheet;
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private boolean hideable;
    private boolean skipCollapsed;
    private BottomSheetCallback callback;

    private BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
        sheet.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
    }

    public static BottomSheetBehavior from(View view) {
        synchronized (BEHAVIORS) {
            return BEHAVIORS.computeIfAbsent(view, BottomSheetBehavior::new);
        }
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        if (!hideable && state == STATE_HIDDEN) {
            setState(STATE_COLLAPSED);
        }
    }

    /** Kept for the callers; it only matters when the user drags the sheet, which this can't. */
    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        place();
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        if (newState == state || (newState == STATE_HIDDEN && !hideable)) {
            return;
        }
        state = newState;
        if (!sheet.isLaidOut()) {
            // Reached on the first layout, like a sheet that is not shown yet; no callback.
            return;
        }
        place();
        if (callback != null) {
            callback.onSlide(sheet, slideOffset());
            callback.onStateChanged(sheet, newState);
        }
    }

    /** 1 expanded, 0 collapsed, -1 hidden. */
    private float slideOffset() {
        return state == STATE_EXPANDED ? 1f : state == STATE_HIDDEN ? -1f : 0f;
    }

    private void place() {
        int height = sheet.getHeight();
        float offset;
        if (state == STATE_EXPANDED) {
            offset = 0;
        } else if (state == STATE_HIDDEN) {
            offset = height;
        } else {
            offset = Math.max(0, height - peekHeight);
        }
        sheet.setTranslationY(offset);
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
