/*
 * Lays out ten children as a lane selector: a stripe background, four dots each with a label
 * beneath, and a car on top. onMeasure must run first, since it maps children by index into
 * stripes, dot, text and car and stores the sizes onLayout reuses. The height is three paddings
 * plus the car and label heights. The stripe, dots and car share the band above the labels.
 */
package com.garrovio.MFPParking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewGroup的子类，负责暂停页面里的滑动选择车道
 *
 *
 */
public class CustomSlideView extends ViewGroup {

    private static final String TAG = CustomSlideView.class.getName();

    //滑动的小车
    SlideImageView car;
    //车道点亮时的背景
    ImageView[] dot = new ImageView[4];
    //车道文字
    TextView[] text = new TextView[4];
    //车道上的条纹，即背景
    View stripes;

    //小车的高度
    private int ch;
    //车道文字的高度
    private int th;
    //上下padding
    private int padding;
    //父容器的宽度
    private int dispWidth;
    //控件的高度，即三个padding+小车的高度+车道文字的高度
    private int measuredHeight;


    public CustomSlideView(Context context) {
        super(context);
    }

    public CustomSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    /**
     * 1、车道、灯和小车在车道文字上方的区域内垂直居中
     * 2、车道从可用宽度的1/8处开始
     * 3、小车左边和左padding对齐
     * 4、车道文字靠下
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "jsm onLayout");
        // The bounds passed in are relative to the parent; they are replaced by this view's own
        // padded box because children are placed in local coordinates.
        l = getPaddingLeft();
        t = getPaddingTop();
        r = dispWidth - getPaddingRight();
        b = measuredHeight - getPaddingBottom();

        //设置车道的起点和终点
        int start = l + (r - l) / 8;
        int end = start + stripes.getMeasuredWidth();
        int dh = stripes.getMeasuredHeight();
        // The stripe is centred in the band above the label row and its padding gap. With padding
        // 20, car 60 and labels 30, the height is 150 and b is 130, so a 20-high stripe gets top
        // 20 + (130-20-30-20-20)/2 = 40.
        int top = t + (b - t - th - padding - dh) / 2;
        int buttom = top + dh;
        stripes.layout(start, top, end, buttom);

        //设置车道上的灯
        int distance = (r - l) / 4;
        for (int i = 0; i < 4; i++) {
            int width = dot[i].getMeasuredWidth();
            int height = dot[i].getMeasuredHeight();
            int mleft = l + distance * i + distance / 2 - width / 2;
            int dotTop = t + (b - t - th - padding - height) / 2;
            int mRight = mleft + width;
            buttom = dotTop + height;
            dot[i].layout(mleft, dotTop, mRight, buttom);

            //设置灯下的车道文字
            width = text[i].getMeasuredWidth();
            height = text[i].getMeasuredHeight();
            mleft = l + distance * i + distance / 2 - width / 2;
            // Labels sit on the bottom padded edge.
            int textTop = b - height;
            mRight = mleft + width;
            text[i].layout(mleft, textTop, mRight, b);
        }

        //设置小车
        int width = car.getMeasuredWidth();
        int height = car.getMeasuredHeight();
        // The band equals the car's own height when the top and bottom paddings match, so carTop
        // comes out as t; with the numbers above, the band is 130-20-30-20 = 60.
        int carTop = t + (b - t - th - padding - height) / 2;
        // The car starts at the left padding and, being measured to the padded width, spans the
        // whole inner width.
        r = l + width;
        buttom = carTop + height;
        car.layout(l, carTop, r, buttom);
    }

    @Override
    /**
     * View的结构是10个childView，车道+4盏灯（相当于背景）+4个车道的文字+小车
     * 车道的宽等于(父容器宽-2*padding)*3/4，小车的宽等于父容器宽-2*padding
     * 所有控件先用measure(0,0)测量一次，然后车道和小车按宽度重新测量
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这里必须先调一下，才能获取到childView的「measuredHeight」和「measuredWight」
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取控件的宽度
        dispWidth = getMeasuredWidth();
        // Top padding alone stands in for every side here, so the width sums assume equal padding
        // all round.
        padding = getPaddingTop();

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            //先按内容测量childView
            view.measure(0, 0);
            // Children are known only by position: the stripe, then dot and label pairs, then the
            // car. A different order fails the casts.
            switch (i) {
                case 0:
                    stripes = view;
                    //车道的宽=(父容器宽-2*padding)*3/4
                    stripes.measure(
                            MeasureSpec.makeMeasureSpec((dispWidth - padding * 2) * 3 / 4, MeasureSpec.getMode(widthMeasureSpec)),
                            0);
                    break;
                case 1:
                    dot[0] = (ImageView) view;
                    break;
                case 2:
                    text[0] = (TextView) view;
                    break;
                case 3:
                    dot[1] = (ImageView) view;
                    break;
                case 4:
                    text[1] = (TextView) view;
                    break;
                case 5:
                    dot[2] = (ImageView) view;
                    break;
                case 6:
                    text[2] = (TextView) view;
                    break;
                case 7:
                    dot[3] = (ImageView) view;
                    break;
                case 8:
                    text[3] = (TextView) view;
                    break;
                case 9:
                    car = (SlideImageView) view;
                    //车的宽=父容器宽-2*padding
                    car.measure(
                            MeasureSpec.makeMeasureSpec(dispWidth - padding * 2, MeasureSpec.getMode(widthMeasureSpec)),
                            0);
                    break;
            }
        }
        // Children at index 2 and index 9 are required here; otherwise text[0] or car is still
        // null.
        ch = car.getMeasuredHeight();
        th = text[0].getMeasuredHeight();
        //父容器高=3个padding+小车的高+车道文字的高
        measuredHeight = padding * 3 + ch + th;
        //设置父容器的宽高
        setMeasuredDimension(dispWidth, measuredHeight);
    }
}
