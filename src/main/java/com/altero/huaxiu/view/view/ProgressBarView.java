/*
 * Draws a horizontal progress bar. setProgress clamps the value and asks for a redraw, and
 * onMeasure gives a default height of 16dp. onDraw paints a grey rounded track, then an orange
 * fill whose width follows the percentage, then the percentage centred on top.
 */
package com.altero.huaxiu.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：圆角横条按百分比填充，中间显示百分比
 */
public class ProgressBarView extends View {

    private int progress;  //0-100
    /**
     * The paints and the rect are kept in fields so that each onDraw reuses them instead of
     * allocating new ones.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#FF6A00"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped to 0–100, so 130 becomes 100 and -5 becomes 0, and the fill never runs past the
        // track.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (16 * getResources().getDisplayMetrics().density);
        // resolveSize keeps 16dp (48px at density 3) for wrap_content unless the parent allows
        // less, and takes an exact height as given.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, so both ends of the bar are semicircles.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // With an inner width of 300px at 40%, the fill ends 120px from the left edge.
        rect.set(left, top, left + (right - left) * progress / 100f, bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this moves the baseline down far enough to centre the glyphs;
        // ascent -30 and descent 8 put it 11px below the middle.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        // Past 50% the fill reaches under the centred text, so the text turns white to stay
        // readable on the orange.
        textPaint.setColor(progress > 50 ? Color.WHITE : Color.parseColor("#666666"));
        canvas.drawText(progress + "%", (left + right) / 2, baseline, textPaint);
    }
}
