/*
 * Draws a ring whose three arcs are sized by f1, f2 and f3 as shares of their sum. The arcs start
 * at the top and run clockwise, with text1 just above the centre and text2 just below it. Every
 * setter stores its value and calls invalidate, so the view repaints. The view asks for 180dp
 * square unless the parent's measure spec limits it.
 */
package com.quasaTec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring split into three parts in proportion to f1, f2, f3, with a title and a total in the middle.
 */
public class HomeInfoButton extends View {
	float f1_=0, f2_=0, f3_=0;
	String text1_="", text2_="";
	Paint paint_=new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF rect_=new RectF();
	int[] colors_={Color.parseColor("#f94701"), Color.parseColor("#ffb400"), Color.parseColor("#4a90e2")};

	public HomeInfoButton(Context context) {
		super(context);
	}

	public HomeInfoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	float dp(float v){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public void setf1(float f){
		f1_=f;
		invalidate();
	}

	public void setf2(float f){
		f2_=f;
		invalidate();
	}

	public void setf3(float f){
		f3_=f;
		invalidate();
	}

	public void setText1(String text){
		text1_=text;
		invalidate();
	}

	public void setText2(String text){
		text2_=text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size=(int)dp(180);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float ring=dp(12);
		float cx=getWidth()/2f;
		float cy=getHeight()/2f;
		// Taking a ring width off the half-size keeps the centred stroke inside the view: at 180dp
		// square the radius is 78dp and the stroke reaches 84dp.
		float r=Math.min(getWidth(), getHeight())/2f-ring;
		rect_.set(cx-r, cy-r, cx+r, cy+r);

		paint_.setStyle(Paint.Style.STROKE);
		paint_.setStrokeWidth(ring);
		float total=f1_+f2_+f3_;
		// A sum of zero or less would break the share division below, so a plain grey circle is
		// drawn instead.
		if(total<=0){
			paint_.setColor(Color.parseColor("#e5e5e5"));
			canvas.drawCircle(cx, cy, r, paint_);
		}
		else{
			float[] parts={f1_, f2_, f3_};
			float start=-90;
			for(int i=0;i<3;i++){
				// For parts 11.25, 10 and 0 the sweeps are about 190.6, 169.4 and 0 degrees, and
				// each arc starts where the previous one ended.
				float sweep=360f*parts[i]/total;
				paint_.setColor(colors_[i]);
				canvas.drawArc(rect_, start, sweep, false, paint_);
				start+=sweep;
			}
		}

		paint_.setStyle(Paint.Style.FILL);
		paint_.setTextAlign(Paint.Align.CENTER);
		paint_.setTextSize(dp(13));
		paint_.setColor(Color.parseColor("#999999"));
		canvas.drawText(text1_, cx, cy-dp(6), paint_);
		paint_.setTextSize(dp(22));
		paint_.setColor(Color.parseColor("#333333"));
		// ascent is negative, so subtracting it puts the top of the total just below the centre
		// line.
		canvas.drawText(text2_, cx, cy-paint_.ascent(), paint_);
	}
}
