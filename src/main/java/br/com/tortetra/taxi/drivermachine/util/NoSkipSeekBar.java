/*
 * SeekBar that decides on ACTION_DOWN whether the touch starts on the thumb and ignores the whole
 * gesture otherwise. The decision is kept in arrastando until ACTION_UP or ACTION_CANCEL.
 */
package br.com.tortetra.taxi.drivermachine.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar cujo botão só anda quando arrastado: um toque fora dele na trilha é ignorado.
 */
public class NoSkipSeekBar extends AppCompatSeekBar {
    private boolean arrastando;

    public NoSkipSeekBar(Context context) {
        super(context);
    }

    public NoSkipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSkipSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect botao = getThumb() == null ? new Rect() : getThumb().getBounds();
            // Thumb bounds are relative to the padded track, so the offsets move the centre into
            // view coordinates. With paddingLeft 16, thumbOffset 8 and centerX 50 the centre is
            // 58.
            float centro = getPaddingLeft() - getThumbOffset() + botao.centerX();
            // A touch within one thumb width counts, with a minimum of 1 px when there is no
            // thumb. With width 24 and centre 58, x 80 drags and x 90 does not.
            arrastando = Math.abs(event.getX() - centro) <= Math.max(botao.width(), 1);
        }
        if (!arrastando) {
            // Returning false on ACTION_DOWN means the view receives no more events from that
            // gesture.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Reset before super handles the release, so the next gesture is tested again; true is
            // returned whatever super answers.
            arrastando = false;
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
