/*
 * Holds the resource type names and resource names that ResourceUtil turns into ids by reflection
 * on the generated R classes of the resources package. A type constant selects the nested R class
 * (DIMEN_TYPE selects R$dimen), and the other constants are field names within it. Each name must
 * match a resource defined there exactly; a name that does not match resolves to 0.
 */
package com.amazon.whisperlink.devicepicker.android;

/**
 * List of resource names used by DevicePicker component.
 */
public class ResourceNames {

    public static final String WHISPERPLAY_ICON = "ic_whisperplay";

    // resource types
    public static final String LAYOUT_TYPE = "layout";
    public static final String DRAWABLE_TYPE = "drawable";
    public static final String COLOR_TYPE = "color";
    public static final String STRING_TYPE = "string";
    public static final String DIMEN_TYPE = "dimen";
    public static final String ID_TYPE = "id";
    public static final String STYLE_TYPE = "style";

    public static final String BUTTONLESS_CHECK_ICON = "btn_check_buttonless_off_amazon_dark";

    /**
     * Id of the ListView inside the list layout; DialogPresenter looks it up there to attach the
     * adapter.
     */
    public static final String DEVICE_LIST_ID = "deviceList";

    // layout names
    public static final String DEVICE_ROW_LAYOUT = "devicepicker_row";
    public static final String POPUP_ROW_LAYOUT = "devicepicker_popup_row";
    public static final String DEVICE_LIST_LAYOUT = "devicepicker_list";
    public static final String DEVICE_TITLE_LAYOUT = "devicepicker_title";
    
    /**
     * Optional view id inside the list layout; DialogPresenter styles it only when it is found.
     */
    public static final String DIVIDER_ID = "divider";
    public static final String DIVIDER_COLOR = "divider_color";
    public static final String DIVIDER_HEIGHT = "dividerHeight";

    public static final String FLING_BUTTON_DESCRIPTION = "fling_button_content_description";
    public static final String HEADER_BACKGROUND = "header_background";
    public static final String HEADER_PADDING_LEFT = "headerPaddingLeft";
    public static final String HEADER_PADDING_RIGHT = "headerPaddingRight";
    public static final String HEADER_PADDING_TOP = "headerPaddingTop";
    public static final String HEADER_PADDING_BOTTOM = "headerPaddingBottom";
    
    /**
     * Resources for the popup presenter only. Whether POPUP_BACKGROUND resolves also decides
     * whether the popup style is used at all.
     */
    public static final String POPUP_HEADER_LAYOUT = "list_popup_window_header";
    public static final String POPUP_BACKGROUND = "popup_destination_picker_amazon_dark";
    public static final String POPUP_MIN_HEIGHT = "popupWindowMinHeight";
    public static final String POPUP_WIDTH = "popupWindowWidth";
    public static final String POPUP_VERTICAL_OFFSET = "popupWindowVerticalOffset";

    public static final String RADIO_BUTTON_STYLE = "radioBtn";
    public static final String SUBTITLE_STYLE = "SubTitleStyle";

    public static final String TITLE_DESCRIPTION = "title_description";
    public static final String TITLE_STYLE = "TitleStyle";
    public static final String TITLE_TEXT = "title_text";
    /**
     * The two text view ids in the title layout, for the title and the description.
     */
    public static final String TITLE_TEXT1_ID= "title_text1";
    public static final String TITLE_TEXT2_ID = "title_text2";
}
