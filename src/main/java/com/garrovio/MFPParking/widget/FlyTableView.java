/*
 * Draws a dial pointer that turns with the share of time left, plus a small centre image, inside a
 * square 75 dp wide. setData stores the total and current time and requests a redraw. onDraw turns
 * the remaining share into an angle, crops, scales and rotates the pointer image, and places it in
 * the quadrant that matches that angle.
 */
package com.garrovio.MFPParking.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;

public class FlyTableView extends View {
	/**总时长与当前时长*/
	private int sumTime;
    private int time;

	private int iPointWidth = 0; // 中心点 宽度
	private int iPointHeight = 0; // 中心点 高度
	
	public FlyTableView(Context context) {
		super(context);
	}
	public FlyTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    public void setData(int sumTime, int time) {
        this.sumTime = sumTime;
        this.time = time;
		 postInvalidate();
    }

	/*
	 * 画布的操作	 
	 */
    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(0xFFBDBFC0);
        paint.setTextAlign(Paint.Align.CENTER);
        
        // Side of the drawing area in pixels; width / 2 is the dial centre used for every
        // placement below.
        int width=ICESystem.onLengthDpToPx(MyApplication.getContext(), 75);

        /*画指针*/
        Bitmap bPointer=BitmapFactory.decodeResource(getResources(), R.drawable.img_fly_table_zhen);
        Matrix matrixOccupancy = new Matrix();

        int angle;
        matrixOccupancy.postScale(0.75f,0.75f); //长和宽缩放为0.75倍

        if(sumTime!=0){
            // Integer degrees of time left: sumTime 60 and time 15 give 360 - 90 = 270. time 0
            // gives 360, which matches no branch below, so no pointer is drawn.
            angle=360-time * 360 / sumTime;
        }else{
            // With no total, a 1-degree angle puts the pointer in the first branch.
            angle=1;
        }
        matrixOccupancy.postRotate(angle); //旋转angle度

        // 取指针图左上四分之一区域，按矩阵缩放并旋转
        Bitmap bOccupancyPointer = Bitmap.createBitmap(bPointer, 0, 0, bPointer.getWidth()/2, bPointer.getHeight()/2, matrixOccupancy, true);
        // Rotating grows the bitmap to its bounding box, so each range offsets it to keep one
        // corner on the centre: below 90 it goes up and right, below 180 down and right, below 270
        // down and left, below 360 up and left.
        if(angle<90){
            ICELog.e("@@", "90" + bOccupancyPointer.getHeight());
            canvas.drawBitmap(bOccupancyPointer,width / 2 ,width / 2-bOccupancyPointer.getHeight(),null);
        }else if(angle<180){
            ICELog.e("@@","180"+bOccupancyPointer.getHeight());
            canvas.drawBitmap(bOccupancyPointer,width / 2 ,width / 2,null);
        }else if(angle<270){
            ICELog.e("@@","270"+bOccupancyPointer.getHeight());
            canvas.drawBitmap(bOccupancyPointer,width / 2-bOccupancyPointer.getWidth(),width / 2,null);
        }else if(angle<360){
            ICELog.e("@@","360"+bOccupancyPointer.getHeight());
            canvas.drawBitmap(bOccupancyPointer,width / 2-bOccupancyPointer.getWidth(),width / 2-bOccupancyPointer.getHeight(),null);
        }



        /*画中心点*/
        Bitmap bPoint=BitmapFactory.decodeResource(getResources(), R.drawable.img_fly_table_zhong);
        // The centre image is scaled into a 10-pixel square around the dial centre.
        RectF rOccupancyPoint=new RectF(width / 2-5, width / 2-5, width / 2+5, width / 2+5);
        canvas.drawBitmap(bPoint, null, rOccupancyPoint, paint);

    }

}
