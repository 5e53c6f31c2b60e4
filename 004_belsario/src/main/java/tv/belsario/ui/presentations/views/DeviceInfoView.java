/*
 * Displays one DeviceInstance as an icon plus name and type texts inside an inflated layout.
 * Construction inflates the layout and reads styled attributes into fields for layout style, icon
 * style, generic icon, tint and margins. Those fields take effect only when setDevice runs, which
 * applies the layout style's visibilities and margins, chooses the icon and fills both texts. In
 * the layout editor a sample icon and name are shown instead. resizeIcon rescales the icon already
 * on screen.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.belsario.R;
import tv.belsario.repackaged.DeviceIconHelper;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.utils.Logger;

/**
 * Shows a device's icon, friendly name and device type.
 * <p>
 * The layout style decides which of them are visible:
 * - Friendly name
 * - Friendly name & device type
 * - Device icon & friendly name
 * - Device icon & friendly name & device type
 * - Device icon
 */
public class DeviceInfoView extends FrameLayout {

    /**
     * Source-retained, so it only lets lint check that ints assigned to layoutStyle are one of the
     * five layout constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LAYOUT_NAME_ONLY, LAYOUT_NAME_AND_TYPE, LAYOUT_ICON_AND_NAME, LAYOUT_ICON_NAME_AND_TYPE, LAYOUT_ICON_ONLY})
    public @interface DeviceInfoMarker {
    }

    /**
     * The vzb_layoutStyle attribute must yield one of these values, since getInt stores it
     * straight into layoutStyle and applyLayoutStyle switches on it. Any other number matches no
     * case and leaves visibilities as inflated.
     */
    public static final int LAYOUT_NAME_ONLY = 0;
    public static final int LAYOUT_NAME_AND_TYPE = 1;
    public static final int LAYOUT_ICON_AND_NAME = 2;
    public static final int LAYOUT_ICON_NAME_AND_TYPE = 3;
    public static final int LAYOUT_ICON_ONLY = 4;

    /**
     * Any iconStyle other than ICON_STYLE_GENERIC, including unknown values, makes updateIcon show
     * the device-specific icon.
     */
    public static final int ICON_STYLE_GENERIC = 0;
    public static final int ICON_STYLE_DEVICE = 1;


    private SquareImageView iconView;
    private BelsarioTextView friendlyNameView;
    private BelsarioTextView deviceTypeView;
    private ViewGroup textContainer;

    private
    @DeviceInfoMarker
    int layoutStyle = LAYOUT_ICON_AND_NAME;

    private int iconStyle = ICON_STYLE_DEVICE;

    /**
     * Zero means no tint is applied to the generic icon, so a color whose int value is 0 cannot be
     * used as a tint.
     */
    private
    @ColorInt
    int iconTint;

    /**
     * Set only when the style supplies vzb_genericDeviceIcon; updateIcon shows it when iconStyle
     * is generic.
     */
    private Drawable genericIcon;

    private float genericIconLeftMargin;
    private float textContainerLeftMargin;

    private DeviceInstance device;

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------
    public DeviceInfoView(Context context) {
        this(context, null);
    }

    public DeviceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vzb_deviceInfoViewStyle);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attributes are read with R.attr.vzb_deviceInfoViewStyle as the default style attribute
        // here. The three-argument path instead passes its own defStyleAttr and 0 as defStyleRes.
        initView(context, attrs, R.attr.vzb_deviceInfoViewStyle, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext()).inflate(R.layout.vzb_view_device_info, this);

        iconView = findViewById(R.id.deviceinfo_icon);
        textContainer = findViewById(R.id.deviceinfo_text_container);
        friendlyNameView = findViewById(R.id.deviceinfo_friendly_name);
        deviceTypeView = findViewById(R.id.deviceinfo_device_type);

        // Must run after the findViewById calls, since it writes the icon's layout params.
        readAttributes(context, attrs, defStyleAttr, defStyleRes);

        // Only in the layout editor is the style applied at construction, with a sample icon and
        // name; at runtime nothing is applied until setDevice.
        if (isInEditMode()) {
            applyLayoutStyle();
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vzb_ic_roku_active));
            friendlyNameView.setText("Roku device");
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.VZBDeviceInfoView, defStyleAttr, defStyleRes);
        // Walking only the indices present means an attribute absent from both XML and style keeps
        // its field initializer, such as LAYOUT_ICON_AND_NAME or a zero tint, rather than the
        // getter defaults.
        int N = array.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = array.getIndex(i);
            if (R.styleable.VZBDeviceInfoView_vzb_layoutStyle == attr) {
                layoutStyle = array.getInt(R.styleable.VZBDeviceInfoView_vzb_layoutStyle, LAYOUT_ICON_AND_NAME);
            } else if (R.styleable.VZBDeviceInfoView_vzb_iconStyle == attr) {
                iconStyle = array.getInt(R.styleable.VZBDeviceInfoView_vzb_iconStyle, ICON_STYLE_DEVICE);
            } else if (R.styleable.VZBDeviceInfoView_vzb_genericDeviceIcon == attr) {
                genericIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), array.getResourceId(R.styleable.VZBDeviceInfoView_vzb_genericDeviceIcon, R.drawable.vzb_ic_media_route_on_mono_dark)));
            } else if (R.styleable.VZBDeviceInfoView_vzb_deviceIconColor == attr) {
                iconTint = array.getColor(R.styleable.VZBDeviceInfoView_vzb_deviceIconColor, Color.WHITE);
            } else if (R.styleable.VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin == attr) {
                genericIconLeftMargin = array.getDimension(R.styleable.VZBDeviceInfoView_vzb_genericDeviceIconLeftMargin, 0);
            } else if (R.styleable.VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes == attr) {
                textContainerLeftMargin = array.getDimension(R.styleable.VZBDeviceInfoView_vzb_textContainerLeftMarginForTextOnlyTypes, 0);
            }
        }

        // The cast assumes the icon's parent is a LinearLayout; the float margin is truncated to
        // whole pixels, so 12.7 becomes 12.
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.leftMargin = (int) genericIconLeftMargin;

        // Recycling returns the TypedArray for reuse, so it must come after the last read.
        array.recycle();
    }

    private void applyLayoutStyle() {
        switch (layoutStyle) {
            case LAYOUT_NAME_ONLY:
                iconView.setVisibility(GONE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(GONE);

                // Text-only styles give the text container the configured left margin; no branch
                // resets it, so it stays if the style later changes.
                LinearLayout.LayoutParams textContainerLayoutParams = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
                textContainerLayoutParams.leftMargin = (int) textContainerLeftMargin;
                break;

            case LAYOUT_NAME_AND_TYPE:
                iconView.setVisibility(GONE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(VISIBLE);

                LinearLayout.LayoutParams textContainerLayoutParams2 = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
                textContainerLayoutParams2.leftMargin = (int) textContainerLeftMargin;
                break;

            case LAYOUT_ICON_AND_NAME:
                iconView.setVisibility(VISIBLE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(GONE);
                break;

            case LAYOUT_ICON_NAME_AND_TYPE:
                iconView.setVisibility(VISIBLE);
                friendlyNameView.setVisibility(VISIBLE);
                deviceTypeView.setVisibility(VISIBLE);
                break;

            case LAYOUT_ICON_ONLY:
                iconView.setVisibility(VISIBLE);
                friendlyNameView.setVisibility(GONE);
                deviceTypeView.setVisibility(GONE);

                // Icon-only centers the whole container within this FrameLayout; the casts need it
                // to be a LinearLayout that is a direct child.
                LinearLayout deviceInfoContainer = (LinearLayout) findViewById(R.id.deviceinfo_container);
                FrameLayout.LayoutParams deviceInfoLayoutParams = (FrameLayout.LayoutParams) deviceInfoContainer.getLayoutParams();
                deviceInfoLayoutParams.gravity = Gravity.CENTER;
                break;
        }
    }

    private void updateIcon() {
        if (iconStyle != ICON_STYLE_GENERIC) {
            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), DeviceIconHelper.getDeviceIconResId(device)));
        } else {
            // The tint is set on the wrapped generic drawable itself, so that same object keeps
            // the tint across later calls.
            if (0 != iconTint) {
                DrawableCompat.setTint(genericIcon, iconTint);
            }
            iconView.setImageDrawable(genericIcon);
        }
    }

    /**
     * Scales the view to a square of its current height times ratio, and the shown bitmap to a
     * square of its height times ratio. For example, a 48 px view with ratio 1.5 becomes 72 by 72,
     * and a 96 px bitmap becomes 144 by 144. The view must be laid out, since height 0 gives size
     * 0. The drawable must be a BitmapDrawable, or the cast throws ClassCastException. Each call
     * scales the current result, so repeated calls compound.
     */
    public void resizeIcon(float ratio) {
        int oldHeight = iconView.getHeight();
        int oldWidth = iconView.getWidth();
        int newHeight = (int) ((float) oldHeight * ratio);
        iconView.getLayoutParams().height = newHeight;
        iconView.getLayoutParams().width = newHeight;

        Logger.v("DeviceInfoView", String.format("resizing device icon from H-W %d, %d to %d %d",
                oldHeight, oldWidth, newHeight, newHeight));
        BitmapDrawable bmp = (BitmapDrawable) iconView.getDrawable();
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp.getBitmap(),
                (int) (ratio * (float) bmp.getBitmap().getHeight()),
                (int) (ratio * (float) bmp.getBitmap().getHeight()),
                false);
        iconView.setImageBitmap(resizedBitmap);
    }

    // ------------------------------------------------------------------------
    // Public methods
    // ------------------------------------------------------------------------
    public void setDevice(DeviceInstance device) {
        // device must be non-null, since its name and type are read below.
        this.device = device;

        // The layout style is applied on every call, so the style's visibilities and margins first
        // show when a device is set.
        applyLayoutStyle();
        updateIcon();
        friendlyNameView.setText(this.device.friendlyName);
        deviceTypeView.setText(this.device.getDeviceType().getDisplayName());
    }

}
