// Stand-in for SpinKit's Sprite (com.github.ybq.android.spinkit), which no registry here serves:
// a drawable in one colour that its styles draw, redrawn as a progress bar moves its level.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class Sprite extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Sprite() {
        paint.setColor(Color.parseColor("#6277FB"));
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }
}
