/*
 * Shows the device picker list either as an anchored ListPopupWindow or as a plain Dialog, and
 * create() makes that choice once per instance. A caller gets an instance from create() and calls
 * show() with an adapter, click and dismiss listeners, and header texts. After that it can call
 * refresh() when the adapter's data changes, isShowing() to test visibility, and dismiss() to
 * close the window. Both presenters keep the window they build in a field, so isShowing() and
 * dismiss() see nothing before show() has run. Layout, dimension, drawable and id values are all
 * resolved by name through ResourceUtil.
 */
package com.amazon.whisperlink.devicepicker.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The popup picker dialog abstraction to support multiple picker styles.
 * Specifically this allows WP picker to be displayed using Dialogs or PopupWindows
 * depending on the device/resource availability.
 */
public abstract class DevicePickerDialog {

    private static final String TAG = "DialogUtil";

    /**
     * Returns the popup presenter only when ResourceUtil.isPopupStyleAvailable reports true, which
     * needs both the device check and a resolvable popup background drawable; otherwise it returns
     * the dialog presenter. Each call returns a new presenter that has not been shown yet.
     */
    public static DevicePickerDialog create(Context context) {
        if (ResourceUtil.isPopupStyleAvailable(context)) {
            return new PopupPresenter();
        } else {
            return new DialogPresenter();
        }
    }

    /**
     * Popup presenter using PopupWindow instances.
     */
    private static class PopupPresenter extends DevicePickerDialog {
        /**
         * Created anew on each show() and null until then; isShowing() and dismiss() test for that
         * null.
         */
        private ListPopupWindow popup;
        /**
         * Kept from show() so that refresh() can read the current item count and resolve the
         * minimum-height dimension.
         */
        private ArrayAdapter adapter;
        private Context context;

        /**
         * Inflates the header layout and puts the title and description into its two standard text
         * views. Returns null when the header layout name does not resolve (the lookup gives 0),
         * and show() then skips setPromptView, so the popup has no header.
         */
        private View buildHeaderView(Context context, String title, String description) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            int headerLayoutId = ResourceUtil.getResourceId(context, ResourceNames.LAYOUT_TYPE, ResourceNames.POPUP_HEADER_LAYOUT);
            if (headerLayoutId == 0) {
                return null;
            }
            View header = inflater.inflate(headerLayoutId, null);
            ((TextView) header.findViewById(android.R.id.text1)).setText(title);
            ((TextView) header.findViewById(android.R.id.text2)).setText(description);
            return header;
        }

        /**
         * Builds a new modal ListPopupWindow anchored to anchorView, sized from the width and
         * minimum-height dimensions, and shows it. It starts at the minimum height even when the
         * adapter already has rows; refresh() switches it to wrap-content once items exist.
         */
        @Override
        public void show(Context context, View anchorView, ArrayAdapter adapter,
                AdapterView.OnItemClickListener itemListener, PopupWindow.OnDismissListener dismissListener,
                String title, String description, View emptyView) {
            this.context = context;
            this.adapter = adapter;

            View promptView = buildHeaderView(context, title, description);

            popup = new ListPopupWindow(context);
            if (promptView != null) {
                popup.setPromptView(promptView);
            }
            popup.setAdapter(adapter);
            popup.setAnchorView(anchorView);
            int width = context.getResources().getDimensionPixelSize(
                    ResourceUtil.getResourceId(context, ResourceNames.DIMEN_TYPE, ResourceNames.POPUP_WIDTH));
            popup.setWidth(width);

            int height = context.getResources().getDimensionPixelSize(
                    ResourceUtil.getResourceId(context, ResourceNames.DIMEN_TYPE, ResourceNames.POPUP_MIN_HEIGHT));
            popup.setHeight(height);
            // A modal ListPopupWindow receives all touch and key input, and a touch outside its
            // content dismisses it, which fires dismissListener.
            popup.setModal(true);

            Drawable background = context.getResources().getDrawable(
               ResourceUtil.getResourceId(context, ResourceNames.DRAWABLE_TYPE,
                        ResourceNames.POPUP_BACKGROUND));
            popup.setBackgroundDrawable(background);

            // The vertical offset is optional: a lookup result of 0 means the dimension is not
            // defined, so the popup keeps its default offset.
            int resourceId = ResourceUtil.getResourceId(context, ResourceNames.DIMEN_TYPE, ResourceNames.POPUP_VERTICAL_OFFSET);
            if (resourceId > 0) {
                popup.setVerticalOffset(context.getResources().getDimensionPixelSize(resourceId));
            }
            popup.setOnItemClickListener(itemListener);
            popup.setOnDismissListener(dismissListener);

            popup.show();
            // getListView() returns a list only once the popup is showing, so the divider styling
            // below must come after show(); before it, listView would be null.
            ListView listView = popup.getListView();
            listView.setDivider(context.getResources().getDrawable(ResourceUtil.getResourceId(context, ResourceNames.DRAWABLE_TYPE, ResourceNames.DIVIDER_COLOR)));
            int dividerHeight = context.getResources().getDimensionPixelSize(ResourceUtil.getResourceId(context, ResourceNames.DIMEN_TYPE, ResourceNames.DIVIDER_HEIGHT));
            listView.setDividerHeight(dividerHeight);
            // Dividers are drawn only between item rows, not next to header or footer views.
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
        }

        /**
         * Resizes the open popup to fit the current item count. With items it wraps its content;
         * with none it falls back to the minimum height, so an empty popup keeps a visible size.
         * Calling show() again on a ListPopupWindow that is already showing updates its layout in
         * place. Does nothing while the popup is not showing.
         */
        @Override
        public void refresh() {
            if (isShowing()) {
                if (adapter.getCount() > 0) {
                    popup.setHeight(ListPopupWindow.WRAP_CONTENT);
                } else {
                    popup.setHeight(context.getResources().getDimensionPixelSize(
                            ResourceUtil.getResourceId(context, ResourceNames.DIMEN_TYPE, ResourceNames.POPUP_MIN_HEIGHT)));
                }
                popup.show();
            }
        }

        @Override
        public boolean isShowing() {
            // Reads the field once into a local, so the null check and the isShowing() call act on
            // the same reference even if show() replaces the field in between.
            ListPopupWindow popupTmp = popup;
            return popupTmp != null && popupTmp.isShowing();
        }

        @Override
        public void dismiss() {
            ListPopupWindow popupTmp = popup;
            if (popupTmp != null) {
                popupTmp.dismiss();
            }
        }
    }

    /**
     * Dialog presenter using Dialog instances.
     */
    private static class DialogPresenter extends DevicePickerDialog {
        private Dialog dialog;
        private PopupWindow.OnDismissListener dismissListener;
        /**
         * Passes the Dialog's dismiss callback on to the PopupWindow-style listener the caller
         * supplied, so both presenters report dismissal through one listener type. The field is
         * read at dismiss time, so it is the listener from the latest show().
         */
        private DialogInterface.OnDismissListener dialogDismissListener = new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInt) {
                PopupWindow.OnDismissListener listenerTmp = dismissListener;
                if (listenerTmp != null) {
                    listenerTmp.onDismiss();
                }
            }
        };

        /**
         * Stacks the inflated title layout above the inflated device-list layout in a vertical
         * LinearLayout and returns that container. Title and description go into text views
         * resolved by id name. If the list layout contains a divider view, it gets the divider
         * drawable as its background.
         */
        private View buildContentView(Context context, String title, String description) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listView = inflater.inflate(ResourceUtil.getResourceId(context, ResourceNames.LAYOUT_TYPE, ResourceNames.DEVICE_LIST_LAYOUT), null);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            View titleLayout = inflater.inflate(ResourceUtil.getResourceId(context, ResourceNames.LAYOUT_TYPE, ResourceNames.DEVICE_TITLE_LAYOUT), null);
            TextView titleText = (TextView) titleLayout.findViewById(ResourceUtil.getResourceId(context, ResourceNames.ID_TYPE, ResourceNames.TITLE_TEXT1_ID));
            titleText.setText(title);

            TextView descriptionText = (TextView) titleLayout.findViewById(ResourceUtil.getResourceId(context, ResourceNames.ID_TYPE, ResourceNames.TITLE_TEXT2_ID));
            descriptionText.setText(description);

            layout.addView(titleLayout);
            layout.addView(listView);
            View divider = listView.findViewById(ResourceUtil.getResourceId(context, ResourceNames.ID_TYPE, ResourceNames.DIVIDER_ID));
            if(divider != null){
                divider.setBackgroundResource(ResourceUtil.getResourceId(context, ResourceNames.DRAWABLE_TYPE, ResourceNames.DIVIDER_COLOR));
            }

            return layout;
        }

        /**
         * Each call creates a new Dialog that is cancelable by back and by a touch outside. Every
         * way of closing it ends in dialogDismissListener and so in the caller's dismissListener.
         */
        @Override
        public void show(Context context, View anchorView, ArrayAdapter adapter,
                AdapterView.OnItemClickListener itemListener, PopupWindow.OnDismissListener dismissListener,
                String title, String description, View emptyView) {
            this.dismissListener = dismissListener;
            View view = buildContentView(context, title, description);
            dialog = new Dialog(context);
            // Android requires requestWindowFeature to come before setContentView; in the other
            // order it throws. The title bar is removed because the content has its own title
            // layout.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setOnDismissListener(dialogDismissListener);
            // The empty view is looked up inside the dialog's own content by the standard
            // android.R.id.empty id, and it is attached only if the list layout contains one.
            View emptyViewTmp = dialog.findViewById(android.R.id.empty);
            ListView listView = (ListView) dialog.findViewById(ResourceUtil.getResourceId(context, ResourceNames.ID_TYPE, ResourceNames.DEVICE_LIST_ID));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemListener);
            if (emptyViewTmp != null) {
                listView.setEmptyView(emptyViewTmp);
            }
            dialog.show();
        }

        /**
         * The dialog's size comes from its layout rather than from an explicit height, so there is
         * no height to adjust as the popup presenter does.
         */
        @Override
        public void refresh() {
            // Do nothing.
        }

        @Override
        public boolean isShowing() {
            Dialog dialogTmp = dialog;
            // Same single-read pattern as the popup presenter: one local reference for both the
            // null check and the call.
            return dialogTmp != null && dialogTmp.isShowing();
        }

        @Override
        public void dismiss() {
            Dialog dialogTmp = dialog;
            if (dialogTmp != null) {
                dialogTmp.dismiss();
            }
        }

    }

    /**
     * Builds and shows a new window for the adapter. itemListener receives row clicks, and
     * dismissListener fires when the window closes.
     */
    public abstract void show(Context context, View anchorView, ArrayAdapter adapter,
            AdapterView.OnItemClickListener itemListener, PopupWindow.OnDismissListener dismissListener,
            String title, String description, View emptyView);

    /**
     * False until show() has created a window.
     */
    public abstract boolean isShowing();

    /**
     * Closes the window if show() created one; otherwise does nothing.
     */
    public abstract void dismiss();
    
    /**
     * Called after the adapter's data changes; only the popup presenter acts on it.
     */
    public abstract void refresh();
    
}
