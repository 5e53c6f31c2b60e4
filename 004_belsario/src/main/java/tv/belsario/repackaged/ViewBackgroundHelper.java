/*
 * Builds state-dependent background drawables for views from XML style attributes and can round a
 * view's background corners. createStateDrawable reads fill colours from one styleable and corner
 * and stroke settings from another, feeds them into a builder and gets back a StateListDrawable
 * with a pressed entry and a default entry; the two public wrappers install it as a view
 * background or as a list selector. applyCornerRadii works on whatever background the view already
 * has, changing or wrapping it depending on its type.
 */
package tv.belsario.repackaged;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import tv.belsario.R;

/**
 * Helper class for dynamically providing drawable resources
 */

public class ViewBackgroundHelper
{

    /**
     * Sets the built drawable as the view's background through ViewCompat and returns it so
     * callers can keep adjusting it.
     */
    public static StateListDrawable createBackgroundStateDrawable(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        StateListDrawable drawable = createStateDrawable(view, attrs, defStyleAttr, defStyleRes);
        ViewCompat.setBackground(view, drawable);
        return drawable;
    }

    /**
     * Same drawable as the background variant, installed as the list's item selector instead.
     */
    public static void setSelectorFromStyle(ListView listView, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        StateListDrawable drawable = createStateDrawable(listView, attrs, defStyleAttr, defStyleRes);
        listView.setSelector(drawable);
    }

    /**
     * The four radii are expanded into the eight-value array GradientDrawable expects, an x and y
     * pair per corner clockwise from top-left; for example radii 8, 8, 0, 0 round only the top
     * corners.
     */
    public static void applyCornerRadii(View view, float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft) {
        // Apply transparent background
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.TRANSPARENT);
        backgroundDrawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft,
                radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight,
                radiusBottomLeft, radiusBottomLeft});
        Drawable currentDrawable = view.getBackground();
        // A state list has no radius setting, so instead of being changed it is stacked above the
        // transparent rounded shape in a new layer drawable.
        if (currentDrawable instanceof StateListDrawable) {
            Drawable[] layers = new Drawable[2];
            layers[0] = backgroundDrawable;
            layers[1] = currentDrawable;
            LayerDrawable layersDrawable = new LayerDrawable(layers);
            view.setBackground(layersDrawable);
        } else if (currentDrawable instanceof GradientDrawable) {
            // An existing shape is rounded in place and set again, keeping its colours and stroke.
            GradientDrawable drawable = (GradientDrawable) currentDrawable;
            drawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft,
                    radiusTopRight, radiusTopRight,
                    radiusBottomRight, radiusBottomRight,
                    radiusBottomLeft, radiusBottomLeft});
            view.setBackground(drawable);
        } else if (currentDrawable == null) {
            // With no background, the transparent rounded shape becomes the background; any other
            // drawable type keeps its background unchanged and gets only the clipping below.
            view.setBackground(backgroundDrawable);
        }
        // Outline clipping exists only from API 21, so older devices get the background shape
        // without clipping of the view's content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setClipToOutline(true);
        }
    }

    /**
     * Attributes resolve with the usual precedence: values in attrs first, then the style named by
     * defStyleAttr, then defStyleRes. Attributes that stay unset keep the builder's transparent or
     * zero defaults.
     */
    public static StateListDrawable createStateDrawable(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        StateDrawableBuilder builder = new StateDrawableBuilder();
        Resources.Theme theme = view.getContext().getTheme();

        TypedArray styledAttributes;
        int count;

        styledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.VZBBackgroundStateStyle, defStyleAttr, defStyleRes);
        // getIndexCount and getIndex walk only attributes that actually have values, so unset ones
        // never call a setter.
        count = styledAttributes.getIndexCount();
        for (int i = 0; i < count; i++)
        {
            int attr = styledAttributes.getIndex(i);
            if (R.styleable.VZBBackgroundStateStyle_vzb_backgroundEnabled == attr)
                builder.setNormalColor(styledAttributes.getColor(attr, 0x00000000));
            else if (R.styleable.VZBBackgroundStateStyle_vzb_backgroundDisabled == attr)
                builder.setDisabledColor(styledAttributes.getColor(attr, 0x00000000));
            else if (R.styleable.VZBBackgroundStateStyle_vzb_backgroundSelected == attr)
                builder.setSelectedColor(styledAttributes.getColor(attr, 0x00000000));
        }
        // Recycled before the variable is reused for the second styleable, since a TypedArray must
        // not be used after recycling.
        styledAttributes.recycle();

        styledAttributes = theme.obtainStyledAttributes(attrs, R.styleable.VZBButton, defStyleAttr, defStyleRes);
        count = styledAttributes.getIndexCount();
        for (int i = 0; i < count; i++)
        {
            int attr = styledAttributes.getIndex(i);
            // Dimensions arrive already converted to pixels; the stroke shape is an integer passed
            // on to GradientDrawable.setShape.
            if (R.styleable.VZBButton_vzb_cornerRadius == attr)
                builder.setCornerRadius(styledAttributes.getDimension(attr, 0));
            else if (R.styleable.VZBButton_vzb_strokeSize == attr)
                builder.setStrokeSize(styledAttributes.getDimension(attr, 0));
            else if (R.styleable.VZBButton_vzb_strokeColor == attr)
                builder.setStrokeColor(styledAttributes.getColor(attr, 0x00000000));
            else if (R.styleable.VZBButton_vzb_strokeShape == attr)
                builder.setStrokeShape(styledAttributes.getInt(attr, 0));
        }
        styledAttributes.recycle();

        return builder.build();
    }

    /**
     * Collects the colours and stroke settings gathered from attributes; each field defaults to
     * transparent or zero except the shape, which defaults to a rectangle.
     */
    private static class StateDrawableBuilder
    {

        int normalColor = 0x00000000;
        int disabledColor = 0x00000000;
        int selectedColor = 0x00000000;

        float cornerRadius = 0.0f;

        float strokeSize = 0.0f;
        int strokeColor = 0x00000000;
        int strokeShape = GradientDrawable.RECTANGLE;


        /**
         * Both gradient colours are the same, so the result is a solid fill; the gradient
         * constructor is used only to set that colour.
         */
        private GradientDrawable createShape(int color, int strokeColor, float strokeSize, float cornerRadius, int shapeType)
        {
            int[] fillColors = new int[2];
            fillColors[0] = color;
            fillColors[1] = color;
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            GradientDrawable shape = new GradientDrawable(orientation, fillColors);

            // The stroke width is truncated to whole pixels with a minimum of 1: a size of 2.7
            // gives 2, while 0 or 0.5 gives 1, so every shape gets a stroke, drawn in the stroke
            // colour, which defaults to transparent.
            int stroke = (int)strokeSize > 0 ? (int) strokeSize : 1;

            shape.setStroke(stroke, strokeColor);

            shape.setCornerRadius(cornerRadius);
            shape.setShape(shapeType);

            return shape;
        }

        public StateDrawableBuilder setNormalColor(int normalColor)
        {
            this.normalColor = normalColor;
            return this;
        }

        public StateDrawableBuilder setDisabledColor(int disabledColor)
        {
            this.disabledColor = disabledColor;
            return this;
        }

        public StateDrawableBuilder setSelectedColor(int selectedColor)
        {
            this.selectedColor = selectedColor;
            return this;
        }

        public StateDrawableBuilder setCornerRadius(float cornerRadius)
        {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public StateDrawableBuilder setStrokeSize(float strokeSize)
        {
            this.strokeSize = strokeSize;
            return this;
        }

        public StateDrawableBuilder setStrokeColor(int strokeColor)
        {
            this.strokeColor = strokeColor;
            return this;
        }

        public StateDrawableBuilder setStrokeShape(int strokeShape)
        {
            this.strokeShape = strokeShape;
            return this;
        }

        /**
         * Each call makes new shapes from the current fields, so a later setter call does not
         * affect drawables already built.
         */
        public StateListDrawable build()
        {
            StateListDrawable stateDrawable = new StateListDrawable();

            // State Pressed
            int[] state = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
            // The pressed entry requires both enabled and pressed, so a disabled view that is
            // pressed falls through to the default entry.
            GradientDrawable pressedShape = createShape(selectedColor, strokeColor, strokeSize, cornerRadius, strokeShape);
            stateDrawable.addState(state, pressedShape);

            // State Disabled (not added to the drawable)
            GradientDrawable disabledShape = createShape(disabledColor, strokeColor, strokeSize, cornerRadius, strokeShape);

            // State Default (Normal)
            state = new int[]{};
            // The empty state set matches any state, so it must come after the pressed entry;
            // entries are checked in the order they were added.
            GradientDrawable normalShape = createShape(normalColor, strokeColor, strokeSize, cornerRadius, strokeShape);
            stateDrawable.addState(state, normalShape);

            return stateDrawable;
        }

    }
}
