/*
 * Draws a bitmap clipped to a circle or a rounded rectangle, scaled to cover the space inside the
 * padding. The constructor reads the radius, shape and source picture from the view's attributes.
 * setBitmap swaps the picture and asks for a new measure and draw. onMeasure sizes the view from
 * the picture where the parent allows it, and onDraw builds a shader from the current picture on
 * each draw and paints the shape with it.
 */
package com.fenrevio.toy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenrevio.toy.R;

/**
 * 圆形或圆角图片：type 为 circle 时画成圆形，为 round 时画成圆角矩形（圆角大小 borderRadius），src 为源图片
 */
public class CustomImageView extends View {

	/**
	 * Values of the attr type: circle and round.
	 */
	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	private Bitmap mSrc;
	private int mType;
	private int mRadius;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix mMatrix = new Matrix();
	private RectF mRect = new RectF();

	public CustomImageView(Context context) {
		this(context, null);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CustomImageView, defStyle, 0);
		// The default is 10dp converted to pixels for the screen density, e.g. 30 pixels at
		// density 3.
		mRadius = a.getDimensionPixelSize(
				R.styleable.CustomImageView_borderRadius, (int) TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
								getResources().getDisplayMetrics()));
		// Any type value other than TYPE_CIRCLE is drawn as a rounded rectangle in onDraw.
		mType = a.getInt(R.styleable.CustomImageView_type, TYPE_CIRCLE);
		int srcId = a.getResourceId(R.styleable.CustomImageView_src, 0);
		if (srcId != 0) {
			mSrc = BitmapFactory.decodeResource(getResources(), srcId);
		}
		a.recycle();
	}

	/**
	 * Shows bitmap in place of the current picture; null shows nothing.
	 */
	public void setBitmap(Bitmap bitmap) {
		mSrc = bitmap;
		// requestLayout is needed as well as invalidate because the new picture can change the
		// size onMeasure wants.
		requestLayout();
		invalidate();
	}

	/**
	 * Without an exact size the view takes the picture's size; a circle is as wide as it is tall.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wantWidth = getPaddingLeft() + getPaddingRight()
				+ (mSrc != null ? mSrc.getWidth() : 0);
		int wantHeight = getPaddingTop() + getPaddingBottom()
				+ (mSrc != null ? mSrc.getHeight() : 0);
		int width = resolveSize(wantWidth, widthMeasureSpec);
		int height = resolveSize(wantHeight, heightMeasureSpec);
		if (mType == TYPE_CIRCLE
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// This applies only when neither side is fixed: a 300x200 picture with no padding and
			// room to spare becomes 200x200.
			width = height = Math.min(width, height);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mSrc == null) {
			return;
		}
		float drawWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float drawHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawWidth <= 0 || drawHeight <= 0) {
			return;
		}
		if (mType == TYPE_CIRCLE) {
			drawWidth = drawHeight = Math.min(drawWidth, drawHeight);
		}
		// The shape is centred in the padded area; a 200x100 inner area drawn as a circle gives a
		// side of 100 and left = paddingLeft + 50.
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - drawWidth) / 2;
		float top = getPaddingTop()
				+ (getHeight() - getPaddingTop() - getPaddingBottom() - drawHeight) / 2;

		// The picture covers the drawn area, centred, cut at the longer side
		float scale = Math.max(drawWidth / mSrc.getWidth(),
				drawHeight / mSrc.getHeight());
		// A 400x200 picture in a 100x100 circle gets scale max(0.25, 0.5) = 0.5, so it is 200x100,
		// and the translate of left - 50 centres it horizontally.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(left + (drawWidth - mSrc.getWidth() * scale) / 2,
				top + (drawHeight - mSrc.getHeight() * scale) / 2);
		// CLAMP only matters past the picture's edges, and the covering scale keeps the shape
		// inside the scaled picture.
		BitmapShader shader = new BitmapShader(mSrc, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);

		if (mType == TYPE_CIRCLE) {
			canvas.drawCircle(left + drawWidth / 2, top + drawHeight / 2,
					drawWidth / 2, mPaint);
		} else {
			mRect.set(left, top, left + drawWidth, top + drawHeight);
			canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
		}
	}
}
