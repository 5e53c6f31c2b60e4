package tv.belsario.repackaged;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Collections;

import tv.belsario.ui.presentations.views.BottomSheetLayout;

/**
 * A card shown as a bottom sheet over the card below it. Its content is set with
 * {@link #setContentView(int)}; the sheet hidden (the dimmer tapped) dismisses the card.
 *
 * @param <C> what the card reports to, its card controller
 */
public abstract class BaseCardOverlayFragment<C extends BaseListener> extends PresenterFragment<C> {

    private BottomSheetLayout sheet;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sheet = createSheet(inflater.getContext());
        sheet.setListener(this::dismiss);
        sheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                BaseCardOverlayFragment.this.onStateChanged(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return sheet;
    }

    /** The sheet the card shows in. */
    protected BottomSheetLayout createSheet(Context context) {
        return new BottomSheetLayout(context);
    }

    protected BottomSheetLayout getSheet() {
        return sheet;
    }

    /** The name of the card, as analytics report it. */
    public abstract String getCardId();

    public C getCardController() {
        return getPresenter();
    }

    public C getListener() {
        return getPresenter();
    }

    /** Puts the layout in the sheet and brings the sheet up. */
    public void setContentView(@LayoutRes int layoutResId) {
        sheet.setContentView(layoutResId);
    }

    public void setContentLayout(@LayoutRes int layoutResId) {
        setContentView(layoutResId);
    }

    /** Whether the sheet starts hidden; it comes up as soon as it has content. */
    public boolean startsHidden() {
        return false;
    }

    /** The sheet moved to a BottomSheetBehavior state. */
    protected void onStateChanged(int newState) {
    }

    public void trackEvent(String userAction) {
        Analytics.logUserAction(getCardId(), userAction, Collections.<DeviceInstance>emptyList());
    }

    public void handleUserAction(String userAction) {
        trackEvent(userAction);
    }

    /** The user closed the sheet: the card goes, and its step hears it. */
    public void dismiss() {
        CardManager.getInstance().removeCard(this, true);
    }
}
