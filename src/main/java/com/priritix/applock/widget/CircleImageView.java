/*
 * ImageView that draws its image as a circle, optionally ringed by a border. Every image setter
 * converts the content to a Bitmap. updateShader then rebuilds a clamped BitmapShader, the border
 * paint and both radii from the current view size. updateShaderMatrix scales and centres the
 * bitmap so it covers the inner area, as CENTER_CROP would. onDraw only paints circles with these
 * paints, so any change of image, size or border width must pass through updateShader. The ready
 * and pendingUpdate flags put that work off when a setter runs inside the superclass constructor,
 * before initialize.
 */
package com.priritix.applock.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {
    private static final String TAG = "CircleImageView";
    /**
     * The only scale type accepted: getScaleType reports it and setScaleType throws on any other.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * Indexes into the attributes read from R.styleable.CircleImageView2, so they must follow that
     * styleable's attribute order.
     */
    private static final int BORDER_COLOR_INDEX = 0;
    private static final int BORDER_WIDTH_INDEX = 1;
    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();
    /**
     * Reused on every rebuild and reset to identity first, so transforms never pile up.
     */
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = DEFAULT_BORDER_COLOR;
    /**
     * Zero means onDraw skips the border ring.
     */
    private int borderWidth = 0;
    @Nullable
    private Bitmap bitmap;
    @Nullable
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;
    private float circleRadius;
    private float borderRadius;
    /**
     * False while the ImageView constructor runs, because field initializers have not run yet;
     * initialize sets it.
     */
    private boolean ready;
    /**
     * Set when updateShader is called before ready, so that initialize can run the missed update
     * once.
     */
    private boolean pendingUpdate;

    public CircleImageView(Context context) {
        super(context);
        this.initialize();
    }

    public CircleImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray must be recycled once both are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView2, defStyle, 0);
        this.borderWidth = array.getDimensionPixelSize(BORDER_WIDTH_INDEX, 0);
        this.borderColor = array.getColor(BORDER_COLOR_INDEX, DEFAULT_BORDER_COLOR);
        array.recycle();
        this.initialize();
    }

    /**
     * Returns the drawable's own bitmap for a BitmapDrawable; otherwise it renders the drawable
     * into a new ARGB_8888 bitmap. Returns null for a null drawable or when allocation runs out of
     * memory, and updateShader then keeps the previous shader.
     */
    @Nullable
    private Bitmap toBitmap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else {
            try {
                Bitmap bitmap;
                // A ColorDrawable, like any drawable without an intrinsic size (a shape), gets one
                // pixel. The CLAMP shader stretches that pixel across the whole circle.
                if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                    bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap);
                // Bounds cover the whole bitmap, so the drawable fills it whether it is 1×1 or
                // full size.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    private void initialize() {
        // Calls super directly because this class's setScaleType only validates and never passes
        // the value on.
        super.setScaleType(SCALE_TYPE);
        this.ready = true;
        // Runs at the end of every constructor, so an image set during the superclass constructor
        // gets its shader here.
        if (this.pendingUpdate) {
            this.updateShader();
            this.pendingUpdate = false;
        }

    }

    /**
     * Does work only when ready and a bitmap exists; without a bitmap the old shader and radii
     * stay as they were.
     */
    private void updateShader() {
        if (this.ready) {
            if (this.bitmap != null) {
                this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.imagePaint.setAntiAlias(true);
                this.imagePaint.setShader(this.shader);
                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setColor(this.borderColor);
                this.borderPaint.setStrokeWidth(this.borderWidth);
                this.bitmapHeight = this.bitmap.getHeight();
                this.bitmapWidth = this.bitmap.getWidth();
                // getWidth and getHeight are 0 before layout; onSizeChanged calls this again once
                // the real size is known.
                this.borderRect.set(0.0F, 0.0F, this.getWidth(), this.getHeight());
                // Example: a 100×80 view with borderWidth 4 gives borderRadius min(38, 48) = 38,
                // drawableRect (4,4)–(96,76), 92×72, so circleRadius is 36. The 4-wide stroke
                // centred on 38 spans 36 to 40: it meets the image circle and reaches the view's
                // shorter side.
                this.borderRadius = Math.min((this.borderRect.height() - this.borderWidth) / 2.0F, (this.borderRect.width() - this.borderWidth) / 2.0F);
                this.drawableRect.set(this.borderWidth, this.borderWidth, this.borderRect.width() - this.borderWidth, this.borderRect.height() - this.borderWidth);
                this.circleRadius = Math.min(this.drawableRect.height() / 2.0F, this.drawableRect.width() / 2.0F);
                this.updateShaderMatrix();
                this.invalidate();
            }
        } else {
            // Not initialized yet; apply once initialize() runs
            this.pendingUpdate = true;
        }
    }

    /**
     * Uses one scale factor so the bitmap covers drawableRect, then centres it along the axis that
     * overflows.
     */
    private void updateShaderMatrix() {
        this.shaderMatrix.set(null);
        float scale;
        float dx = 0.0F;
        float dy = 0.0F;
        // Compares aspect ratios without division. Example: a 200×100 bitmap in 92×72 gives 14400
        // > 9200, so scale = 72/100 = 0.72, the scaled width is 144, and dx = (92 − 144)/2 = −26,
        // which crops the sides equally.
        if (this.bitmapWidth * this.drawableRect.height() > this.drawableRect.width() * this.bitmapHeight) {
            scale = this.drawableRect.height() / this.bitmapHeight;
            dx = (this.drawableRect.width() - this.bitmapWidth * scale) * 0.5F;
        } else {
            scale = this.drawableRect.width() / this.bitmapWidth;
            dy = (this.drawableRect.height() - this.bitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and casting to int, then moved by borderWidth because
        // drawableRect starts at the border inset.
        this.shaderMatrix.postTranslate((int)(dx + 0.5F) + this.borderWidth, (int)(dy + 0.5F) + this.borderWidth);
        // shader is non-null here, because updateShader created it just before calling this
        // method.
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    @NonNull
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Draws nothing without a drawable. Both circles share the view's centre, which also
        // matches drawableRect's centre because the insets are symmetric.
        if (this.getDrawable() != null) {
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.circleRadius, this.imagePaint);
            if (this.borderWidth != 0) {
                canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.borderRadius, this.borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateShader();
    }

    public void setBorderColor(int borderColor) {
        // Only the paint color changes, so a redraw is enough and the shader is not rebuilt.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            // Width moves the insets and both radii, so everything is rebuilt.
            this.updateShader();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // super runs first so the ImageView holds the new content before this class caches the
        // bitmap and rebuilds.
        super.setImageBitmap(bm);
        this.bitmap = bm;
        this.updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = this.toBitmap(drawable);
        this.updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super resolves the resource into a drawable, which is read back with getDrawable and
        // converted.
        this.bitmap = this.toBitmap(this.getDrawable());
        this.updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.bitmap = this.toBitmap(this.getDrawable());
        this.updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any value other than CENTER_CROP throws. Nothing is stored because the type is fixed and
        // the cropping comes from the shader matrix.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
