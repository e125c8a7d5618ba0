// Stand-in for SpinKit's MultiplePulse style, which no registry here serves:
// three rings that grow from the centre and fade as the drawable's level moves.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class MultiplePulse extends Sprite {

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float maxRadius = Math.min(bounds.width(), bounds.height()) / 2f;
        for (int i = 0; i < 3; i++) {
            float phase = (getLevel() / 10000f + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), maxRadius * phase, paint);
        }
    }
}
