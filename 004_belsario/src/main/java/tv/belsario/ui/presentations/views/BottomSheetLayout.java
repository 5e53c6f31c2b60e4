/*
 * Hosts caller content in a hideable Material bottom sheet drawn over a dimmer layer, and tapping
 * the dimmer hides the sheet. The constructor inflates the frame, rounds the top corners and puts
 * the sheet in STATE_HIDDEN. setContentView then adds the content, applies cached insets, listens
 * for the local INSETS_CHANGED broadcast and expands the sheet after a short delay. One internal
 * BottomSheetCallback sets the dimmer alpha and refreshes views during slides, and passes every
 * state change and slide on to callbacks added through addBottomSheetCallback. It also calls the
 * listener's onHidden on STATE_HIDDEN. The broadcast receiver is registered from setContentView
 * until the view is detached.
 */
package tv.belsario.ui.presentations.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.R;
import tv.belsario.repackaged.InsetsHelper;
import tv.belsario.utils.Logger;

public class BottomSheetLayout extends BottomSheetBase {

	// ------------------------------------------------------------------------
	// Members
	// ------------------------------------------------------------------------
	private final String logTag = "BottomSheetLayout";

	// Views
	private DimmerLayer dimmerLayer;
	private View header;
	private DraggableIdentificationView draggableIndicator;
	private BlurLayer contentBlurLayer;

	// Bottom Sheet
	private BottomSheetBehavior bottomSheetBehavior;
	/**
	 * Extra callbacks, notified after the internal handling; the behavior itself holds only
	 * internalCallback. Adding the same callback twice notifies it twice, and remove drops only
	 * its first occurrence.
	 */
	private final List<BottomSheetBehavior.BottomSheetCallback> bottomSheetCallbacks = new ArrayList<>();

	/**
	 * On each INSETS_CHANGED local broadcast, reapplies the cached insets to the content container
	 * and then fires the onContentUpdated hook for subclasses.
	 */
	private BroadcastReceiver insetsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d(logTag, "onReceive: " + intent.getAction() + " - " + intent.getExtras());

			applyCachedInsets();
			onContentUpdated();
		}
	};

	/**
	 * The only callback set on the behavior, so it must forward everything. State changes reach
	 * the added callbacks first, then STATE_HIDDEN also reaches the Listener. Slides update the
	 * dimmer, indicator and blur before forwarding.
	 */
	private BottomSheetBehavior.BottomSheetCallback internalCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			Logger.v(logTag, "onStateChanged => newState = " + newState);

			// Custom callback.
			dispatchStateChanged(bottomSheet, newState);

			// Listener
			if (BottomSheetBehavior.STATE_HIDDEN == newState) {
				Listener listener = getListener();
				if (listener != null) {
					listener.onHidden();
				}
			}
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			setDimmerLayerAlphaWithOffset(slideOffset);
			draggableIndicator.refresh();
			contentBlurLayer.refresh();

			// Custom callback.
			dispatchSlide(bottomSheet, slideOffset);
		}
	};

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	public BottomSheetLayout(Context context) {
		this(context, null);
	}

	public BottomSheetLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomSheetLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.vzb_bottom_sheet_layout, this);
		dimmerLayer = (DimmerLayer) findViewById(R.id.vzb_bottom_sheet_dimmer_layer);
		// Hiding the sheet here reaches the Listener through internalCallback's STATE_HIDDEN
		// branch, so a tap outside the sheet ends in onHidden.
		dimmerLayer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			}
		});
		header = findViewById(R.id.vzb_bottom_sheet_header);
		draggableIndicator = (DraggableIdentificationView) findViewById(R.id.vzb_bottom_sheet_draggable_indicator);
		contentBlurLayer = (BlurLayer) findViewById(R.id.vzb_bottom_sheet_content_blur_layer);
		setupOutline();
		// Runs last because the behavior is looked up from the inflated sheet view; starting
		// hidden means nothing shows until expand() is called.
		setupBottomSheet();
	}

	/**
	 * Inflates the given layout into the bottom sheet's content container
	 * and expands the sheet.
	 *
	 * @param layoutResID resource ID for the content view layout
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		View contentView = inflate(getContext(), layoutResID, null);
		// Add the content view to the view container.
		ViewGroup contentContainer = (ViewGroup) findViewById(R.id.vzb_bottom_sheet_content_container);
		contentContainer.addView(contentView);

		// Applies insets that were cached before this view existed; the receiver registered next
		// handles any later changes.
		applyCachedInsets();
		registerInsetsReceiver();
		expand();
	}

	private void applyCachedInsets() {
		ViewGroup contentContainer = (ViewGroup) findViewById(R.id.vzb_bottom_sheet_content_container);
		if (InsetsHelper.getCachedInsets() != null && contentContainer != null) {
			Logger.d(logTag, "onViewCreated: Applying cached insets: " + InsetsHelper.getCachedInsets());
			InsetsHelper.applyInsets(contentContainer,0, 0, 0, 0, false, false, false, true, false);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		Logger.d(logTag, "onDetachedFromWindow, unregistering receiver");
		unregisterInsetsReceiver();
	}

	private void registerInsetsReceiver() {
		Logger.d(logTag, "setContentView: Unregistering receiver first");
		// Unregistering first means repeated setContentView calls do not register the same
		// receiver twice and get each broadcast more than once.
		unregisterInsetsReceiver();

		Logger.d(logTag, "setContentView: Registering receiver for insets changed event");
		final IntentFilter intentFilter = new IntentFilter("tv.belsario.action.INSETS_CHANGED");

		if (getContext() != null) {
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(insetsReceiver, intentFilter);
		}
	}

	private void unregisterInsetsReceiver() {
		if (getContext() != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(insetsReceiver);
		}
	}

	@Override
	public void expand() {
		// Expansion is posted 100 ms later, so the state is not yet STATE_EXPANDED when expand()
		// returns; the change then reaches callbacks through internalCallback.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		}, 100);
	}

	protected void onContentUpdated() {
		// Subclass can override this method to get notify for the content update event.
	}

	// ------------------------------------------------------------------------
	// Bottom Sheet
	// ------------------------------------------------------------------------
	private void setupBottomSheet() {
		bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.vzb_bottom_sheet_bottom_sheet));
		// setBottomSheetCallback replaces rather than adds. A caller that sets its own callback on
		// getBottomSheetBehavior() would cut out internalCallback, so addBottomSheetCallback is
		// the route for extra listeners.
		bottomSheetBehavior.setBottomSheetCallback(internalCallback);
		bottomSheetBehavior.setHideable(true);
		bottomSheetBehavior.setSkipCollapsed(false);
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
	}

	@NonNull
	public BottomSheetBehavior getBottomSheetBehavior() {
		return bottomSheetBehavior;
	}

	public void addBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
		bottomSheetCallbacks.add(callback);
	}

	public void removeBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
		bottomSheetCallbacks.remove(callback);
	}

	private void dispatchStateChanged(@NonNull View bottomSheet, int newState) {
		// Iterates the live list, so a callback must not add or remove callbacks while it is being
		// notified, or the iterator throws ConcurrentModificationException.
		for (BottomSheetBehavior.BottomSheetCallback callback : bottomSheetCallbacks) {
			callback.onStateChanged(bottomSheet, newState);
		}
	}

	private void dispatchSlide(@NonNull View bottomSheet, float slideOffset) {
		for (BottomSheetBehavior.BottomSheetCallback callback : bottomSheetCallbacks) {
			callback.onSlide(bottomSheet, slideOffset);
		}
	}

	// ------------------------------------------------------------------------
	// UIs
	// ------------------------------------------------------------------------
	public View getHeaderView() {
		return header;
	}

	private void setupOutline() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View content = findViewById(R.id.vzb_bottom_sheet_content);
			content.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					// Extend the outline below the view so only the top corners are rounded
					outline.setRoundRect(0, 0, view.getWidth(), (int)(view.getHeight() + 35.0F), 35.0F);
				}
			});
			// Clipping applies the rounded outline to the content's drawing; below Lollipop no
			// outline is set and the corners stay square.
			content.setClipToOutline(true);
		}
	}

	/**
	 * slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded). Offsets of zero or
	 * more give the full maximum alpha, while negative ones scale it by 1 + offset. For example, a
	 * maximum of 0.6 at offset -0.5 gives 0.3, fading to 0 when the sheet is fully hidden.
	 */
	private void setDimmerLayerAlphaWithOffset(float dimmerLayerAlpha) {
		float maxBackgroundAlpha = dimmerLayer.getAlphaMax();
		if (dimmerLayerAlpha < 0) {
			// Below range
			dimmerLayerAlpha = 1 + dimmerLayerAlpha;
			maxBackgroundAlpha = dimmerLayerAlpha * maxBackgroundAlpha;
		}
		dimmerLayer.setAlpha(maxBackgroundAlpha);
	}
}
