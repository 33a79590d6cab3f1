/*
 * Draws a 3x3 unlock-pattern grid and turns touch drags into an ordered list of Cell objects,
 * reporting progress to a PatternCallback. Touch events go from onTouchEvent to handleDown,
 * handleMove and handleUp, which use checkForNewHit to append cells to pattern and mark them in
 * cellSelected. onDraw reads those two structures, together with displayMode, to paint circles,
 * the connecting path, direction arrows and button bitmaps. Bitmaps come from a KeypadBitmaps
 * theme when one is set and otherwise from app resources, and their largest size drives measuring,
 * hit bands and scaling. Animate mode replays a stored pattern step by step from a start time, and
 * SavedState keeps the pattern and flags across a configuration change.
 */
package com.garbenia.moon.lock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.wellavio.daily.R;
import com.wellavio.daily.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LockPatternView extends View {

    /**
     * Optional theme; while it is null every bitmap comes from the resource-loaded fields and no
     * color filter is applied to any bitmap.
     */
    private KeypadBitmaps theme;

    /**
     * Selects the sizing rule in onMeasure; initPaints sets it to 0, the
     * square-grid-with-vertical-padding case.
     */
    private int layoutMode;
    /**
     * Starting per-step duration in milliseconds for Animate mode, used until setAnimationDuration
     * divides a total over the steps.
     */
    private final static int DEFAULT_ANIM_DURATION = 700;

    public static int DEFAULT_COLUMNS = 4;
    /**
     * Shift that centres a square grid inside a non-square view; set in onSizeChanged and added to
     * every cell coordinate.
     */
    private float offsetX;
    private float offsetY;

    private boolean captureLocation;
    /**
     * Screen position from getLocationOnScreen, filled in onLayout only while captureLocation is
     * true; null means coordinates are reported in view space.
     */
    private int[] screenLocation;

    // Bitmaps
    protected static final BitmapFactory.Options BITMAP_OPTIONS = new BitmapFactory.Options();

    static {
        // Mutable decoding is only requested on API 11 and up, where inMutable exists; every
        // loadBitmap call shares these options.
        if(Build.VERSION.SDK_INT >= 11) {
            BITMAP_OPTIONS.inMutable = true;
        }
    }

    // Attributes
    protected int defaultColorRes = R.color.lock_default;
    protected int pathColorRes = R.color.lock_incorrect;
    protected int btnDefaultRes = R.drawable.jb_default;
    protected int btnPressedRes = R.drawable.jb_pressed;
    protected int btnIncorrectRes = R.drawable.jb_incorrect;
    protected int circleIncorrectRes = R.drawable.circle_incorrect;
    protected int circleDefaultRes = R.drawable.circle_default;
    protected int circlePressedRes = R.drawable.circle_pressed;

    /**
     * Colors copied from the theme in setTheme and reloadTheme; the paints hold the values
     * actually drawn with.
     */
    private int pathColor = 0;
    private int errorColor = 0;

    /**
     * Position of a cell's centre inside its cell, as a fraction of width and height, where 0.5 is
     * the middle. setTheme replaces them with the theme's pivot values; columnToX, rowToY and
     * rowForY all use them.
     */
    private float cellXRatio = 0.5f;
    private float cellYRatio = 0.5f;

    private boolean themeOverridden = false;

    /**
     * Rows and columns are both GRID_SIZE, so CELL_COUNT is 9; Cell.CELLS, cellSelected and
     * pressCounts are all sized from it.
     */
    public static final int GRID_SIZE = 3;
    public static final int CELL_COUNT = GRID_SIZE*GRID_SIZE;
    /** Fewest cells a new pattern may have. */
    public static final int MIN_PATTERN_LENGTH = 4;

    /**
     * Largest width and height over all cell-state bitmaps, from computeMaxBitmapSize. Every
     * bitmap is laid out in a box of this size and scaled down, never up, when the cell is
     * smaller.
     */
    private int bitmapMaxWidth;
    private int bitmapMaxHeight;

    private Paint bitmapPaint = new Paint();
    private Paint pathPaint = new Paint();
    private Paint errorPaint = new Paint();
    /**
     * Number of redraw steps the Wrong display fades over; wrongFadeCounter counts down from it in
     * onDraw, and the alpha formulas map the counter from full opacity at 15 to zero at 0.
     */
    private int WRONG_FADE_DURATION = 15;
    private int wrongFadeCounter = 0;

    private Bitmap circleDefaultBitmap;
    private Bitmap circlePressedBitmap;
    private Bitmap btnDefaultBitmap;
    private Bitmap btnPressedBitmap;
    private Bitmap btnIncorrectBitmap;
    private Bitmap circleIncorrectBitmap;
    private Bitmap arrowBitmap;
    private Bitmap arrowIncorrectBitmap;

    private int[][] randomGrid;
    /**
     * Per-cell count of frames drawn while the cell is selected; drawButton turns it into an
     * animation frame, and setTheme zeroes it.
     */
    private int[][] pressCounts;

    /**
     * elapsedRealtime value when Animate mode began; onDraw measures elapsed time from it.
     */
    private long animationStartTime;
    private boolean dirty = false;

    /** Represents an entry pattern. */
    private ArrayList pattern = new ArrayList(CELL_COUNT);
    /**
     * Mirror of pattern for quick membership tests, indexed [row][column]. findCellAt skips marked
     * cells, so a cell enters the pattern at most once. In Animate mode onDraw rewrites it to show
     * only the cells reached so far.
     */
    private boolean[][] cellSelected = new boolean[GRID_SIZE][GRID_SIZE];
    /**
     * Size of one grid cell in pixels, set in onSizeChanged; equal in both directions when the
     * grid has been centred.
     */
    private float cellWidth;
    private float cellHeight;

    /**
     * End of the rubber-band line: the latest finger position while drawing, or the interpolated
     * point during Animate. -1 until the first touch.
     */
    private float lastTouchX = -1;
    private float lastTouchY = -1;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * When true the path is not drawn and selected circles and buttons look unselected, except
     * that buttons still show the pattern in Wrong mode.
     */
    private boolean inStealthMode = false;
    /**
     * Draw direction arrows between consecutive cells; on by default.
     */
    private boolean inArrowMode = true;
    /**
     * Haptic tap on each newly touched cell, forced even when the system setting is off because
     * both ignore flags are passed.
     */
    private boolean tactileFeedback = false;
    /**
     * True from a touch that has hit a cell until the lift or cancel; selects the pressed bitmaps
     * and the trailing rubber-band segment.
     */
    private boolean patternInProgress = false;
    /**
     * Path stroke width as a fraction of cellWidth; handleMove pads its dirty rectangle by half of
     * it so the whole stroke is repainted.
     */
    private float invalidateFactor = 0.1f;

    /**
     * Path opacity out of 255, about 40 percent; the Wrong fade scales it down to zero.
     */
    private final int PATH_ALPHA = 102;

    /**
     * Fraction of a cell's size that counts as a hit. With 0.6 a 100 px cell accepts touches in a
     * 60 px band, and the 40 px between bands hits nothing, so a drag can cross the gaps without
     * picking up neighbours.
     */
    private float hitRadiusRatio = 0.6f;

    /**
     * Rewound and rebuilt on every onDraw rather than reallocated.
     */
    private final Path linePath = new Path();
    private PatternCallback patternListener;

    /**
     * handleMove keeps the previous move's dirty area here so the next invalidate also covers
     * where the old rubber band was drawn.
     */
    private final Rect fullDirtyRect = new Rect();
    private final Rect dirtyRect = new Rect();

    /**
     * Reused on every draw call; each is fully reset by setTranslate before its pre-operations.
     */
    private final Matrix arrowMatrix = new Matrix();
    private final Matrix circleMatrix = new Matrix();
    private final Matrix btnMatrix = new Matrix();
    /**
     * Vertical padding computed in onMeasure for layout mode 0, separate from View padding;
     * onSizeChanged subtracts both from the height and rowToY adds paddingTop.
     */
    private int paddingTop = 0;
    private int paddingBottom = 0;

    /**
     * Set once a non-repeating animation has reported onPatternStart, so the callback fires once
     * per run; cleared by endAnimation and resetPattern.
     */
    private boolean animationStarted = false;
    /**
     * When true Animate loops forever and the animation listener receives no callbacks at all.
     */
    private boolean animationRepeat = true;

    private int animationStepDuration = DEFAULT_ANIM_DURATION;

    /**
     * Same value as bitmapMaxWidth; drawCircle reads the box size through this and
     * getBitmapHeight.
     */
    protected int getBitmapWidth() {
        return bitmapMaxWidth;
    }

    protected int getBitmapHeight() {
        return bitmapMaxHeight;
    }

    /**
     * Allocates pressCounts and runs the init hook before reading attributes, so an overriding
     * hook already sees the counters. The lockUseDefaultStyle attribute may run applyDefaultStyle,
     * and initPaints comes last so it loads bitmaps from whatever resource ids those steps left in
     * the *Res fields.
     */
    public LockPatternView(Context context, AttributeSet attrs) {

        super(context, attrs);

        offsetX = 0f;
        offsetY = 0f;
	    pressCounts = new int[GRID_SIZE][GRID_SIZE];

        init();

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.LockPatternView);
        boolean useDefaultStyle = a.getBoolean(R.styleable.LockPatternView_lockUseDefaultStyle, false);
        if(useDefaultStyle) {
            applyDefaultStyle();
        }
        a.recycle();

        initPaints();
    }

    /**
     * Code-only constructor; with null attributes lockUseDefaultStyle reads as false, so the
     * default style is not applied.
     */
    public LockPatternView(Context context) {
        this(context, null);
    }

    /**
     * Configures both path paints as round-capped strokes and loads the fallback bitmaps. For the
     * path color and the default and pressed button and circle bitmaps, a resource from the window
     * theme attribute is preferred when it resolves to a nonzero id and themeOverridden is false;
     * otherwise the *Res fields are used. The incorrect circle and both arrows always come from
     * fixed drawables. computeMaxBitmapSize runs last because it measures these bitmaps.
     */
    private void initPaints() {
        layoutMode = 0;
        setClickable(true);

        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        if (WindowUtils.getThemeResId(getContext(), R.attr.pattern_color) != 0 && !themeOverridden) {
            pathPaint.setColor(getContext().getResources().getColor(WindowUtils.getThemeResId(getContext(), R.attr.pattern_color)));
        } else {
            pathPaint.setColor(getContext().getResources().getColor(defaultColorRes));
        }
        // setColor also sets alpha from the color, so PATH_ALPHA has to be applied after it.
        pathPaint.setAlpha(PATH_ALPHA);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        errorPaint.setAntiAlias(true);
        errorPaint.setDither(true);
        errorPaint.setColor(getContext().getResources().getColor(pathColorRes));
        errorPaint.setAlpha(PATH_ALPHA);
        errorPaint.setStyle(Paint.Style.STROKE);
        errorPaint.setStrokeJoin(Paint.Join.ROUND);
        errorPaint.setStrokeCap(Paint.Cap.ROUND);

        if (WindowUtils.getThemeResId(getContext(), R.attr.keypad_button_default) != 0 && !themeOverridden) {
            btnDefaultBitmap = loadBitmap(WindowUtils.getThemeResId(getContext(),  R.attr.keypad_button_default));
        }else {
            btnDefaultBitmap = loadBitmap(btnDefaultRes);
        }

        if (WindowUtils.getThemeResId(getContext(), R.attr.keypad_button_pressed) != 0 && !themeOverridden) {
            btnPressedBitmap = loadBitmap(WindowUtils.getThemeResId(getContext(), R.attr.keypad_button_pressed));
        }else {
            btnPressedBitmap = loadBitmap(btnPressedRes);
        }

        if (WindowUtils.getThemeResId(getContext(), R.attr.keypad_button_incorrect) != 0  && !themeOverridden) {
            btnIncorrectBitmap = loadBitmap(WindowUtils.getThemeResId(getContext(), R.attr.keypad_button_incorrect));
        }else {
            btnIncorrectBitmap = loadBitmap(btnIncorrectRes);
        }

        if (WindowUtils.getThemeResId(getContext(), R.attr.keypad_circle_default) != 0  && !themeOverridden) {
            circleDefaultBitmap = loadBitmap(WindowUtils.getThemeResId(getContext(), R.attr.keypad_circle_default));
        }else {
            circleDefaultBitmap = loadBitmap(circleDefaultRes);
        }

        if (WindowUtils.getThemeResId(getContext(), R.attr.keypad_circle_pressed) != 0  && !themeOverridden) {
            circlePressedBitmap = loadBitmap(WindowUtils.getThemeResId(getContext(), R.attr.keypad_circle_pressed));
        }else {
            circlePressedBitmap = loadBitmap(circlePressedRes);
        }

        circleIncorrectBitmap = loadBitmap(circleIncorrectRes);
        arrowBitmap = loadBitmap(R.drawable.arrow_default);
        arrowIncorrectBitmap = loadBitmap(R.drawable.arrow_incorrect);

        computeMaxBitmapSize();
    }


    /**
     * Grows bitmapMaxWidth and bitmapMaxHeight to the largest bitmap over every CellState, through
     * getCellBitmap so theme bitmaps count when a theme is set. It only takes maxima, so a fresh
     * measurement needs both fields zeroed first, as setTheme does. Example: bitmaps of 180x180
     * and 200x160 give 200x180.
     */
    private void computeMaxBitmapSize() {
        CellState[] states = CellState.copyValues();
        for (CellState state : states) {
            Bitmap bitmap = getCellBitmap(state);
            if(bitmap != null) {
                bitmapMaxWidth = Math.max(bitmapMaxWidth, bitmap.getWidth());
                bitmapMaxHeight = Math.max(bitmapMaxHeight, bitmap.getHeight());
            }
        }
    }

    /**
     * Empty hook called from the constructor before attributes and paints are set up; subclasses
     * may override it.
     */
    protected void init() {
    }

    /**
     * Empty here; runs only when lockUseDefaultStyle is true, before initPaints reads the resource
     * fields.
     */
    private void applyDefaultStyle() {
    }

    /**
     * Decodes a drawable with the shared BITMAP_OPTIONS; BitmapFactory returns null when decoding
     * fails, and computeMaxBitmapSize skips null bitmaps.
     */
    Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(getContext().getResources(), resId,BITMAP_OPTIONS);
    }

    public boolean isInStealthMode() {
        return inStealthMode;
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedback;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    public void setInArrowMode(boolean b) {
        inArrowMode = b;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        tactileFeedback = tactileFeedbackEnabled;
    }

    public void setOnPatternListener(PatternCallback patternListener) {
        this.patternListener = patternListener;
    }

    /**
     * Set the pattern explicitely (rather than waiting for the user to input a pattern).
     *
     * @param displayMode How to display the pattern.
     * @param pattern The pattern.
     */
    public void setPattern(DisplayMode displayMode, List pattern) {
        // Ends a running one-shot animation first, then copies the given Cells into pattern and
        // marks each in cellSelected; every element must be a Cell or the cast fails, and the
        // caller's list is copied, not kept. setDisplayMode runs last because Animate mode needs
        // the new pattern to be non-empty and starts its clock there.
        stopAnimationIfRunning();

        this.pattern.clear();
        this.pattern.addAll(pattern);
        clearCellSelection();

        for (Object aPattern : pattern) {
            Cell cell = (Cell) aPattern;
            cellSelected[cell.getRow()][cell.getColumn()] = true;
        }

        setDisplayMode(displayMode);
    }

    /**
     * Set the display mode of the current pattern.  This can be useful, for instance, after detecting
     * a pattern to tell this view whether change the in progress result to correct or wrong.
     *
     * @param displayMode The display mode.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        // Setting Wrong restarts the fade at full strength. Setting Animate starts the replay
        // clock, puts the rubber-band end on the first cell's centre and clears the selection so
        // the replay begins with no lit cells; it throws IllegalStateException on an empty
        // pattern. Every mode triggers a full redraw.
        this.displayMode = displayMode;
        if (displayMode == DisplayMode.Wrong) {
            wrongFadeCounter = WRONG_FADE_DURATION;
        }

        if (displayMode == DisplayMode.Animate) {
            if (pattern.size() == 0) {
                throw new IllegalStateException("you must have a pattern to " +
                        "animate if you want to set the display mode to animate");
            }
            animationStartTime = SystemClock.elapsedRealtime();
            final Cell first = (Cell) pattern.get(0);
            lastTouchX = columnToX(first.column);
            lastTouchY = rowToY(first.row);
            clearCellSelection();
        }
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Shallow copy: the list is new but holds the same shared Cell instances, so callers can
     * change the list without touching the view's pattern.
     */
    public List getPattern() {
	    return (List) pattern.clone();
    }

    private void notifyPatternCellAdded() {
        if (patternListener != null) {
            // The callback receives the live pattern list, not a copy.
            patternListener.onPatternCellAdded(pattern);
        }
    }


    private void notifyPatternBegin() {
        if (patternListener != null) {
            patternListener.onPatternBegin();
        }
    }

    private void notifyPatternDetected() {
        if (patternListener != null) {
            patternListener.onPatternDetected(pattern);
        }
    }

    private void notifyPatternReset() {
        if (patternListener != null) {
            patternListener.onPatternReset();
        }
    }

    /**
     * Clear the pattern.
     */
    public void clearPattern() {
        // Public entry to resetPattern; unlike a touch cancel it does not call onPatternReset on
        // the listener.
        resetPattern();
    }

    /**
     * Reset all pattern state.
     */
    private void resetPattern() {
        // Drops the pattern and selection, returns to Correct mode and clears the
        // animation-started flag without notifying any listener; handleDown relies on this to
        // start each gesture from an empty pattern.
        animationStarted = false;
        pattern.clear();
        clearCellSelection();
        displayMode = DisplayMode.Correct;
        initRandomGrid();
        invalidate();
    }

    private void clearCellSelection() {
        for (int i = 0; i < GRID_SIZE; i++) {
            for (int j = 0; j < GRID_SIZE; j++) {
                cellSelected[i][j] = false;
            }
        }
    }

    /**
     * Disable input.
     */
    public void disableInput() {
        // While disabled onTouchEvent returns false for every event, so touches go unconsumed and
        // the current pattern is left as it is.
        inputEnabled = false;
    }

    /**
     * Enable input.
     */
    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * Splits the size, minus the vertical padding from onMeasure, into a 3x3 grid. When a cell is
     * smaller than the largest bitmap in either direction and the view is not square, both cell
     * sizes drop to the smaller one and the grid is centred on the longer axis. Example: w=600,
     * h=400, no padding gives cells 200 by 133.3; with 200 px bitmaps they become 133.3 square,
     * offsetX=100 and offsetY=0. Otherwise cells may be non-square and both offsets are zero.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int width = w;
        final int height = h - paddingTop - paddingBottom;
        cellWidth = width / (float)GRID_SIZE;
        cellHeight = height / (float)GRID_SIZE;

        if ((cellWidth < bitmapMaxWidth || cellHeight < bitmapMaxHeight) && w != h) {
            // must be centered
            int min = Math.abs(width - height);
            offsetX = width > height ? min /2f : 0f;
            offsetY = height > width ? min /2f : 0f;

            float minCell = Math.min(cellWidth, cellHeight);
            cellHeight = cellWidth = minCell;
        } else {
            offsetX = 0f;
            offsetY = 0f;
        }
    }

    /**
     * Records the view's screen position after each layout while capture is on, so getLastX,
     * getLastY and the animation listener get screen coordinates; the array is allocated once and
     * reused.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (captureLocation) {
            if (screenLocation == null) {
                screenLocation = new int[2];
            }
            getLocationOnScreen(screenLocation);
        }
    }

    public float getCellWidth() {
        return cellWidth;
    }

    public float getMaxBitmapWidth() {
        return bitmapMaxWidth;
    }

    public float getMaxBitmapHeight() {
        return bitmapMaxHeight;
    }

    /**
     * Only an UNSPECIFIED spec uses the intrinsic hint; AT_MOST, EXACTLY and any other mode take
     * the spec size as is, and onMeasure then caps the result with its own min calls.
     */
    private int resolveDimension(int measureSpec, int intrinsicSize) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                /* we're free to have what we want. use intrinsic size */
                result = intrinsicSize;
                break;
            case MeasureSpec.AT_MOST:
                // All the space offered, but never more
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                // must be this size
                result = specSize;
                break;
            default:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Room for one largest bitmap per column.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return bitmapMaxWidth * GRID_SIZE ;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return bitmapMaxWidth * GRID_SIZE ;
    }

    /**
     * Preferred size: 82 percent of the offered size, but at least three bitmap widths and at most
     * one and a half times that. Example: offered 1000 px with 200 px bitmaps gives expected 600,
     * 0.82*1000=820, max 820, cap 900, result 820.
     */
    private int computeWidthHint(int rawWidth) {
        final int rawSize = MeasureSpec.getSize(rawWidth);
        final int expectedSize = bitmapMaxWidth * GRID_SIZE;
        int result = Math.min(Math.max((int) (rawSize * 0.82), expectedSize), (int) (expectedSize  * 1.5));
        return result;
    }

    /**
     * Same formula as computeWidthHint; onMeasure passes it the width spec, so both hints come out
     * equal.
     */
    private int computeHeightHint(int rawWidth) {
        final int rawSize = MeasureSpec.getSize(rawWidth);
        final int expectedSize = bitmapMaxWidth * GRID_SIZE;
        int result = Math.min(Math.max((int) (rawSize * 0.82), expectedSize), (int) (expectedSize  * 1.5));
        return result;
    }

    /**
     * In layout mode 0 the view becomes a square of the smaller capped side, plus extra height
     * equal to half of the spare measured height, split evenly into paddingTop and paddingBottom.
     * Example: hints 820, exact specs 1000 wide and 1400 high: both capped sides are 820,
     * thisPadding=(1400-820)/2=290, the result is 820 by 1110 and each padding is 145. Mode 1
     * limits the height to the width, mode 2 the width to the height, mode 3 keeps the resolved
     * sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = computeWidthHint(widthMeasureSpec);
        int defaultHeight = computeHeightHint(widthMeasureSpec);

        int measuredWidth = resolveDimension(widthMeasureSpec, defaultWidth);
        int measuredHeight = resolveDimension(heightMeasureSpec, defaultHeight);

        int thisPadding;
        int widthMsre, heightMsre;
        switch (layoutMode) {
            case 0:
                widthMsre = Math.min(defaultWidth,measuredWidth);
                heightMsre = Math.min(defaultHeight,measuredHeight);
                thisPadding = measuredHeight != defaultHeight ? (measuredHeight - heightMsre) /2 :0;
                measuredWidth = Math.min(widthMsre,heightMsre);
                measuredHeight = measuredWidth + thisPadding;
                paddingTop = thisPadding / 2;
                paddingBottom = thisPadding / 2;
                break;
            case 1:
                measuredHeight = Math.min(measuredWidth,measuredHeight);
                break;
            case 2:
                measuredWidth = Math.min(measuredWidth,measuredHeight);
                break;
            case 3:
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Turns a touch point into pattern additions and returns the newly touched cell, or null when
     * the point hit no unselected cell. When a pattern exists, a cell jumped over in a straight or
     * diagonal line is added before the touched one: last (0,0) to touched (0,2) adds (0,1), and
     * (0,0) to (2,2) adds (1,1).
     */
    private Cell checkForNewHit(float x, float y) {
        Cell cell = null;
        Cell touchedCell = findCellAt(x, y);
        if (touchedCell != null) {
            if (!pattern.isEmpty()) {
                Cell lastCell = (Cell) pattern.get(pattern.size() - 1);
                int rowDelta = touchedCell.row - lastCell.row;
                int columnDelta = touchedCell.column - lastCell.column;
                int row = lastCell.row;
                int column = lastCell.column;
                // a cell jumped over in a straight line is added as well
                if (Math.abs(rowDelta) == 2 && Math.abs(columnDelta) != 1) {
                    row = lastCell.row + ((rowDelta > 0) ? 1 : -1);
                }
                if (Math.abs(columnDelta) == 2 && Math.abs(rowDelta) != 1) {
                    column = lastCell.column + ((columnDelta > 0) ? 1 : -1);
                }
                cell = Cell.of(row, column);
            }
            // When nothing was jumped, as with (0,0) to (1,0) or a knight-like (0,0) to (2,1), the
            // computed cell equals the last cell, which is already selected, so this check keeps
            // it from being added twice.
            if (cell != null && !cellSelected[cell.row][cell.column]) {
                addCell(cell);
            }
            addCell(touchedCell);
            // Haptics fire once per touched cell, even when a jumped-over cell was also added.
            if (tactileFeedback) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            cell = touchedCell;
        }
        return cell;
    }

    /**
     * Keeps pattern and cellSelected in step and notifies for every cell, including cells added
     * because they were jumped over.
     */
    private void addCell(Cell cell) {
        cellSelected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        notifyPatternCellAdded();
    }

    /**
     * The column is looked up only when a row band was hit; an already selected cell counts as no
     * hit.
     */
    private Cell findCellAt(float x, float y) {
        Cell cell = null;
        int row = rowForY(y);
        if (row >= 0) {
            int column = columnForX(x);
            if (column >= 0 && !cellSelected[row][column]) {
                cell = Cell.of(row, column);
            }
        }
        return cell;
    }

    /**
     * Unlike findCellAt, reports true for selected cells too; it only checks that the point falls
     * in both a row band and a column band.
     */
    public boolean hasCellAt(float x, float y) {
        int rowExists = rowForY(y);
        int clmnExists = columnForX(x);
        return rowExists >= 0 && clmnExists >= 0;
    }

    /**
     * Each row's hit band is hitRadiusRatio of the cell height, centred on the row's centre line
     * from rowToY. Example: cellHeight 100, no padding or offset, ratios 0.5 and 0.6: hitSize 60,
     * bands 20-80, 120-180 and 220-280, so y=100 returns -1.
     */
    private int rowForY(float y) {
        float hitSize = cellHeight * hitRadiusRatio;
        float offset = paddingTop + offsetY + (cellHeight * cellYRatio) - hitSize /2;
        for (int i = 0; i < GRID_SIZE; i++) {
            float hitTop = offset + cellHeight * i;
            if (y >= hitTop && y <= hitTop + hitSize) return i;
        }
        return -1;
    }

    /**
     * Column bands have the same 60 percent width, centred on the middle of each cell; for
     * cellWidth 100 and no offset they are 20-80, 120-180 and 220-280.
     */
    private int columnForX(float x) {
        float hitSize = cellWidth * hitRadiusRatio;
        float offset = (cellWidth - hitSize) / 2f + offsetX;
        for (int i = 0; i < GRID_SIZE; i++) {
            float hitLeft = offset + cellWidth * i;
            if (x >= hitLeft && x <= hitLeft + hitSize) return i;
        }
        return -1;
    }

    /**
     * getAction is read without masking, so multi-touch pointer actions fall to default and return
     * false. A cancel clears the pattern and, unlike clearPattern, tells the listener through
     * onPatternReset.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        if (!inputEnabled || !isEnabled()) {
            result = false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(event);
                    break;

                case MotionEvent.ACTION_UP:
                    handleUp(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    patternInProgress = false;
                    resetPattern();
                    notifyPatternReset();
                    break;
                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    /**
     * Checks each batched historical point before the current one, so cells passed between two
     * delivered events still get hit. For repainting it builds a rectangle around the segment from
     * the last pattern cell to the point, padded by half the stroke width and widened to the full
     * cell box of a new hit, and invalidates it together with the previous move's rectangle so the
     * old rubber band is erased.
     */
    private void handleMove(MotionEvent event) {

        // Half the path stroke width: a 200 px cell gives a 20 px stroke and 10 px of padding.
        final float halfHitSize = cellWidth * invalidateFactor * 0.5f;
        boolean invalidateNeeded = false;
        final int historySize = event.getHistorySize();
        dirtyRect.setEmpty();
        for (int i = 0; i < historySize + 1; i++) {
            float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            Cell hitCell = checkForNewHit(x, y);

            final int patternSize = pattern.size();
            // A size of 1 right after a hit means the pattern began during this move because
            // handleDown missed every cell.
            if (hitCell != null && patternSize == 1) {
                patternInProgress = true;
                notifyPatternBegin();
            }

            // note current x and y for rubber banding of in progress patterns
            final float dx = Math.abs(x - lastTouchX);
            final float dy = Math.abs(y - lastTouchY);
            if (dx >= 0f  || dy >= 0f ) {
                invalidateNeeded = true;
            }

            if(patternInProgress && patternSize > 0) {
                final ArrayList pattern = this.pattern;
                final Cell lastCell = (Cell) pattern.get(patternSize - 1);
                float lastCellCenterX = columnToX(lastCell.column);
                float lastCellCenterY = rowToY(lastCell.row);

                // Invalidate between the pattern's new cell and the pattern's previous cell
                float left = Math.min(lastCellCenterX, x) - halfHitSize;
                float right = Math.max(lastCellCenterX, x) + halfHitSize;
                float top = Math.min(lastCellCenterY, y) - halfHitSize;
                float bottom = Math.max(lastCellCenterY, y) + halfHitSize;

                // Invalidate between the pattern's new cell and the previous hitCell we added to the pattern
                if (hitCell != null) {
                    float width = cellWidth * 0.5f;
                    float height = cellHeight * 0.5f;
                    float hitCellCenterX = columnToX(hitCell.column);
                    float hitCellCenterY = rowToY(hitCell.row);
                    left = Math.min(hitCellCenterX - width, left);
                    right = Math.max(hitCellCenterX + width, right);
                    top = Math.min(hitCellCenterY - height, top);
                    bottom = Math.max(hitCellCenterY + height, bottom);
                }

                dirtyRect.union(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
            }
        }
        // Stored after the loop so onDraw and the next move use the newest point as the
        // rubber-band end.
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        if (invalidateNeeded) {
            // fullDirtyRect still holds the previous move's area: union, invalidate both, then
            // keep only this move's area for next time.
            fullDirtyRect.union(dirtyRect);
            invalidate(fullDirtyRect);
            fullDirtyRect.set(dirtyRect);
        }
    }


    /**
     * A lift with an empty pattern is ignored; otherwise the gesture ends and the listener gets
     * the live pattern. displayMode is left as is, and setDisplayMode can mark the result
     * afterwards.
     */
    private void handleUp(MotionEvent event) {
        if (!pattern.isEmpty()) {
            patternInProgress = false;
            notifyPatternDetected();
            invalidate();
        }
    }

    /**
     * Starts each gesture from an empty pattern through resetPattern, then tests the touch point.
     * A hit begins the pattern in Correct mode; a miss reports onPatternReset and leaves
     * patternInProgress false until a move reaches a cell. Only the first cell's box is
     * invalidated here, on top of resetPattern's full redraw.
     */
    private void handleDown(MotionEvent event) {
        resetPattern();
        final float x = event.getX();
        final float y = event.getY();
        final Cell hitCell = checkForNewHit(x, y);
        if (hitCell != null) {
            patternInProgress = true;
            displayMode = DisplayMode.Correct;
            notifyPatternBegin();
        } else {
            patternInProgress = false;
            notifyPatternReset();
        }
        if (hitCell != null) {
            final float startX = columnToX(hitCell.column);
            final float startY = rowToY(hitCell.row);

            float widthHandle = cellWidth * 0.5f;
            float heightHandle = cellHeight * 0.5f;
            invalidate((int) (startX - widthHandle), (int) (startY - heightHandle),
                    (int) (startX + widthHandle), (int) (startY + heightHandle));
        }
        lastTouchX = x;
        lastTouchY = y;
    }

    /**
     * @param column The column.
     * @return The x coordinate of the center of the column.
     */
    private float columnToX(int column) {
        return offsetX + column * cellWidth + (cellWidth * cellXRatio);
    }

    /**
     * @param row The row.
     * @return The y coordinate of the center of the row.
     */
    private float rowToY(int row) {
        // Unlike columnToX it also adds paddingTop, since the measured padding is only vertical.
        return offsetY + paddingTop + row * cellHeight + (cellHeight * cellYRatio);
    }

    /**
     * Draws in layers: circles for all nine cells, the path, arrows, then buttons, so button
     * bitmaps sit over the path. checkAnimationEnd may switch a finished one-shot animation to
     * Correct before anything is drawn. In Animate each cycle has count+1 steps: 4 cells at 700 ms
     * make 3500 ms; at 2450 ms three cells are lit and the moving end is half way (350 of 700 ms)
     * from the third cell to the fourth. Step zero lights nothing; the last step shows the whole
     * pattern with the end point no longer moving.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final int elapsed = (int) (SystemClock.elapsedRealtime() - animationStartTime);
        checkAnimationEnd(elapsed);
        final ArrayList pattern = this.pattern;
        final int count = pattern.size();
        final boolean[][] drawLookup = cellSelected;

        if (displayMode == DisplayMode.Animate) {
            boolean needToRedraw = false;

            final int oneCycle = (count + 1) * animationStepDuration;
            final int spotInCycle = elapsed % oneCycle;
            final int numCircles = spotInCycle / animationStepDuration;
            // drawLookup is the same array as cellSelected, so each animation frame rewrites the
            // real selection.
            clearCellSelection();
            for (int i = 0; i < numCircles; i++) {
                final Cell cell = (Cell) pattern.get(i);
                drawLookup[cell.getRow()][cell.getColumn()] = true;
            }

            // notify start
            boolean needToUpdateInProgressPoint = numCircles > 0 && numCircles < count;
            notifyAnimationStart(numCircles);

            if (needToUpdateInProgressPoint) {

                final float percentageOfNextCircle =
                        ((float) (spotInCycle % animationStepDuration)) /
                                animationStepDuration;

                final Cell currentCell = (Cell) pattern.get(numCircles - 1);
                final float startX = columnToX(currentCell.column);
                final float startY = rowToY(currentCell.row);

                final Cell nextCell = (Cell) pattern.get(numCircles);
                final float deltaX = (columnToX(nextCell.column) - startX) * percentageOfNextCircle;
                final float deltaY = (rowToY(nextCell.row) - startY) * percentageOfNextCircle;
                lastTouchX = startX + deltaX;
                lastTouchY = startY + deltaY;
                notifyCellAdded((int) lastTouchX, (int) lastTouchY);
            }

            // Keeps redrawing throughout the first cycle, and forever when the animation repeats.
            if (elapsed <= oneCycle || animationRepeat) {
                needToRedraw = true;

            }

            if (needToRedraw) {
                invalidate();
            }
        }

        final float cellWidth = this.cellWidth;
        final float cellHeight = this.cellHeight;

        final float strokeWidth = invalidateFactor * cellWidth;
        pathPaint.setStrokeWidth(strokeWidth);
        errorPaint.setStrokeWidth(strokeWidth);

        Path currentPath = linePath;
        currentPath.rewind();

        // Bitmap filtering is forced on for the scaled bitmaps; the previous flag is restored at
        // the end of onDraw.
        boolean isFilter = (bitmapPaint.getFlags() & Paint.FILTER_BITMAP_FLAG) != 0;
        bitmapPaint.setFilterBitmap(true);

        final int verticalOffset = paddingTop + (int) offsetY;
        final int horizontalOffset = (int) offsetX;

        for (int i = 0; i < GRID_SIZE; i++) {
            float currentY = verticalOffset + i * cellHeight;
            for (int j = 0; j < GRID_SIZE; j++) {
                final float currentX = horizontalOffset + j * cellWidth;
                final boolean selected = drawLookup[i][j];
                drawCircle(canvas, (int) currentX, (int) currentY, selected);
            }
        }

        final boolean showPath = !inStealthMode;

        if (showPath) {
            boolean anyCircles = false;
            for (int i = 0; i < count; i++) {
                final Cell cell = (Cell) pattern.get(i);

                // only draw the part of the pattern stored in
                // the lookup table (this is only different in the case
                // of animation).
                if (!drawLookup[cell.row][cell.column]) {
                    break;
                }
                anyCircles = true;

                float centerX = columnToX(cell.column);
                float centerY = rowToY(cell.row);
                if (i == 0) {
                    currentPath.moveTo(centerX, centerY);
                } else {
                    currentPath.lineTo(centerX, centerY);
                }
            }

            // add last in progress section
            if ((patternInProgress || displayMode == DisplayMode.Animate) && anyCircles && count > 0) {
                currentPath.lineTo(lastTouchX, lastTouchY);
            }

            // Wrong fades the path: alpha = 102 - (15 - counter) * 102 / 15, so 102 at counter 15,
            // 68 at counter 10 and 0 at counter 0.
            if (displayMode == DisplayMode.Wrong) {
                final int currentAlpha =  PATH_ALPHA - (WRONG_FADE_DURATION - wrongFadeCounter) * PATH_ALPHA / WRONG_FADE_DURATION;
                errorPaint.setAlpha(currentAlpha);
                canvas.drawPath(currentPath, errorPaint);
            } else {
                canvas.drawPath(currentPath, pathPaint);
            }
        }

        boolean showArrows = inArrowMode;

        if (showArrows) {
            // An arrow is drawn from each cell to the next, stopping at the first next cell that
            // is not lit, so during animation arrows follow only the lit part of the pattern.
            for (int i = 0; i < count - 1; i++) {
                final Cell cell = (Cell) pattern.get(i);
                final Cell next = (Cell) pattern.get(i + 1);

                if (!drawLookup[next.row][next.column]) {
                    break;
                }
                float leftX = horizontalOffset + cell.column * cellWidth;
                float topY = verticalOffset + cell.row * cellHeight;
                drawArrow(canvas, leftX, topY, cell, next);
            }
        }

        for (int i = 0; i < GRID_SIZE; i++) {
            float currentY = verticalOffset + i * cellHeight;
            for (int j = 0; j < GRID_SIZE; j++) {
                final float currentX = horizontalOffset + j * cellWidth;
                final boolean selected = drawLookup[i][j];
                if (selected) {
                    // Counts every frame a cell is drawn selected, in any mode; drawButton turns
                    // the count into an animation frame.
                    pressCounts[i][j]++;
                }
                drawButton(canvas, (int) currentX, (int) currentY, selected,pressCounts[i][j],i,j);
            }
        }

        bitmapPaint.setFilterBitmap(isFilter);

        // Check animation
        if (displayMode == DisplayMode.Wrong && wrongFadeCounter > 0 && !fadeDisabled) {
            // Each frame lowers the counter and a redraw 30 ms later keeps the fade going until it
            // reaches zero, 15 frames after setDisplayMode(Wrong); setFadeDisabled holds the
            // counter where it is.
            wrongFadeCounter--;
            // Keep invalidating till the last fade cycle is drawn
            postInvalidateDelayed(30);
        }
    }

    /**
     * Places the arrow in the start cell's largest-bitmap box and turns it toward the next cell.
     * The angle is atan2 of the row and column steps plus 90 degrees: a step up gives 0
     * (unrotated), right 90, down 180, down-right 135. Pre-operations act on bitmap points in
     * reverse order of the calls: centre the arrow horizontally and move it down by its height,
     * rotate about the box centre, scale down about that centre when the cell is smaller, then
     * move to the cell.
     */
    private void drawArrow(Canvas canvas, float leftX, float topY, Cell cell, Cell next) {

        boolean success = displayMode != DisplayMode.Wrong;
        int nextRow = next.row;
        int nextCol = next.column;
        int curCol = cell.column;
        int curRow = cell.row;

        int arrowOffsetLeft = ((int) cellWidth - bitmapMaxWidth) / 2;
        int arrowOffsetTop = ((int) cellHeight - bitmapMaxHeight) / 2;
        Bitmap arrow = success ? arrowBitmap : arrowIncorrectBitmap;

        // Rotate the arrow
        float bmAW = bitmapMaxWidth;
        float bmAH = bitmapMaxHeight;
        float bmAYOffset = bmAH / 2f;
        float bmAXOffset = bmAW / 2f;
        float arrowDegrees = 90f + (float) Math.toDegrees((float) Math.atan2(nextRow - curRow, nextCol - curCol));

        float scalarX = Math.min(cellWidth / bitmapMaxWidth, 1f);
        float scalarY = Math.min(cellHeight / bitmapMaxHeight, 1f);
        arrowMatrix.setTranslate(arrowOffsetLeft + leftX, arrowOffsetTop + topY);

        arrowMatrix.preTranslate(bitmapMaxWidth / 2, bitmapMaxHeight / 2);
        arrowMatrix.preScale(scalarX, scalarY);
        arrowMatrix.preTranslate(-bitmapMaxWidth / 2, -bitmapMaxHeight / 2);

        arrowMatrix.preRotate(arrowDegrees, bmAXOffset, bmAYOffset);
        arrowMatrix.preTranslate((bmAW - arrow.getWidth()) / 2f, arrow.getHeight());
        if (displayMode == DisplayMode.Wrong) {
            // Arrow alpha in Wrong mode: 255 - 17 * (15 - counter), with integer 255/15 = 17;
            // counter 15 gives 255, 10 gives 170, 0 gives 0.
            int alpha = 255 - ( 255 / WRONG_FADE_DURATION * (WRONG_FADE_DURATION - wrongFadeCounter));
            bitmapPaint.setAlpha(alpha);
            canvas.drawBitmap(arrow, arrowMatrix, bitmapPaint);
            bitmapPaint.setAlpha(255);
        }else {
            canvas.drawBitmap(arrow , arrowMatrix, bitmapPaint);
            bitmapPaint.setAlpha(255);
        }
    }

    /**
     * Draws the base circle of one cell whose box starts at leftX, topY; PathOnly mode skips cells
     * outside the pattern. The state is chosen in order: unselected, or stealth outside Wrong,
     * uses default; a live gesture uses pressed; Wrong uses incorrect, or default in stealth; the
     * other listed modes use pressed; any other mode throws. The theme, when present, supplies the
     * matching color filter.
     */
    private void drawCircle(Canvas canvas, int leftX, int topY, boolean partOfPattern) {
        if (displayMode != DisplayMode.PathOnly || partOfPattern) {

            PorterDuffColorFilter colorFilter = null;
            Bitmap circleBitmap = null;

            bitmapPaint.setAlpha(255);

            if (!partOfPattern || inStealthMode && displayMode != DisplayMode.Wrong) {
                circleBitmap = getCellBitmap(CellState.CircleDefault);
                if (theme != null) {
                    colorFilter = theme.getColorFilter(CellState.CircleDefault);
                }
            } else if (patternInProgress) {
                circleBitmap = getCellBitmap(CellState.CirclePressed);
                if (theme != null) {
                    colorFilter = theme.getColorFilter(CellState.CirclePressed);
                }
            } else if (displayMode == DisplayMode.Wrong) {
                if(!inStealthMode) {
                    circleBitmap = getCellBitmap(CellState.CircleIncorrect);
                    if (theme != null) {
                        colorFilter = theme.getColorFilter(CellState.CircleIncorrect);
                    }
                }else {
                    circleBitmap = getCellBitmap(CellState.CircleDefault);
                    if(theme != null) {
                        colorFilter = theme.getColorFilter(CellState.CircleDefault);
                    }
                }
            } else if (displayMode == DisplayMode.Correct ||
                    displayMode == DisplayMode.Animate || displayMode == DisplayMode.PathOnly || displayMode == DisplayMode.HighLight) {
                circleBitmap = getCellBitmap(CellState.CirclePressed);
                if (theme != null) {
                    colorFilter = theme.getColorFilter(CellState.CirclePressed);
                }
            } else {
                throw new IllegalStateException("unknown display mode " + displayMode);
            }

            if (circleBitmap != null && !circleBitmap.isRecycled()) {

                int bmWidth = getBitmapWidth();
                int bmHeight = getBitmapHeight();
                float cWidth = this.cellWidth;
                float cHeight= this.cellHeight;

                float scalarX = Math.min(cellWidth / bmWidth, 1f);
                float scalarY = Math.min(cellHeight / bmHeight, 1f);
                // The bitmap box is centred in the cell and scaled about its own centre by at most
                // 1: cell 150, bitmap 200 puts the box left at -25 with scale 0.75, so the drawn
                // circle spans exactly the 150 px cell.
                circleMatrix.setTranslate((int) ((cWidth- bmWidth) / 2f) + leftX,
                        (int) ((cHeight- bmHeight) / 2f) + topY);

                circleMatrix.preTranslate(bmWidth / 2, bmHeight / 2);
                circleMatrix.preScale(scalarX, scalarY);
                circleMatrix.preTranslate(-bmWidth / 2, -bmHeight / 2);

                // Wrong mode draws the default circle underneath and the incorrect one on top with
                // the fading alpha, so the cell eases back to its default look as the counter
                // drops.
                if (displayMode == DisplayMode.Wrong && !inStealthMode) {

                    // Background circle
                    if (theme != null) {
                        bitmapPaint.setColorFilter(theme.getColorFilter(CellState.CircleDefault));
                    }

                    Bitmap defaultCircle = getCellBitmap(CellState.CircleDefault);
                    canvas.drawBitmap(defaultCircle, circleMatrix, bitmapPaint);

                    // current state over default circle
                    bitmapPaint.setColorFilter(colorFilter);

                    int alpha = 255 - ( 255 / WRONG_FADE_DURATION * (WRONG_FADE_DURATION - wrongFadeCounter));
                    bitmapPaint.setAlpha(alpha);
                    canvas.drawBitmap(circleBitmap, circleMatrix, bitmapPaint);
                    bitmapPaint.setAlpha(255);
                }else {
                    bitmapPaint.setColorFilter(colorFilter);
                    canvas.drawBitmap(circleBitmap , circleMatrix, bitmapPaint);
                }
                // The paint is shared with buttons and arrows, so the filter is cleared after each
                // cell.
                bitmapPaint.setColorFilter(null);
            }
        }
    }

    /**
     * Draws the foreground button of cell (i, j) above the path. Unselected cells, and selected
     * cells in stealth outside Wrong, use the default button. For selected cells during a gesture
     * or in PathOnly or HighLight, an incorrectInverted theme draws nothing, a pressedInverted
     * theme picks a directional frame, and otherwise the pressed button is used. Wrong uses the
     * incorrect button unless incorrectInverted; Correct and Animate use pressed. Color filters
     * apply only to states the theme does not mark as framed.
     */
    private void drawButton(Canvas canvas, int leftX, int topY, boolean partOfPattern,int pressCount, int i, int j) {
        if (displayMode != DisplayMode.PathOnly || partOfPattern) {

            PorterDuffColorFilter colorFilter;
            Bitmap outerCircle;

            if (!partOfPattern) {
                outerCircle = getCellBitmap(CellState.BtnDefault);
                if (theme != null && !theme.isFramed(CellState.BtnDefault)) {
                    colorFilter = theme.getColorFilter(CellState.BtnDefault);
                }else {
                    colorFilter = null;
                }
            } else if (!inStealthMode || displayMode == DisplayMode.Wrong) {

                if (patternInProgress || displayMode == DisplayMode.PathOnly || displayMode == DisplayMode.HighLight) {
                    if (theme != null && theme.incorrectInverted) {
                        // Nothing is drawn here, but redraws keep being scheduled every 30 ms
                        // while this case applies.
                        postInvalidateDelayed(30);
                        outerCircle = null;
                        colorFilter = null;
                    }else if (theme != null && theme.pressedInverted) {
                        outerCircle = null;
                        colorFilter = null;
                        // The frame follows the drag direction at this cell and alternates on
                        // pressCount: of every 18 counts, 0-9 use the first frame and 10-17 the
                        // second. The 30 ms redraw keeps pressCount advancing.
                        SlideDirection dir = getSlideDirection(i,j);
                        if (SlideDirection.TO_LEFT == dir) {
                            outerCircle = pressCount % 18 > 9 ? getCellBitmap(CellState.BtnPressedLeftFrame2) : getCellBitmap(CellState.BtnPressedLeft);
                        }else if (SlideDirection.TOP_DOWN == dir) {
                            outerCircle = pressCount % 18 > 9 ? getCellBitmap(CellState.BtnPressedFrame2) : getCellBitmap(CellState.BtnPressed);
                        }else {
                            outerCircle = pressCount % 18 > 9 ? getCellBitmap(CellState.BtnPressedRightFrame2) : getCellBitmap(CellState.BtnPressedRight);
                        }
                        postInvalidateDelayed(30);
                    }else {
                        outerCircle = getCellBitmap(CellState.BtnPressed);
                        if (theme != null && !theme.isFramed(CellState.BtnPressed)) {
                            colorFilter = theme.getColorFilter(CellState.BtnPressed);
                        } else {
                            colorFilter = null;
                        }
                    }
                }else
                if (displayMode == DisplayMode.Wrong) {
                    if (theme != null && theme.incorrectInverted) {
                        outerCircle = null;
                        colorFilter = null;
                    }else {
                        outerCircle = getCellBitmap(CellState.BtnIncorrect);
                        if (theme != null && !theme.isFramed(CellState.BtnIncorrect)) {
                            colorFilter = theme.getColorFilter(CellState.BtnIncorrect);
                        } else {
                            colorFilter = null;
                        }
                    }
                } else if (displayMode == DisplayMode.Correct || displayMode == DisplayMode.Animate) {
                    outerCircle = getCellBitmap(CellState.BtnPressed);
                    if (theme != null && !theme.isFramed(CellState.BtnPressed)) {
                        colorFilter = theme.getColorFilter(CellState.BtnPressed);
                    } else {
                        colorFilter = null;
                    }
                } else {
                    throw new IllegalStateException("unknown display mode " + displayMode);
                }

            } else {
                outerCircle = getCellBitmap(CellState.BtnDefault);
                if (theme != null && !theme.isFramed(CellState.BtnDefault)) {
                    colorFilter = theme.getColorFilter(CellState.BtnDefault);
                }else {
                    colorFilter = null;
                }
            }

            if (outerCircle != null && !outerCircle.isRecycled()) {
                float bmWidth = getMaxBitmapWidth();
                float bmHeight = getMaxBitmapHeight();
                float cWidth = this.cellWidth;
                float cHeight= this.cellHeight;

                float scalarX = Math.min(cellWidth / bitmapMaxWidth, 1f);
                float scalarY = Math.min(cellHeight / bitmapMaxHeight, 1f);

                int ccW = bitmapMaxWidth;
                int ccH = bitmapMaxHeight;


                btnMatrix.setTranslate((int) ((cWidth - bmWidth) / 2f) + leftX,
                        (int) ((cHeight - bmHeight) / 2f) + topY);

                btnMatrix.preTranslate(bitmapMaxWidth / 2, bitmapMaxHeight / 2);
                btnMatrix.preScale(scalarX, scalarY);
                btnMatrix.preTranslate(-bitmapMaxWidth / 2, -bitmapMaxHeight / 2);

                // Centres this bitmap, which may be smaller than the largest one, inside the box
                // before the scale is applied.
                btnMatrix.preTranslate((ccW - outerCircle.getWidth()) / 2f, (ccH - outerCircle.getHeight()) / 2);

                // Same layering as drawCircle: default button underneath, the chosen bitmap on top
                // with the fading alpha.
                if (displayMode == DisplayMode.Wrong) {
                    if (theme != null && !theme.isFramed(CellState.BtnDefault)) {
                        bitmapPaint.setColorFilter(theme.getColorFilter(CellState.BtnDefault));
                    }

                    Bitmap defaultCircle = getCellBitmap(CellState.BtnDefault);
                    canvas.drawBitmap(defaultCircle, btnMatrix, bitmapPaint);

                    bitmapPaint.setColorFilter(colorFilter);

                    int alpha = 255 - ( 255 / WRONG_FADE_DURATION * (WRONG_FADE_DURATION - wrongFadeCounter));
                    bitmapPaint.setAlpha(alpha);
                    canvas.drawBitmap(outerCircle, btnMatrix, bitmapPaint );

                    bitmapPaint.setAlpha(255);
                }else {
                    bitmapPaint.setColorFilter(colorFilter);
                    canvas.drawBitmap(outerCircle, btnMatrix, bitmapPaint );
                }
                bitmapPaint.setColorFilter(null);
            }
        }
    }

    /**
     * Returns the area a cell's scaled bitmap box covers, in view coordinates, matching the
     * placement used when drawing. Example: cell 150, bitmap 200: left = col*150 - 25 + 25 =
     * col*150 with width 150; a 300 px cell with a 200 px bitmap keeps scale 1 and is inset 50 px.
     */
    public Rect getCellRect(int row, int clmn) {
        int width = (int) cellWidth;
        int height = (int) cellHeight;
        int yOffset = paddingTop + (int) offsetY;
        int xOffset = (int) offsetX;

        int bmWidth = bitmapMaxWidth;
        int bmHeight = bitmapMaxHeight;

        float scalarX = Math.min(cellWidth / bmWidth, 1f);
        float scalarY = Math.min(cellHeight / bmHeight, 1f);

        int currentX = xOffset + clmn * width ;
        int currentY = yOffset + row * height;

        currentX += (int) ((width - bmWidth) / 2f);
        currentY += (int) ((height - bmHeight) / 2f);
        // The bitmap is scaled about its centre
        currentX += (int) (bmWidth * (1f - scalarX) / 2f);
        currentY += (int) (bmHeight * (1f - scalarY) / 2f);

        return new Rect(currentX, currentY, currentX + (int) (bmWidth * scalarX),
                currentY + (int) (bmHeight * scalarY));
    }

    /**
     * Linear scan comparing row and column rather than identity, so Cells read from a Parcel still
     * match.
     */
    public boolean isCellInPattern(int row, int clmn) {
        boolean found = false;
        final ArrayList pattern = this.pattern;
        for (int j = 0; j < pattern.size(); j++) {
            Cell c = (Cell) pattern.get(j);
            if (c.getRow() == row && c.getColumn() == clmn) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Saves the pattern as a string through LockPatternUtils plus the mode's ordinal and three
     * flags; animation timing and the fade counter are not saved.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        return new SavedState(parcelable, LockPatternUtils.patternToString(pattern),
                                        displayMode.ordinal(), inputEnabled, inStealthMode, tactileFeedback);
    }

    /**
     * Restores through setPattern in Correct mode so cellSelected is rebuilt, then assigns the
     * saved mode directly, which skips setDisplayMode's side effects such as restarting the fade
     * or the animation clock. The state must be a SavedState or the cast fails.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        List savedPattern = LockPatternUtils.stringToPattern(ss.getPattern());
        setPattern(DisplayMode.Correct, savedPattern);
        displayMode = DisplayMode.copyValues()[ss.getDisplayMode()];
        inputEnabled = ss.isInputEnabled();
        inStealthMode = ss.isInStealthMode();
        tactileFeedback = ss.isTactileFeedbackEnabled();
    }

    /**
     * Direction used to pick pressed frames: toward the next cell when there is one, else from the
     * previous cell into this one. Only the column change counts, and equal columns, a lone cell
     * or a cell not in the pattern give TOP_DOWN. Example: pattern (0,0),(0,1): (0,0) sees next
     * column 1 and returns TO_RIGHT; (0,1) has no next, came from column 0, and also returns
     * TO_RIGHT.
     */
    private SlideDirection getSlideDirection(int row, int col) {
        final ArrayList entries = pattern;
        SlideDirection sd = SlideDirection.TOP_DOWN;
        int i = 0;
        boolean found = false;
        Cell lastCell = null, nextCell = null;
        for (int j = 0; j < entries.size(); j++) {
            Cell c = (Cell) pattern.get(j);
            if (c.row == row && c.column == col) {
                found = true;
                i = j;
                if (i+1 < entries.size()) {
                    nextCell = (Cell) entries.get(i+1);
                }
                break;
            } else {
                lastCell = c;
            }
        }
        if (!found || lastCell == null && nextCell == null) {
            return sd;
        }else if (nextCell != null) {
            sd = col > nextCell.column ? SlideDirection.TO_LEFT : col < nextCell.column ? SlideDirection.TO_RIGHT : SlideDirection.TOP_DOWN;
        }else if (lastCell != null) {
            sd = col > lastCell.column ? SlideDirection.TO_RIGHT : col < lastCell.column ? SlideDirection.TO_LEFT : SlideDirection.TOP_DOWN;
        }
        return sd;
    }

    /**
     * Re-reads the theme's path and error colors and requests a layout; without a theme it does
     * nothing. errorPaint needs no alpha here because onDraw sets it on every Wrong frame.
     * Bitmaps, pivots and press counts are left alone, unlike setTheme.
     */
    public void reloadTheme() {
        if (theme != null) {
            pathColor = theme.getPathColor();
            pathPaint.setColor(pathColor);
            pathPaint.setAlpha(PATH_ALPHA);
            errorColor = theme.getErrorColor();
            errorPaint.setColor(errorColor);
            requestLayout();
        }
    }

    /**
     * Installs a theme, which must not be null. Colors and pivots are copied from it, press counts
     * restart at zero, and the six bitmaps loaded in initPaints are recycled. The max size is
     * zeroed before computeMaxBitmapSize because that method only grows the values, so a theme
     * with smaller bitmaps would otherwise keep the old sizes. Only a redraw is requested, so cell
     * sizes stay as measured.
     */
    public void setTheme(KeypadBitmaps theme) {

        this.theme = theme;
        pathColor = theme.getPathColor();
        errorColor = theme.getErrorColor();

        pathPaint.setColor(pathColor);
        pathPaint.setAlpha(PATH_ALPHA);
        errorPaint.setColor(errorColor);

        for (int i = 0; i < pressCounts.length; i++) {
            for (int j = 0; j < pressCounts[i].length; j++) {
                pressCounts[i][j] = 0;
            }
        }

        Bitmap[] bitmaps = {circleDefaultBitmap, circleIncorrectBitmap, circlePressedBitmap, btnDefaultBitmap, btnPressedBitmap, btnIncorrectBitmap};
        for (Bitmap bitmap : bitmaps) if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        initRandomGrid();
        cellXRatio = theme.pivotX;
        cellYRatio = theme.pivotY;
        bitmapMaxWidth = 0;
        bitmapMaxHeight = 0;

        computeMaxBitmapSize();
        invalidate();
    }

    private void initRandomGrid() {
        if (theme != null && theme.incorrectInverted) {
            randomGrid = new int[GRID_SIZE][GRID_SIZE*GRID_SIZE];
            new Random();
            randomGrid = null;
        }
    }

    /**
     * Theme bitmap first; the resource bitmap for that state when no theme is set or the theme
     * returns null.
     */
    private Bitmap getCellBitmap(CellState cellState) {
        Bitmap bitmap;

        if (theme != null) {
            bitmap = getThemeBitmap(cellState);
            if (bitmap != null) {
                return bitmap;
            }
        }
        bitmap = getDefaultBitmap(cellState);
        return bitmap;
    }

    private Bitmap getThemeBitmap(CellState state) {
        if (theme != null) {
            return theme.getBitmap(state);
        }
        return null;
    }

    /**
     * Maps a state to its resource-loaded bitmap, decoding again without storing the result when
     * the field is null. BtnDefault and every state not listed, such as the directional pressed
     * frames, fall back to the default button.
     */
    private Bitmap getDefaultBitmap(CellState state) {
        Bitmap b;

        switch (state) {
            case BtnIncorrect:
                b = btnIncorrectBitmap != null ? btnIncorrectBitmap : loadBitmap(btnIncorrectRes);
                break;
            case CircleDefault:
                b = circleDefaultBitmap != null ? circleDefaultBitmap : loadBitmap(circleDefaultRes);
                break;
            case CircleIncorrect:
                b = circleIncorrectBitmap != null ? circleIncorrectBitmap : loadBitmap(circleIncorrectRes);
                break;
            case CirclePressed:
                b = circlePressedBitmap != null ? circlePressedBitmap : loadBitmap(circlePressedRes);
                break;
            case BtnPressed:
                b = btnPressedBitmap != null ? btnPressedBitmap : loadBitmap(btnPressedRes);
                break;

            default:
                b = btnDefaultBitmap != null ? btnDefaultBitmap : loadBitmap(btnDefaultRes);
                break;
        }
        return b;


    }

    /**
     * Set whether the view will capture its location on the screen (X and Y coordinates that
     * the view is located at on the screen) during layout. The location is added to the
     * coordinates reported to the animation listener and returned by getLastX/getLastY.
     *
     * @param captureLocationOnScreen True to capture the location on the screen, false otherwise.
     */
    public void setCaptureLocationOnScreen(boolean captureLocationOnScreen) {
        // A layout is requested only when capture turns on, since onLayout is where the location
        // is read.
        if (captureLocation != captureLocationOnScreen && captureLocationOnScreen) {
            // We need to trigger a layout.
            requestLayout();
        }
        captureLocation = captureLocationOnScreen;
        if (!captureLocationOnScreen) {
            // The last captured location no longer applies.
            screenLocation = null;
        }
    }

    public void setAnimationRepeat(boolean repeat) {
        animationRepeat = repeat;
    }

    /**
     * @param duration The duration of the animation, split over (pattern size + 1) steps.
     */
    public void setAnimationDuration(int duration) {
        // The total is divided by the current pattern size plus one, so the pattern has to be set
        // first: 3500 ms over 4 cells gives 700 ms steps. With an empty pattern the whole duration
        // becomes one step; integer division drops remainders.
        animationStepDuration = duration / (getPattern().size() + 1);
    }

    // Holds animation listener
    private PatternListener animationListener;

    /**
     * @param animationListener set the pattern listener to perform some actions on.
     */
    public void setAnimationListener(PatternListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * @param pattern The last pattern
     * @return The last x screen location
     */
    public int getLastX(ArrayList pattern) {
        // Centre of the list's last cell, shifted to screen coordinates when capture is on; 0 for
        // a null or empty list.
        if (pattern != null && pattern.size() > 0) {
            return screenX(cellCenterX((Cell)pattern.get(pattern.size() - 1)));
        }
        return 0;
    }

    /**
     * @param lastCell The last cell of the current pattern
     * @return X location on the screen of the last cell
     */
    private int cellCenterX(Cell lastCell) {
        return lastCell == null ? 0 : (int)columnToX(lastCell.column);
    }

    /**
     * @param pattern The last pattern
     * @return The last y screen location
     */
    public int getLastY(ArrayList pattern) {
        // Same as getLastX for the vertical centre, including paddingTop through rowToY.
        if (pattern != null && pattern.size() > 0) {
            return screenY(cellCenterY((Cell) pattern.get(pattern.size() - 1)));
        }
        return 0;
    }

    /**
     * @param lastCell The last cell of the current pattern
     * @return Y location on the screen of the last cell
     */
    private int cellCenterY(Cell lastCell) {
        return lastCell == null ? 0 : (int)rowToY(lastCell.row);
    }

    /**
     * @param x view X location
     * @return screen X location
     */
    private int screenX(int x) {
        return screenLocation != null ? x + screenLocation[0] : x;
    }

    /**
     * @param y view Y location
     * @return screen Y location
     */
    private int screenY(int y) {
        return screenLocation != null ? y + screenLocation[1] : y;
    }

    /**
     *
     * @param numCircles current animation step count
     */
    private void notifyAnimationStart(int numCircles) {
        // Fires onPatternStart once per one-shot run, on the first frame with a lit cell;
        // repeating animations never report it.
        if (!animationStarted && numCircles >= 1 && !animationRepeat) {
            animationStarted = true;
            if (animationListener != null) {
                animationListener.onPatternStart();
            }
        }
    }

    /**
     * @param elapsed time elapsed from the start of animation
     */
    private void checkAnimationEnd(int elapsed) {
        // A one-shot animation ends on the first frame at or after one full cycle of (size + 1)
        // steps; a repeating one is never ended here.
        if (displayMode == DisplayMode.Animate &&
                elapsed >= (animationStepDuration * (pattern.size() + 1))) {
            if (!animationRepeat) {
                endAnimation();
            }
        }
    }

    /**
     * Called before setPattern replaces the list, so a started one-shot run still reports its end
     * with the old pattern's last cell.
     */
    private void stopAnimationIfRunning() {
        if (displayMode == DisplayMode.Animate && animationStarted && !animationRepeat &&
                pattern != null) {
            endAnimation();
        }
    }

    private void notifyCellAdded(int x, int y) {
        // Coordinates go out in screen space when capture is on; repeating animations stay silent.
        if (animationListener != null && !animationRepeat) {
            animationListener.onCellAdded(screenX(x), screenY(y));
        }
    }

    /**
     * Returns to Correct mode and, when a listener is set, reports the last cell's centre and then
     * onPatternCleared. With a listener set the pattern must hold a cell, since its last element
     * is read.
     */
    private void endAnimation() {
        displayMode = DisplayMode.Correct;
        animationStarted = false;
        if (animationListener != null) {
            Cell lastCell = (Cell) pattern.get(pattern.size() - 1);
            notifyCellAdded(cellCenterX(lastCell), cellCenterY(lastCell) );
            animationListener.onPatternCleared();
        }
    }

    /**
     * Left edge of the first column's bitmap box: cell 300, bitmap 200 and no offset give 50.
     */
    public int getGridOffsetX() {
        return (int) ((cellWidth - bitmapMaxWidth) / 2f) + (int) offsetX;
    }

    /**
     * When true the Wrong fade stops counting down, leaving the Wrong visuals at their current
     * strength.
     */
    private boolean fadeDisabled;
    public void setFadeDisabled(boolean fadeDisabled) {
        this.fadeDisabled = fadeDisabled;
    }

    /**
     * One cell of the grid, by row and column. of() hands out one shared instance per cell.
     */
    public static class Cell implements Parcelable {
        /**
         * Read directly by the enclosing view; for cells from of() both lie in 0 to GRID_SIZE-1.
         */
        int row;
        int column;

        /**
         * One preallocated Cell per grid position, so of() returns the same object every time;
         * Cell does not override equals, so lists of these cells compare by identity.
         */
        private static final Cell[][] CELLS = new Cell[GRID_SIZE][GRID_SIZE];

        static {
            for (int i = 0; i < GRID_SIZE; i++) {
                for (int j = 0; j < GRID_SIZE; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        public static final Parcelable.Creator CREATOR = new CellCreator();

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Reads row then column, the order writeToParcel writes them; it builds a new Cell, not
         * one of the shared instances.
         */
        Cell(Parcel in) {
            this.row = in.readInt();
            this.column = in.readInt();
        }

        /**
         * No range check: a row or column outside 0 to GRID_SIZE-1 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(row);
            dest.writeInt(column);
        }
    }

    /**
     * The view state kept across a configuration change: the pattern as a digit string and the
     * display mode by ordinal.
     */
    static class SavedState extends View.BaseSavedState {
        private final String pattern;
        private final int displayMode;
        private final boolean inputEnabled;
        private final boolean inStealthMode;
        private final boolean tactileFeedback;

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState, String pattern, int displayMode, boolean inputEnabled,
                   boolean inStealthMode, boolean tactileFeedback) {
            super(superState);
            this.pattern = pattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
            this.inStealthMode = inStealthMode;
            this.tactileFeedback = tactileFeedback;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; the booleans travel as
         * ints, with any nonzero value read back as true.
         */
        SavedState(Parcel in) {
            super(in);
            this.pattern = in.readString();
            this.displayMode = in.readInt();
            this.inputEnabled = in.readInt() != 0;
            this.inStealthMode = in.readInt() != 0;
            this.tactileFeedback = in.readInt() != 0;
        }

        public String getPattern() {
            return pattern;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public boolean isInputEnabled() {
            return inputEnabled;
        }

        public boolean isInStealthMode() {
            return inStealthMode;
        }

        public boolean isTactileFeedbackEnabled() {
            return tactileFeedback;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(pattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
            dest.writeInt(inStealthMode ? 1 : 0);
            dest.writeInt(tactileFeedback ? 1 : 0);
        }
    }
}
