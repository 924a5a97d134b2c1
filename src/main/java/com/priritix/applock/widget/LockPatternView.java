/*
 * Turns a touch drag over a 3x3 dot grid into an ordered list of cells, kept both as a list and as
 * a 3x3 lookup that addCell and clearPattern update together. onTouchEvent feeds each touch point
 * to handleMove, which adds cells and tells the listener, and onDraw paints the path and dots from
 * the same state. onSizeChanged sets the grid geometry and onAttachedToWindow loads the dot
 * images. The drawn cells, display mode and input flags are written to a saved state and read back
 * from it when the view is recreated.
 */
package com.priritix.applock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.priritix.applock.base.AppConstants;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 unlock pattern grid. A pattern is drawn by touching a dot and dragging across others; the
 * PatternListener hears the start, each dot added, the finished pattern and a cancelled one. The
 * dots are the theme's images (BaseActivity.loadPatternImage). With "lock_is_hide_line" on, the
 * path is drawn only to show a wrong pattern.
 */
public class LockPatternView extends View {
    /**
     * Only the middle 60% of each grid square counts as a hit, so a finger passing between two
     * dots selects neither.
     */
    private static final float HIT_FACTOR = 0.6f;
    /**
     * Each dot is drawn at half the smaller side of a grid square.
     */
    private static final float DOT_FACTOR = 0.5f;
    private static final int WRONG_LINE_COLOR = 0x80FF3030;

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF dotRect = new RectF();
    private final ArrayList<PatternCell> pattern = new ArrayList<>(9);
    /**
     * Holds the same cells as pattern, indexed [row][column], so a repeat check costs one lookup
     * and no list scan.
     */
    private final boolean[][] patternDrawLookup = new boolean[3][3];
    private final boolean hideLine;
    private PatternListener patternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = true;
    private boolean patternInProgress = false;
    private int lineColorRight = 0x80FFFFFF;
    /**
     * Last touch point; while a pattern is in progress, onDraw extends the path from the last dot
     * to here.
     */
    private float inProgressX;
    private float inProgressY;
    /**
     * Zero until the first onSizeChanged, and every hit test and drawing position derives from
     * these.
     */
    private float squareWidth;
    private float squareHeight;
    /**
     * Loaded when the view is attached; onDraw skips any that are null.
     */
    private Bitmap dotNormal;
    private Bitmap dotSelected;
    private Bitmap dotWrong;

    /**
     * One dot of the grid; row and column run 0-2. Equal by value.
     */
    public static final class PatternCell {
        final int row;
        final int column;

        PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PatternCell && ((PatternCell) other).row == row
                    && ((PatternCell) other).column == column;
        }

        @Override
        public int hashCode() {
            // Gives 0-8, one value per valid cell, consistent with equals.
            return row * 3 + column;
        }
    }

    /**
     * How the drawn pattern is shown: as being drawn or right, or as wrong.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface PatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternProgress(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Read once here, so a later change to the setting applies only to views created
        // afterwards.
        hideLine = new PreferenceStore(context).getBoolean(AppConstants.lockIsHideLineKey);
    }

    public void setOnPatternListener(PatternListener patternListener) {
        this.patternListener = patternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * Colour of the path while the pattern is being drawn or shown as right.
     */
    public void setLineColorRight(int lineColorRight) {
        this.lineColorRight = lineColorRight;
        invalidate();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // Redraws at once so the path colour and the selected dots switch between the normal and
        // wrong look.
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Also returns the display mode to Correct, so a wrong pattern's colouring does not carry into
     * the next try.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : patternDrawLookup) {
            row[0] = row[1] = row[2] = false;
        }
        patternInProgress = false;
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dotNormal = BaseActivity.loadPatternImage("pattern_dot_normal");
        dotSelected = BaseActivity.loadPatternImage("pattern_dot_selected");
        dotWrong = BaseActivity.loadPatternImage("pattern_dot_wrong");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With a 300x300 view and no padding each square is 100, and the stroke is 10.
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
        pathPaint.setStrokeWidth(Math.min(squareWidth, squareHeight) * 0.1f);
    }

    private float centerX(int column) {
        // Column 2 with no padding and a square of 100 has its centre at 250.
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    /**
     * The row or column whose dot area holds the point, or -1.
     */
    private static int hitIndex(float point, float start, float square) {
        for (int i = 0; i < 3; i++) {
            float center = start + i * square + square / 2f;
            // Example with a square of 100 and no padding: the centres are 50, 150 and 250 with a
            // tolerance of 30, so x = 70 hits column 0 while x = 90 hits nothing.
            if (Math.abs(point - center) <= square * HIT_FACTOR / 2f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            // Returning false leaves the event unconsumed, so while input is disabled no gesture
            // starts here.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch throws away the previous pattern, including a wrong one still on
                // screen.
                clearPattern();
                handleMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Batched points between two move events are replayed first, so a fast swipe
                // cannot skip over a dot.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                handleMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    patternInProgress = false;
                    // The listener gets a copy, so a later clearPattern on this view does not
                    // empty the list it was handed.
                    patternListener.onPatternDetected(new ArrayList<>(pattern));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel that selected no dot has nothing to clear and sends no callback.
                if (patternInProgress) {
                    clearPattern();
                    patternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Adds the dot under the finger, and first the dot it jumped over in a straight or diagonal
     * line, when not yet in the pattern.
     */
    private void handleMove(float x, float y) {
        inProgressX = x;
        inProgressY = y;
        int row = hitIndex(y, getPaddingTop(), squareHeight);
        int column = hitIndex(x, getPaddingLeft(), squareWidth);
        // A point outside every dot area, or on a dot already chosen, changes nothing but the
        // trailing line end.
        if (row >= 0 && column >= 0 && !patternDrawLookup[row][column]) {
            if (!patternInProgress) {
                patternInProgress = true;
                displayMode = DisplayMode.Correct;
                patternListener.onPatternStart();
            }
            if (!pattern.isEmpty()) {
                PatternCell last = pattern.get(pattern.size() - 1);
                int dRow = row - last.row;
                int dColumn = column - last.column;
                // From (0,0) to (0,2) the gap is (0,1), and to (2,2) it is (1,1). When no dot lies
                // between, as for (0,0) to (0,1) or (2,1), the gap falls back to the last cell,
                // which is always already marked, so nothing extra is added.
                int gapRow = Math.abs(dRow) == 2 && Math.abs(dColumn) != 1 ? last.row + dRow / 2 : last.row;
                int gapColumn = Math.abs(dColumn) == 2 && Math.abs(dRow) != 1 ? last.column + dColumn / 2 : last.column;
                if (!patternDrawLookup[gapRow][gapColumn]) {
                    addCell(gapRow, gapColumn);
                }
            }
            addCell(row, column);
            if (tactileFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            // Gets the live list, not a copy, so it changes as more dots are added.
            patternListener.onPatternProgress(pattern);
        }
        invalidate();
    }

    private void addCell(int row, int column) {
        patternDrawLookup[row][column] = true;
        pattern.add(new PatternCell(row, column));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean wrong = displayMode == DisplayMode.Wrong;
        // With hideLine on, the path is drawn only in Wrong mode.
        if (!pattern.isEmpty() && (!hideLine || wrong)) {
            pathPaint.setColor(wrong ? WRONG_LINE_COLOR : lineColorRight);
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (patternInProgress) {
                path.lineTo(inProgressX, inProgressY);
            }
            canvas.drawPath(path, pathPaint);
        }
        // With a square of 100 this is 25, so each dot fills a 50x50 box around its centre.
        float half = Math.min(squareWidth, squareHeight) * DOT_FACTOR / 2f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // A dot not in the pattern uses the normal image, and a chosen one uses the wrong
                // or selected image depending on the display mode.
                Bitmap dot = !patternDrawLookup[row][column] ? dotNormal : wrong ? dotWrong : dotSelected;
                if (dot != null) {
                    dotRect.set(centerX(column) - half, centerY(row) - half, centerX(column) + half, centerY(row) + half);
                    canvas.drawBitmap(dot, null, dotRect, null);
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        StringBuilder cells = new StringBuilder();
        for (PatternCell cell : pattern) {
            // Saves each cell as a 0-8 digit, not the 1-9 digits of PatternStorage; (2,1) becomes
            // '7'.
            cells.append(cell.row * 3 + cell.column);
        }
        return new LockPatternViewSavedState(super.onSaveInstanceState(), cells.toString(),
                displayMode.ordinal(), inputEnabled, tactileFeedbackEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        LockPatternViewSavedState savedState = (LockPatternViewSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restored cells are added to an empty pattern, so none from before the restore stay.
        clearPattern();
        for (char cell : savedState.serializedPattern.toCharArray()) {
            // '7' gives row 7 / 3 = 2 and column 7 % 3 = 1, the inverse of the saved encoding.
            addCell((cell - '0') / 3, (cell - '0') % 3);
        }
        // The mode is saved by ordinal, so reordering DisplayMode would restore the wrong mode
        // from saved state.
        displayMode = DisplayMode.values()[savedState.displayMode];
        inputEnabled = savedState.inputEnabled;
        tactileFeedbackEnabled = savedState.tactileFeedbackEnabled;
    }

    /**
     * The drawn cells (as row * 3 + column digits), display mode and input settings.
     */
    public static class LockPatternViewSavedState extends BaseSavedState {
        public static final Parcelable.Creator<LockPatternViewSavedState> CREATOR = new LockPatternViewSavedStateCreator();
        final String serializedPattern;
        final int displayMode;
        final boolean inputEnabled;
        final boolean tactileFeedbackEnabled;

        LockPatternViewSavedState(Parcelable superState, String serializedPattern, int displayMode,
                                  boolean inputEnabled, boolean tactileFeedbackEnabled) {
            super(superState);
            this.serializedPattern = serializedPattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
            this.tactileFeedbackEnabled = tactileFeedbackEnabled;
        }

        /**
         * Fields are read in the order writeToParcel writes them, and both must change together.
         */
        LockPatternViewSavedState(Parcel in) {
            super(in);
            serializedPattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
            tactileFeedbackEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(serializedPattern);
            dest.writeInt(displayMode);
            // Booleans are written as ints 1 and 0, which the Parcel constructor turns back by
            // testing for nonzero.
            dest.writeInt(inputEnabled ? 1 : 0);
            dest.writeInt(tactileFeedbackEnabled ? 1 : 0);
        }
    }
}
