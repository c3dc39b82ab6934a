/*
 * Turns a view about its vertical centre line from 0 to 160 degrees over 500 ms, starting slowly
 * and speeding up. The scratch cards use it as their flip.
 */
package com.selsatia.Utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyAnimation extends Animation {
    Camera camera = new Camera();
    int centerX;
    int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        setDuration(500);//设置动画持续时间
        //设置一个加速器
        this.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Saving and restoring the camera stops each frame's rotation from building on the one
        // before. The translations move the pivot to the view's centre, so a view 180 px wide
        // turns about x = 90.
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(interpolatedTime * 160);//设置图片旋转
        camera.getMatrix(matrix);
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
