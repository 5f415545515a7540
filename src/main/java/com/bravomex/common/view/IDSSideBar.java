/*
 * A vertical letter index: setData copies a letter list and a letter-to-position map, onDraw
 * paints each letter centred in its own row, and touches turn the finger's y into a row and report
 * that letter's mapped position to the listener. The row height mSingleHeight is worked out lazily
 * in onDraw from the view height and letter count, and setData resets it to 0 so the next draw
 * recomputes it. Touch handling divides by that same height, so rows on screen and rows hit by
 * touch stay in step. mChoose holds the highlighted row and is shared by drawing, touch handling
 * and setSelection.
 */
package com.bravomex.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixronex.utils.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IDSSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(int firstLetterPos);
    }

    /**
     * Upper bound on a row's height: with few letters in a tall view, rows stop at 20 dp and the
     * letters cluster at the top instead of spreading over the whole height.
     */
    private final static int MAX_SINGLE_HEIGHT = ScreenTools.getInstance().dp2px(20);

    private float mSingleHeight;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * Index of the highlighted row; stays -1 until data is set or a row is chosen by touch or
     * setSelection.
     */
    private int mChoose = -1;

    private int mLetterLength;

    private Paint mPaint = new Paint();

    /**
     * -1 is a sentinel for the built-in colour, white for normal letters and red for the chosen
     * one; the same sentinel applies to selectColor.
     */
    private int defaultColor = -1;

    private int selectColor = -1;

    private int selectedTextSize = ScreenTools.getInstance().dp2px(14);
    private int deFaultTextSize = ScreenTools.getInstance().dp2px(14);

    private HashMap<String, Integer> mLetter2IndexMap = new HashMap<>();
    private ArrayList<String> mLetterList = new ArrayList<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: size the height to fit the letters
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (mLetterList != null && !mLetterList.isEmpty()) {
                // Only for wrap_content; example: a 28 px text size and 10 letters give (int)(28 *
                // 10 * 1.8) = 504 px, leaving 1.8 text heights per letter.
                int heightSize = (int) (deFaultTextSize * mLetterList.size() * 1.8);
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
                return;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public IDSSideBar(Context context) {
        this(context, null);
    }

    public IDSSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int h = getHeight();
        int poiX = getWidth();

        // Runs once after each setData; the letter-count check avoids dividing by zero. Example:
        // 400 px high with 26 letters gives about 15.4 px per row, while 1000 px with 10 letters
        // gives 100 px, which is cut down to MAX_SINGLE_HEIGHT.
        if (mSingleHeight == 0 && mLetterLength != 0) {
            mSingleHeight = (float) h / mLetterLength;
            if (mSingleHeight > MAX_SINGLE_HEIGHT) {
                mSingleHeight = MAX_SINGLE_HEIGHT;
            }
        }

        for (int i = 0; i < mLetterList.size(); i++) {
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setAntiAlias(true);

            mPaint.setTextSize(deFaultTextSize);
            mPaint.setFakeBoldText(true);
            if (i == mChoose) {
                if (selectColor != -1) {
                    mPaint.setColor(selectColor);
                } else {
                    mPaint.setColor(0xFFFF0000);
                }
                mPaint.setFakeBoldText(true);
            } else {
                if (defaultColor != -1) {
                    mPaint.setColor(defaultColor);
                } else {
                    mPaint.setColor(0xffffffff);
                }
            }
            // Centres the letter horizontally; posY is the baseline at the bottom edge of row i,
            // so row 0 is drawn within the first mSingleHeight pixels.
            float posX = poiX / 2 - mPaint.measureText(mLetterList.get(i).toString()) / 2;
            float posY = mSingleHeight * i + mSingleHeight;

            canvas.drawText(mLetterList.get(i).toString(), posX, posY, mPaint);
            // reset wipes every paint setting, which is why typeface, anti-aliasing and size are
            // set again on each pass through the loop.
            mPaint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Truncating division gives the row: y = 47 with 15 px rows gives row 3; small negative y
        // also truncates to row 0.
        final int c = (int) (y / mSingleHeight);
        switch (action) {
            // Lifting the finger only repaints; the last touched row stays selected.
            case MotionEvent.ACTION_UP:
                invalidate();
                break;

            default:
                // Only a change of row fires the listener, so dragging within one row reports
                // once. mChoose is stored even when c falls outside the list, but the listener and
                // repaint run only for valid rows.
                if (oldChoose != c) {
                    mChoose = c;

                    if (c >= 0 && c < mLetterList.size()) {
                        if (listener != null) {
                            String letter = mLetterList.get(c);
                            // Reports the position stored in the map, not the row index, so each
                            // listed letter needs an entry in the map.
                            listener.onTouchingLetterChanged(mLetter2IndexMap.get(letter));
                        }
                        invalidate();
                    }
                }
                break;
        }

        // Returning true for every event claims the whole gesture for this view.
        return true;
    }

    public void setSelection(String letter) {
        for (int i = 0; i < mLetterList.size(); i++) {
            // A letter that is not in the list leaves the selection as it was.
            if (mLetterList.get(i).equals(letter)) {
                this.mChoose = i;
            }
        }
        invalidate();
    }

    /**
     * Copies the data, forces the row height to be recomputed and selects the first row; with an
     * empty list the previous mChoose is kept.
     */
    public void setData(HashMap<String, Integer> letter2IndexMap, List<String> letterList) {

        initLetter(letter2IndexMap, letterList);

        mSingleHeight = 0;

        if (mLetterLength > 0) {
            this.mChoose = 0;
        }

        invalidate();
    }

    private void initLetter(HashMap<String, Integer> letter2IndexMap, List<String> letterList) {
        mLetter2IndexMap.clear();
        mLetter2IndexMap.putAll(letter2IndexMap);

        mLetterList.clear();
        mLetterList.addAll(letterList);
        mLetterLength = mLetterList.size();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setDefaultSelectColor(int selectedColor) {
        this.selectColor = selectedColor;
    }

    /**
     * Zero or negative sizes are ignored; the size drives both drawing and the wrap_content
     * height.
     */
    public void setDeFaultTextSize(int deFaultTextSize) {
        if (deFaultTextSize > 0) {
            this.deFaultTextSize = deFaultTextSize;
        }
    }

}
