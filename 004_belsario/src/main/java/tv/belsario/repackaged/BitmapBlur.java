/*
 * Produces a softened copy of a bitmap by shrinking it to 40% on each side, running a separable
 * box blur (a horizontal pass then a vertical pass over a shared pixel buffer), and scaling the
 * result back to the source size with filtering. The input bitmap is only read. Intermediates are
 * recycled when they are distinct from the input and the result, and any Throwable, out-of-memory
 * included, makes blur return null.
 */
package tv.belsario.repackaged;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapBlur {

    private static final float DOWNSCALE_FACTOR = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;

    public static Bitmap blur(final Bitmap bitmap) {
        if ((bitmap == null) || bitmap.isRecycled()) {
            return null;
        }

        try {
            int scaledW = Math.round(bitmap.getWidth() * DOWNSCALE_FACTOR);
            int scaledH = Math.round(bitmap.getHeight() * DOWNSCALE_FACTOR);
            // Tiny inputs skip the blur; for example, a 2x2 bitmap gives round(0.8)=1 and is
            // blurred, but a 1x1 bitmap gives round(0.4)=0 and comes back as a plain immutable
            // copy.
            if ((scaledW < 1) || (scaledH < 1)) {
                return bitmap.copy(bitmap.getConfig(), false);
            }

            Bitmap downscaled = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false);
            // The scaled bitmap may be immutable or the source itself, so a mutable ARGB_8888 copy
            // is made for setPixels to write into.
            Bitmap blurred = downscaled.copy(Bitmap.Config.ARGB_8888, true);

            // Math.round(7.5f) is 8, so each pass averages a window of up to 2*8+1 = 17 pixels.
            int radius = Math.round(BLUR_RADIUS);
            int[] pixels = new int[scaledW * scaledH];
            blurHorizontal(blurred, radius, pixels);
            blurVertical(blurred, radius, pixels);

            Bitmap scaledResult = Bitmap.createScaledBitmap(blurred,
                    bitmap.getWidth(), bitmap.getHeight(), true);

            // createScaledBitmap can return its input when the sizes already match, so each
            // intermediate is recycled only when it is a different object from what must survive.
            if (downscaled != bitmap) {
                downscaled.recycle();
            }
            if (blurred != scaledResult) {
                blurred.recycle();
            }

            return scaledResult;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Each output pixel is the integer mean of every channel over pixels x-radius..x+radius in its
     * row, read from an untouched snapshot so already-averaged values never feed later ones; at
     * the edges fewer samples count, so with radius 8 the leftmost pixel averages 9 pixels.
     */
    private static void blurHorizontal(Bitmap bitmap, int radius, int[] pixels) {
        if (radius <= 0) {
            return;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] src = pixels.clone();

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                int count = 0;

                for (int dx = -radius; dx <= radius; dx++) {
                    int sx = x + dx;
                    if ((sx >= 0) && (sx < w)) {
                        int c = src[(y * w) + sx];
                        a += Color.alpha(c);
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                        count++;
                    }
                }

                if (count > 0) {
                    pixels[(y * w) + x] = Color.argb(a / count, r / count, g / count, b / count);
                }
            }
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Runs on the horizontal pass's output, re-read from the bitmap, and averages along columns,
     * so together the passes give a (2r+1) by (2r+1) box mean, up to integer-division rounding.
     */
    private static void blurVertical(Bitmap bitmap, int radius, int[] pixels) {
        if (radius <= 0) {
            return;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] src = pixels.clone();

        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int a = 0, r = 0, g = 0, b = 0;
                int count = 0;

                for (int dy = -radius; dy <= radius; dy++) {
                    int sy = y + dy;
                    if ((sy >= 0) && (sy < h)) {
                        int c = src[(sy * w) + x];
                        a += Color.alpha(c);
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                        count++;
                    }
                }

                if (count > 0) {
                    pixels[(y * w) + x] = Color.argb(a / count, r / count, g / count, b / count);
                }
            }
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
