/*
 * Draws an eight-slice prize wheel and spins it to a chosen slice. onMeasure makes the view
 * square, derives the centre and sizes, and builds the paints, bounding rectangles and icon
 * bitmaps. onDraw uses them to paint two background circles and then each slice, with its name
 * along an arc and an icon. Names come from setmPrizeName, which must supply at least eight
 * entries before the first draw. luckyStart spins the whole view with a RotateAnimation that lands
 * the chosen slice at the top and calls the listener at the end.
 */
package com.selsatia.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.selsatia.R;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;

public class LuckCircle extends View {

    private static final float CIRCLE_ANGLE = 360;
    /**
     * Slice count; mPrizeIcon and mSpanColor hold one entry per slice, and drawSpan indexes them
     * and mPrizeName up to this count.
     */
    private final int mSpanCount = 8; //绘制多少个span,这里切割8块;
    /**
     * 获取奖品icons
     */
    private final int[] mPrizeIcon = new int[]{
            R.drawable.hb,
            R.drawable.hb,
            R.drawable.hb,
            R.drawable.hb,
            R.drawable.hb,
            R.drawable.hb,
            R.drawable.hb,
            R.drawable.hb,
    };
    /**
     * 奖品名称文字内容集合
     */
    private ArrayList<String> mPrizeName;
    /**
     * 奖品的图片的bitmap数组
     */
    private Bitmap[] mImgIconBitmap;
    private final int[] mSpanColor = new int[]{ //对应每一块的颜色,两种颜色交替;
            0xFFF7F0DE,
            0xFFFFFFFF,
            0xFFF7F0DE,
            0xFFFFFFFF,
            0xFFF7F0DE,
            0xFFFFFFFF,
            0xFFF7F0DE,
            0xFFFFFFFF
    };
    private final int mPadding = DensityUtils.dip2px(40); //轮盘内边距;
    private final float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            15, getResources().getDisplayMetrics()); // 字体大小;
    /**
     * Start angle of the first slice, in degrees clockwise from the 3 o'clock direction as drawArc
     * measures it; the spin rotates the view itself, not this value.
     */
    private volatile float mStartSpanAngle = 0; //开始旋转的角度;
    private int mRadius; //轮盘半径;
    private int mCenter; //圆心位置;
    /**
     * 轮盘的画笔
     */
    Paint mSpanPaint;
    /**
     * 文字的画笔
     */
    Paint mTextPaint;
    /**
     * 文字绘制的区域范围
     */
    RectF mRectRange;
    /**
     * 轮盘旋转角度动画信息
     */
    private RotateAnimation mStartAnimation;
    /**
     * 当前绘制用的画布
     */
    private Canvas mCanvas;
    /**
     * 中间圆圈画笔
     */
    Paint mCirclePaint;
    /**
     * 外圈画笔
     */
    Paint mBorderPaint;
    /**
     * 转盘画笔的范围
     */
    RectF mRectCircleRange;

    public LuckCircle(Context context) {
        this(context, null);
    }

    public LuckCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 计算自定义布局的宽,高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The smaller side is used so that the wheel stays round.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // mRadius is the side of the square the names are drawn around, so the name circle's
        // radius is mRadius / 2. With a width of 1000 px and padding of 120 px, mRadius is 760,
        // the name circle has radius 380 and mCenter is 500; the slice rectangle is inset by 1.5
        // paddings, 180 to 820, radius 320.
        mRadius = width - mPadding * 2;
        mCenter = width / 2; // 设置轮盘中心点，此即轮盘的圆心;

        setMeasuredDimension(width, width);

        mSpanPaint = new Paint();
        mSpanPaint.setAntiAlias(true);
        mSpanPaint.setDither(true);

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(0xFFA58453); //设置文字颜色;
        //中间圆圈画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(0xFFDFC89C);
        //外圈背景
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(0xFFCCB67E);

        // 轮盘范围
        mRectRange = new RectF(mPadding, mPadding, mPadding + mRadius, mPadding + mRadius);
        // 绘制转盘的范围
        mRectCircleRange = new RectF(mPadding * 3 / 2, mPadding * 3 / 2, getMeasuredWidth() - mPadding * 3 / 2, getMeasuredWidth() - mPadding * 3 / 2);

        // 初始化图片;
        mImgIconBitmap = new Bitmap[mSpanCount];
        // Icons are decoded again on every measure pass, one per slice.
        for (int i = 0; i < mSpanCount; i++) {
            mImgIconBitmap[i] = BitmapFactory.decodeResource(getResources(), mPrizeIcon[i]);
        }
    }

    //绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        // Both rings are drawn first and reach past the name circle, so the slices and names paint
        // over them; in the example their radii are 380 plus 20 dp and 380 plus 14 dp.
        canvas.drawCircle(mCenter, mCenter, mRadius / 2 + DensityUtils.dip2px(20), mBorderPaint);
        canvas.drawCircle(mCenter, mCenter, mRadius / 2 + DensityUtils.dip2px(14), mCirclePaint);
        drawSpan();
    }

    /**
     * 绘制奖块内容
     */
    private void drawSpan() {
        float tmpAngle = mStartSpanAngle; //当前块的起始角度，每一次递增sweepAngle
        float sweepAngle = CIRCLE_ANGLE / mSpanCount; //360度平分8等分，这里是45度

        for (int i = 0; i < mSpanCount; i++) {
            Log.d("TAG", "drawSpan: " + tmpAngle);
            mSpanPaint.setColor(mSpanColor[i]);  //设置每一块的颜色
            // 绘制每一块奖品
            mCanvas.drawArc(mRectCircleRange, tmpAngle, sweepAngle, true, mSpanPaint); //画每一块的扇形
            // mPrizeName needs an entry at each index below mSpanCount, or the get call throws.
            drawText(tmpAngle, sweepAngle, mPrizeName.get(i)); //绘制每一块上的奖品名称
            drawPrizeIcon(tmpAngle, mImgIconBitmap[i]);
            tmpAngle += sweepAngle; //递增角度即可;
        }

    }

    /**
     * 绘制图片
     */
    private void drawPrizeIcon(float startAngle, Bitmap iconBitmap) {
        //图片大小
        int imgWidth = mRadius / 20;
        // 22.5 is half of a 45-degree slice, so the icon is centred on the slice's middle angle;
        // this holds only while mSpanCount is 8.
        double angle = (startAngle + 22.5f) * Math.PI / 180;
        //计算位置
        int x = (int) (mCenter + mRadius / 4 * Math.cos(angle));
        // The icon centre sits mRadius / 4 from the centre, half the name circle's radius, and
        // imgWidth is a half side; with mRadius 760 the icon is a 76 px square placed 190 px out.
        int y = (int) (mCenter + mRadius / 4 * Math.sin(angle));
        RectF rect = new RectF(x - imgWidth, y - imgWidth, x + imgWidth, y + imgWidth);
        mCanvas.drawBitmap(iconBitmap, null, rect, null); // 这里是绘图;
    }

    /**
     * 绘制文字
     */
    private void drawText(float startAngle, float sweepAngle, String text) {
        Path path = new Path();
        path.addArc(mRectRange, startAngle, sweepAngle);
        // The slice's arc on the name circle is (mRadius / 2) * (π / 4) = mRadius * π / 8 long, so
        // starting at half that minus half the text width centres the name; with mRadius 760 (arc
        // about 298 px), a 60 px name starts about 119 px along.
        float textWidth = (float) (mRadius * Math.PI / 8 / 2 - mTextPaint.measureText(text) / 2);
        float vOffset = DensityUtils.dip2px(6);
        mCanvas.drawTextOnPath(text, path, textWidth, vOffset, mTextPaint);
    }

    public void luckyStart(int position, onEndAniListener listener) {
        int cycleTime = 6;
        // drawArc places the middle of slice i at 45 * i + 22.5 degrees, and rotating clockwise by
        // 270 minus that brings it to the top. For position 2 this is 157.5, and six extra turns
        // make 2317.5.
        float angle = CIRCLE_ANGLE - (position * (CIRCLE_ANGLE / mSpanCount) + (CIRCLE_ANGLE / mSpanCount / 2) + 90f);
        angle = angle + (cycleTime * CIRCLE_ANGLE);
        startAnimation(angle, listener);
    }


    public void setmPrizeName(ArrayList<String> mPrizeName) {
        this.mPrizeName = mPrizeName;
    }

    public void luckStop() {
        // Only resets the draw start angle; it neither redraws nor stops a running animation.
        mStartSpanAngle = 0; //停止旋转要将旋转角度还原为0;
    }

    /**
     * 重置
     */
    public void reset() {
        mStartSpanAngle = 0;
        // Clearing the animation drops the rotation that fillAfter kept, so the wheel shows
        // unrotated again.
        clearAnimation();
        mStartAnimation = null;
    }

    /**
     * @param toAngle  旋转角度
     * @param listener 动画结束回调
     */
    private void startAnimation(float toAngle, onEndAniListener listener) {
        // Each spin runs from 0, so the target angle from luckyStart is absolute and lands on the
        // right slice whatever the previous result was.
        if (mStartAnimation != null) mStartAnimation.reset();
        // RotateAnimation表示为这是一个旋转动画
        mStartAnimation = new RotateAnimation(0, toAngle, //设置开始动画的度数为0,结束动画的角度为toAngle
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, //设置旋转轴，此时选择的旋转轴为相对自己的旋转轴，X轴中心方向0.5（圆心位置）;
                RotateAnimation.RELATIVE_TO_SELF, 0.5f); //同上，这里是纵轴中心方向的圆心位置;
        mStartAnimation.setDuration(5000); //设置动画执行的时间;
        mStartAnimation.setRepeatCount(0); //setRepeatCount(int repeatCount);设置重复多少次，如果参数是 -1 无限重复;
        mStartAnimation.setFillAfter(true); // fillBefore在之前/fillAfter在之后:设置控件移动后是否停留在结束位置
        mStartAnimation.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置动画的变化率，这里采用先加速后减速;
        mStartAnimation.setAnimationListener(new Animation.AnimationListener() { // 监听动画的状态;
            //开始动画
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //重复动画
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            //动画结束

            @Override
            public void onAnimationEnd(Animation animation) {
                // Called when the 5-second spin ends, with the wheel held at its final angle.
                listener.call();
            }
        });
        this.startAnimation(mStartAnimation); //开始旋转动画
    }

    public interface onEndAniListener {
        void call();
    }

}
