/*
 * Replaces ProgressBar's drawing with its own ring, sized by the radius attribute with a 30dp
 * default. The arc sweeps progress over max. The centre text is text_ when set, else the progress
 * percent. A non-empty op_ adds a smaller grey line under the text. setText, setOp and setProgress
 * all invalidate, so each change repaints.
 */
package com.quasaTec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.quasaTec.R;

/**
 * A ProgressBar drawn as a ring: grey track, orange arc for the progress and the text in the middle.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {
	int radius_;
	boolean showtext_;
	int ring_width_;
	String text_=null;
	String op_=null;
	Paint paint_=new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF rect_=new RectF();

	public RoundProgressBarWidthNumber(Context context) {
		this(context, null);
	}

	public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBarWidthNumber);
		radius_=a.getDimensionPixelSize(R.styleable.RoundProgressBarWidthNumber_radius, dp(30));
		showtext_=a.getBoolean(R.styleable.RoundProgressBarWidthNumber_showtext, true);
		a.recycle();
		// The ring is an eighth of the radius but never thinner than dp(3): a 80 px radius gives
		// 10 px, and a 16 px radius gives dp(3).
		ring_width_=Math.max(dp(3), radius_/8);
		setIndeterminate(false);
	}

	int dp(float v){
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	float sp(float v){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
	}

	public void setText(String text){
		text_=text;
		invalidate();
	}

	public void setOp(String op){
		op_=op;
		invalidate();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		invalidate();
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// One diameter plus one ring width leaves half a stroke on each side, so the ring is not
		// clipped.
		int size=radius_*2+ring_width_;
		int w=resolveSize(size+getPaddingLeft()+getPaddingRight(), widthMeasureSpec);
		int h=resolveSize(size+getPaddingTop()+getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float cx=getPaddingLeft()+(getWidth()-getPaddingLeft()-getPaddingRight())/2f;
		float cy=getPaddingTop()+(getHeight()-getPaddingTop()-getPaddingBottom())/2f;
		rect_.set(cx-radius_, cy-radius_, cx+radius_, cy+radius_);

		paint_.setStyle(Paint.Style.STROKE);
		paint_.setStrokeWidth(ring_width_);
		paint_.setColor(Color.parseColor("#e5e5e5"));
		canvas.drawCircle(cx, cy, radius_, paint_);

		int max=getMax();
		// A max of 0 draws no arc instead of dividing by zero; progress 35 of 100 sweeps 126
		// degrees.
		float sweep=max>0?360f*getProgress()/max:0;
		paint_.setColor(Color.parseColor("#f94701"));
		canvas.drawArc(rect_, -90, sweep, false, paint_);

		if(!showtext_)
			return;
		paint_.setStyle(Paint.Style.FILL);
		paint_.setTextAlign(Paint.Align.CENTER);
		String text=text_!=null?text_:getProgress()+"%";
		boolean has_op=op_!=null&&op_.length()>0;
		// The radius caps the text size so the text fits inside the ring; with a 30 px radius the
		// cap is 13.5 px.
		paint_.setTextSize(Math.min(sp(16), radius_*0.45f));
		paint_.setColor(Color.parseColor("#f94701"));
		// With op_, subtracting descent sets the main text's bottom on the centre line and leaves
		// room below for op_. Without op_, shifting by half of ascent plus descent centres the
		// glyphs on cy.
		if(has_op){
			canvas.drawText(text, cx, cy-paint_.descent(), paint_);
			paint_.setTextSize(Math.min(sp(11), radius_*0.28f));
			paint_.setColor(Color.parseColor("#999999"));
			canvas.drawText(op_, cx, cy-paint_.ascent(), paint_);
		}
		else
			canvas.drawText(text, cx, cy-(paint_.ascent()+paint_.descent())/2, paint_);
	}
}
