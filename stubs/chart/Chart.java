// Stand-in for the chart library (MPAndroidChart), not served by any registry: the chart base
// view, which can hand out a picture of itself.
package chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chart view.
 */
public abstract class Chart extends View {

    /** Size of the picture while the view has not been laid out yet. */
    private static final int DEFAULT_WIDTH = 800, DEFAULT_HEIGHT = 400;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the chart, on its background or white, into a new bitmap of the view's size (a fixed
     * size while the view has none).
     * @return The picture of the chart.
     */
    public Bitmap getChartBitmap() {
        // With no size yet this stub draws at 800 by 400, while MPAndroidChart uses the view's
        // zero size, and creating the bitmap then throws.
        int width = getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
        int height = getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = getBackground();
        if (background != null)
            background.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }
}
