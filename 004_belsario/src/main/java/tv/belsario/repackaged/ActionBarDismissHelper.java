/*
 * Adds a dismiss item to an activity's action bar menu, shown as an icon tinted from the theme.
 * The visibility flag and both tint colours are read from theme attributes, and two tinted copies
 * of the same icon are combined into a state list that switches colour while pressed. Any
 * exception during this work is caught and logged as a warning, so a theme lacking these
 * attributes leaves the menu without the item rather than failing.
 */
package tv.belsario.repackaged;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import tv.belsario.R;
import tv.belsario.utils.Logger;

/**
 * Provides utilities for the 'Dismiss', or 'X' button in the Action Bar.
 */

public class ActionBarDismissHelper {

    public static void addDismissMenuItem(Activity activity, Menu menu) {
        try {
            boolean shouldShowDismissButton = DisplayUtils.getBooleanAttribute(activity, R.attr.vzb_actionBarShowDismissXButton);

            int actionBarMenuItemColor = DisplayUtils.getColorAttribute(activity, R.attr.vzb_actionBarMenuItemColor);
            int actionBarMenuItemColor_Selected = DisplayUtils.getColorAttribute(activity, R.attr.vzb_secondaryColor);

            StateListDrawable drawable = new StateListDrawable();
            // Selected State
            Drawable selectedDrawable = ContextCompat.getDrawable(activity, R.drawable.vzb_ic_action_dismiss);
            // mutate() gives this copy its own state, so the colour filter does not tint other
            // users of the same drawable resource; SRC_ATOP keeps the icon's alpha shape and
            // replaces its colour.
            selectedDrawable.mutate().setColorFilter(actionBarMenuItemColor_Selected, PorterDuff.Mode.SRC_ATOP);
            int[] stateSelected = new int[]{android.R.attr.state_pressed};
            drawable.addState(stateSelected, selectedDrawable);
            // Default State
            Drawable defaultDrawable = ContextCompat.getDrawable(activity, R.drawable.vzb_ic_action_dismiss);
            defaultDrawable.mutate().setColorFilter(actionBarMenuItemColor, PorterDuff.Mode.SRC_ATOP);
            // The empty state set matches every state, so it must be added after the pressed
            // entry, since a StateListDrawable uses the first entry that matches.
            int[] stateDefault = new int[]{};
            drawable.addState(stateDefault, defaultDrawable);

            if (shouldShowDismissButton) {
                String contentDescription = activity != null ? activity.getResources().getString(R.string.vzb_accessibility_dismiss) : "";
                // The drawable is built either way, but the item is added only when the theme flag
                // is set, and it is placed in the bar itself rather than the overflow menu.
                menu.add(Menu.NONE, R.id.menu_item_dismiss, Menu.NONE, contentDescription).
                        setIcon(drawable).
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } catch (Exception e) {
            Logger.w("Belsario", "ActionBar menu resource id not found");
        }
    }
}
