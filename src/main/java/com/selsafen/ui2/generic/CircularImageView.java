package com.selsafen.ui2.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bitcom.app.R;
import com.widget.Styleable;

/**
 * Draws its image clipped to a circle, with an optional ring behind it. The constructor reads the
 * border and shadow attributes. onDraw turns whatever drawable is set into a bitmap, scales it to
 * a square as wide as the canvas's shorter side and paints it into a circle through a shader. That
 * side is kept in size, which onMeasure reuses on later passes; setBorderWidth and setBorderColor
 * change the ring and redraw.
 */
public class CircularImageView extends ImageView {

    private Bitmap sourceBitmap;
    private Paint fillPaint=new Paint();
    private Paint borderPaint;
    /**
     * Side of the square the image is scaled to; it stays 0 until the first draw with a drawable.
     */
    private int size;
    /**
     * Ring thickness in pixels; it stays 0 when the draw-border attribute is false.
     */
    private int borderWidth;


    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fillPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        // attribute indices: 0 draw border, 1 border width, 2 border color, 3 shadow
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CircularImageView, defStyle, 0);
        boolean drawBorder = a.getBoolean(0, true);
        if (drawBorder) {
            // Four density-independent pixels rounded to whole pixels: at density 2.0, 4*2+0.5 =
            // 8.5 truncates to 8.
            int defaultBorderSize = (int) (4 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            setBorderWidth(a.getDimensionPixelOffset(1, defaultBorderSize));
            setBorderColor(a.getColor(2, Color.WHITE));
        }
        if (a.getBoolean(3, false)){
            // On hardware-accelerated views a Paint shadow on shapes needs a software layer, so
            // the layer type is switched before the shadow is set.
            setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
            borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
        }
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap sourceBitmap = null;
        Drawable drawable = getDrawable();

        if (drawable == null) {
            sourceBitmap = null;
        } else if (drawable instanceof BitmapDrawable) {
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables that are not bitmaps are rendered into an ARGB_8888 bitmap at their
            // intrinsic size, or the canvas's size when they have none (colours, shapes).
            sourceBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : canvas.getWidth(),
                    drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : canvas.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(sourceBitmap);
            drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
            drawable.draw(bitmapCanvas);
        }
        this.sourceBitmap = sourceBitmap;
        // Without a drawable nothing is painted and size keeps its previous value.
        if(this.sourceBitmap != null){
            // onMeasure also reads size; before the first draw it takes the drawable's own size.
            size = canvas.getWidth() < canvas.getHeight() ? canvas.getWidth() : canvas.getHeight();
            // Scaled without filtering to a square: a 200x150 canvas gives size 150, so the bitmap
            // is stretched to 150x150 whatever its aspect.
            Bitmap scaled = Bitmap.createScaledBitmap(this.sourceBitmap, size, size, false);
            BitmapShader shader = new BitmapShader(scaled, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
            // With size 100 and borderWidth 4, radius is 46 and both circles centre at (50, 50);
            // the ring gets radius 46 and the image 42, so a 4-pixel band of ring shows around the
            // image.
            int radius = (size - borderWidth * 2) / 2;
            canvas.drawCircle(borderWidth + radius, borderWidth + radius, radius + borderWidth - 4.0f, borderPaint);
            canvas.drawCircle(borderWidth + radius, borderWidth + radius, radius - 4.0f, fillPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before any draw size is 0, so the drawable's intrinsic size is used, with negative
        // values clamped to 0; once drawn, the cached size wins.
        int measuredWidth = size > 0 || getDrawable() == null ? size : Math.max(getDrawable().getIntrinsicWidth(), 0);
        int measuredHeight = size > 0 || getDrawable() == null ? size : Math.max(getDrawable().getIntrinsicHeight(), 0);
        // EXACTLY and AT_MOST both take the full offered size; only UNSPECIFIED keeps the value
        // computed above.
        if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
           || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST){
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if(MeasureSpec.getMode(heightMeasureSpec)==MeasureSpec.EXACTLY
           || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST){
            // Height always gets 2 extra pixels: an exact 120x120 spec measures 120x122.
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec) + 2;
        }else {
            measuredHeight = measuredHeight+2;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null)
            borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // Lays out and redraws so onDraw picks up the new width.
        this.requestLayout();
        this.invalidate();
    }
}
