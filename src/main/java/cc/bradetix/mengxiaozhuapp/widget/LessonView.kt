/*
 * Builds a timetable grid inside a FrameLayout and lets the user add a lesson by dragging over it.
 * buildGrid lays out numbered class rows in the first of eight columns, plus the dividers between
 * rows. loadLessons parses lesson JSON on a background thread, keeps the lessons of one week,
 * ranks and groups them by day, and marks conflicts. It then posts the views to the UI thread
 * through addLesson. onTouchEvent records the touched cell and the drag state, and dispatchDraw
 * turns that state into a highlight and an AddLessonListener callback when the finger lifts.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.ui.LessonComparator
import cc.bradetix.mengxiaozhuapp.util.ActivityUtil
import cc.bradetix.mengxiaozhuapp.util.ListUtils
import com.google.gson.Gson
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil
import kotlin.properties.Delegates

class LessonView : FrameLayout {

    /**
     * When false, dispatchDraw draws no highlight; if the current term id is empty and the finger
     * did not move, it cancels the drag and notifies onNotSetCurrentTermListener instead.
     */
    internal var drawEnable = true
    /**
     * Zero-based row of the last ACTION_DOWN; it anchors the highlighted range while currentRow
     * follows the finger.
     */
    private var startRow = 0
    /**
     * Set on each ACTION_MOVE when the raw vertical distance from the down point is more than 25
     * pixels in either direction.
     */
    private var moved = false
    /**
     * Decides whether dispatchDraw shows the highlight; its value carries over from one gesture to
     * the next, so a second tap can confirm the first.
     */
    private var dragging = false
    /**
     * Set on ACTION_UP so the next dispatchDraw commits the selection; cleared on the next
     * ACTION_DOWN.
     */
    private var released = false
    /**
     * One eighth of totalWidth: column 0 holds class numbers and columns 1 to 7 hold days.
     */
    private var columnWidth = 0
    /**
     * Row height in pixels, not counting the 1dp divider under each row; buildGrid recomputes it.
     */
    var itemHeight = 0
    /**
     * Has to be set before buildGrid, because columnWidth and the row dividers are derived from
     * it.
     */
    var totalWidth = 0
    private var totalClasses = 0
    /**
     * Kept beside View.getContext(); the code uses both for the same context.
     */
    internal var context: Context by Delegates.notNull()
    /**
     * Cell of the previous ACTION_DOWN, or -1 before the first touch; sameCell compares the new
     * down point against it.
     */
    private var lastColumn = -1
    private var lastRow = -1
    private var lessonTextSize = 13f

    private var addLessonListener: AddLessonListener? = null

    internal var lessonClickListener: LessonClickListener? = null
    internal var onNotSetCurrentTermListener: NotSetCurrentTermListener? = null
    internal var onLessonLongClickListener: LessonLongClickListener? = null
    internal var onGestureStateChangeListener: GestureStateListener? = null

    private var onRightSide = true
    /**
     * True only when the new down lands on the same cell as the previous down (or there was no
     * previous down) while a highlight is still showing.
     */
    private var sameCell = false

    private var currentColumn = 0
    private var currentRow = 0

    /**
     * Screen y of this view, which stays 0 until onWindowFocusChanged measures it; buildGrid uses
     * it to fit up to eight rows on screen.
     */
    private var topOffset = 0

    private var downX = 0f
    private var downY = 0f
    private var moveY = 0f
    private var downRawY = 0f
    private var moveRawY = 0f
    /**
     * Lesson cells, conflict marks and conflict backgrounds, which are removed on each
     * loadLessons; gridViews holds only numbers and dividers.
     */
    private var lessonViews: MutableList<View> = mutableListOf()
    private var gridViews: MutableList<View> = mutableListOf()

    /**
     * Reused on every draw and filled with dividerPaint to show the selected cells.
     */
    private var highlightRect: Rect
    private var dividerPaint: Paint
    private var addBitmap: Bitmap by Delegates.notNull()
    private var app: App by Delegates.notNull()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        // Default of 50dp until buildGrid computes a height from the class count.
        itemHeight = getContext().dip(50)
        app = App.getInstance()
        highlightRect = Rect()
        dividerPaint = Paint()
        dividerPaint.color = AcademicTermUtils.getColor(context, R.color.colorListDivider)
        addBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_add_gray)
        backgroundColor = AcademicTermUtils.getColor(context, R.color.colorWhite)
    }

    // --- Grid ---

    fun buildGrid(totalClass: Int) {
        LogUtil.e("totalClass=$totalClass")
        // removeAllViews below also drops every lesson view, so lessons have to be loaded again
        // after a rebuild.
        for (grid in gridViews) removeView(grid)
        gridViews.clear()
        // For example, a width of 1080 gives columns of 135 px.
        columnWidth = totalWidth / 8
        removeAllViews()
        totalClasses = totalClass
        // With eight classes or fewer, the rows stretch to fill the screen below the view, less
        // 50dp. For example, a screen height of 1920, topOffset 240 and 50dp = 150 give (1920 -
        // 240 - 150) / 8 = 191 px per row.
        itemHeight = if (totalClass <= 8) {
            (DensityUtil.getScreenHeight() - topOffset - getContext().dip(50)) / totalClass
        } else {
            getContext().dip(50)
        }

        for (i in 1..totalClass) {
            val tvSection = TextView(context)
            tvSection.text = i.toString()
            tvSection.setTextColor(AcademicTermUtils.getColor(context, R.color.colorFontGray))
            tvSection.textSize = if (ActivityUtil.isTablet()) 13f else 12f
            tvSection.setBackgroundColor(Color.WHITE)
            val sectionParams = LayoutParams(columnWidth, itemHeight)
            sectionParams.leftMargin = 0
            // Row i (1-based) starts after i 1dp dividers. With itemHeight 150 and 1dp = 3, row 2
            // starts at 150 + 6 = 156.
            sectionParams.topMargin = (i - 1) * itemHeight + getContext().dip(1) * i
            tvSection.gravity = Gravity.CENTER
            tvSection.layoutParams = sectionParams
            addView(tvSection)
            gridViews.add(tvSection)
        }

        for (i in 1..totalClass) {
            val divider = View(context)
            val dividerParams = LayoutParams(
                    totalWidth - columnWidth,
                    getContext().dip(1))
            // Divider under row i. It spans only the day columns, starting 1dp right of the
            // vertical divider.
            dividerParams.topMargin = (itemHeight + getContext().dip(1)) * i
            dividerParams.leftMargin = columnWidth + getContext().dip(1)
            divider.layoutParams = dividerParams
            divider.setBackgroundColor(Color.parseColor("#F9F9F9"))
            addView(divider)
            gridViews.add(divider)
        }

        // Vertical line separating the class-number column from the days.
        addVerticalDivider()
    }

    /**
     * Runs on an Anko background thread. If week is 0 or the JSON lacks a lesson list, it returns
     * early and leaves the current cells on screen. Otherwise it queues removal of the old cells,
     * then queues one UI block per day. Any exception stops the rest of the work and is only
     * logged, so blocks already queued still run.
     */
    fun loadLessons(week: Int, localLessonJson: String) {
        doAsync {
            try {
                if (week == 0) {
                    return@doAsync
                }
                val newLessonList = Gson().fromJson(localLessonJson, NewLessonList::class.java)
                if (newLessonList == null || newLessonList.getData() == null || newLessonList.getData().getContent() == null
                        || newLessonList.getData().getContent().getLessons() == null) {
                    return@doAsync
                }

                // View changes have to run on the UI thread; this removal is posted before the
                // per-day blocks, so old cells are gone before new ones are added.
                uiThread {
                    removeLessonViews()
                    lessonViews.clear()
                    resetDrag()
                }

                val lessonsToShow = mutableListOf<NewLessonList.DataBean.ContentBean.LessonsBean>()
                for (l in newLessonList.getData().getContent().getLessons()) {
                    // Keeps only lessons whose week list contains the requested week.
                    if (l.getWeeks().contains(week)) {
                        lessonsToShow.add(l)
                    }
                }

                val displayLessonList = NewLessonList()
                displayLessonList.data = NewLessonList.DataBean()
                displayLessonList.data.content = NewLessonList.DataBean.ContentBean()
                displayLessonList.data.content.lessons = lessonsToShow
                // Sorts by type, highest first, then by newest createdTime. The position in this
                // order decides priority below, so earlier lessons win conflicts.
                displayLessonList.data.content.lessons = displayLessonList.data.content.lessons.sortedWith(compareByDescending<NewLessonList.DataBean.ContentBean.LessonsBean> { it.type }.thenByDescending { it.createdTime.timeInMillis })

                // LinkedHashMap keeps the sorted order within each day, and keeps days in the
                // order they first appear.
                val lessonsByDay = LinkedHashMap<Int, MutableList<NewLessonList.DataBean.ContentBean.LessonsBean>>()
                for (l in displayLessonList.data.content.lessons) {
                    val key = l.dayOfWeek
                    var list = lessonsByDay[key]
                    if (list == null) {
                        list = mutableListOf()
                        lessonsByDay[key] = list
                    }
                    list.add(l)
                }

                var dayIndex = 0
                for (entry in lessonsByDay.entries) {
                    dayIndex++
                    val priorityClasses = mutableSetOf<Int>()
                    // Compares each lesson with every other lesson of the same day, skipping pairs
                    // that LessonComparator.isSame reports as the same.
                    for (ii in entry.value.indices) {
                        val l = entry.value[ii]
                        var hasConflicts = false
                        val conflictIndices = mutableListOf<Int>()

                        for (j in entry.value.indices) {
                            val bean = entry.value[j]
                            if (!LessonComparator.isSame(l, bean)
                                    && l.hasConflictWith(bean.beginClass, bean.endClass)) {
                                conflictIndices.add(j)
                                if (!l.isHasConflict) {
                                    l.isHasConflict = true
                                }
                                // All classes of a conflicting lesson's own range go into
                                // priorityClasses; the set drops repeats and keeps insertion
                                // order.
                                for (k in l.beginClass..l.endClass) {
                                    priorityClasses.add(k)
                                }
                                hasConflicts = true
                            }
                        }

                        // A lesson that conflicts with an earlier lesson of the same day gets
                        // priority 1 and is drawn without text.
                        l.priority = if (ii != 0) {
                            // Example: the day list holds A (classes 1-2) then B (classes 2-3). B
                            // at index 1 conflicts with index 0, so it gets 1. A at index 0 gets 2
                            // although it conflicts, as does a lesson that conflicts only with
                            // later ones.
                            if (!hasConflicts) {
                                2
                            } else if (conflictIndices.any { ii > it }) {
                                1
                            } else {
                                2
                            }
                        } else {
                            2
                        }
                    }
                    // Sorted class numbers are split by ListUtils.splitConsecutive; each group is
                    // drawn below as one background block from its first to its last class.
                    val continuousClasses = ListUtils.splitConsecutive(priorityClasses.sorted())

                    uiThread {
                        for (classRegion in continuousClasses) {
                            // An empty group falls back to class 0.
                            val start = classRegion.firstOrNull() ?: 0
                            val end = classRegion.lastOrNull() ?: 0
                            val emptyGridItem = View(context)
                            val emptyGridParams = LayoutParams(
                                    columnWidth,
                                    (end - start + 1) * (itemHeight + getContext().dip(1)))
                            emptyGridParams.topMargin = (start - 1) * itemHeight + start * getContext().dip(1)
                            // Maps dayOfWeek to a column counted from app.getStartWeekDay(). With
                            // a start day of 2, day 2 lands in column 1 and day 1 wraps to 7 - 2 +
                            // 1 + 1 = 7.
                            emptyGridParams.leftMargin = (if (entry.key >= app.getStartWeekDay())
                                entry.key - app.getStartWeekDay() + 1
                            else
                                7 - app.getStartWeekDay() + entry.key + 1) * columnWidth + getContext().dip(1)
                            emptyGridItem.layoutParams = emptyGridParams
                            emptyGridItem.setBackgroundDrawable(LessonDrawables.getGridBackground(entry.key))
                            addView(emptyGridItem)
                            lessonViews.add(emptyGridItem)
                        }
                        // Cells are added in sorted order, and FrameLayout draws later children on
                        // top, so the list order sets the overlap order.
                        for (l in entry.value) {
                            addLesson(l, priorityClasses)
                        }
                        // Runs once for each day group, not once per load.
                        ActivityUtil.saveLessons(context)
                        ActivityUtil.refreshWidget(context)
                    }
                }
            } catch (e: Exception) {
                LogUtil.e("课表展示错误=" + e.toString())
            }
        }
    }

    /**
     * Adds a lesson to the grid.
     *
     * @param l Lesson to add.
     * @param priorityClasses Class numbers covered by conflicting lessons on this lesson's day.
     */
    private fun addLesson(l: NewLessonList.DataBean.ContentBean.LessonsBean, priorityClasses: Set<Int>) {
        val beginClass = l.beginClass
        val endClass = l.endClass

        val tvLesson = LessonTextView(context)
        // Rows plus the dividers between them. Classes 3 to 4 with itemHeight 150 and 1dp = 3 give
        // 2*150 + 1*3 = 303 px.
        val tvLessonHeight = (endClass - beginClass + 1) * itemHeight + (endClass - beginClass) * getContext().dip(1)
        val tvLessonParams = LayoutParams(columnWidth, tvLessonHeight)
        // Same day-to-column mapping as the conflict backgrounds in loadLessons.
        tvLessonParams.leftMargin = if (l.dayOfWeek >= app.getStartWeekDay())
            (l.dayOfWeek - app.getStartWeekDay() + 1) * columnWidth + getContext().dip(1)
        else
            (7 - app.getStartWeekDay() + l.dayOfWeek + 1) * columnWidth + getContext().dip(1)
        // Class 3 starts at 2*150 + 3*3 = 309 px, matching the row tops in buildGrid.
        tvLessonParams.topMargin = (beginClass - 1) * itemHeight + beginClass * getContext().dip(1)
        tvLesson.gravity = Gravity.TOP or Gravity.START
        // Padding is in raw pixels, not dp.
        tvLesson.setPadding(5, 15, 5, 5)
        tvLesson.textSize = lessonTextSize
        tvLesson.setLineSpacing(0f, 1.2f)
        tvLesson.layoutParams = tvLessonParams
        // Touches and long clicks go to the owner's listeners; if a listener is null, the event is
        // dropped.
        tvLesson.setOnLessonTouchListener(object : LessonTextView.OnLessonTouchListener {
            override fun onLessonTouch(view: View, event: MotionEvent?) {
                lessonClickListener?.onLessonClick(view, event)
            }
        })
        tvLesson.setOnLessonLongClickListener(object : LessonTextView.OnLessonLongClickListener {
            override fun onLessonLongClick(view: View, event: MotionEvent?) {
                onLessonLongClickListener?.onLessonLongClick(view, event)
            }
        })

        // A priority 1 lesson is shown as a plain block, with no text and no conflict mark.
        if (l.priority == 1) {
            tvLesson.setBackgroundDrawable(LessonDrawables.getPriorityBackground())
            addView(tvLesson)
            lessonViews.add(tvLesson)
        } else {
            // An empty location is replaced by a fixed placeholder after the "@".
            tvLesson.text = if (TextUtils.isEmpty(l.location))
                l.name + "@" + "暂无"
            else
                l.name + "@" + l.location
            tvLesson.setBackgroundDrawable(LessonDrawables.getDayBackground(l.dayOfWeek))
            tvLesson.setTextColor(Color.WHITE)

            // Dynamically limit the number of lines of text displayed in relation to
            // view height after the text view has finished being laid out.
            tvLesson.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed on the first call, so the line limit is worked out once; later size
                    // changes keep it.
                    tvLesson.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    val layout = tvLesson.layout
                    if (layout != null) {
                        val scrollY = tvLesson.height - tvLesson.paddingTop - tvLesson.paddingBottom -
                                tvLesson.lineHeight
                        val line = layout.getLineForVertical(scrollY)
                        tvLesson.maxLines = line + 1
                        tvLesson.ellipsize = TextUtils.TruncateAt.END
                    }
                }
            })

            addView(tvLesson)
            lessonViews.add(tvLesson)

            // Conflict mark: a 10dp square pinned to the top-right corner of the cell, wrapped in
            // its own FrameLayout.
            if (l.isHasConflict) {
                val conflictLayout = FrameLayout(context)
                val conflictMark = ConflictMarkView(context)
                val conflictMarkParams = LayoutParams(getContext().dip(10), getContext().dip(10))
                conflictMarkParams.leftMargin = tvLessonParams.leftMargin + columnWidth - getContext().dip(10)
                conflictMarkParams.topMargin = tvLessonParams.topMargin
                conflictLayout.layoutParams = conflictMarkParams
                conflictLayout.background = getResources().getDrawable(R.drawable.bg_conflict_layout)

                val color: Int
                val background: Drawable?
                val type: Int
                // Uses the first class inserted into priorityClasses, not the smallest. If that is
                // 3, a lesson beginning at class 3 or earlier gets the light mark (type 1), and
                // one beginning at 5 gets the dark mark (type 2).
                if ((priorityClasses.firstOrNull() ?: 0) >= l.beginClass) {
                    color = AcademicTermUtils.getColor(context, R.color.colorWhite)
                    background = LessonDrawables.getLightConflictDrawable(l.dayOfWeek)
                    type = 1
                } else {
                    color = LessonDrawables.getConflictColor(l.dayOfWeek)
                    background = LessonDrawables.getDarkConflictDrawable(l.dayOfWeek)
                    type = 2
                }

                conflictMark.type = type
                conflictMark.setPaintColor(color)
                conflictMark.setCustomBackground(background)
                conflictMark.invalidate()
                conflictLayout.addView(conflictMark)
                addView(conflictLayout)
                lessonViews.add(conflictLayout)
            }
        }
    }

    /**
     * Leaves the list itself untouched; loadLessons clears it right after calling this.
     */
    fun removeLessonViews() {
        for (v in lessonViews) {
            removeView(v)
        }
    }

    /**
     * Height covers all totalClasses rows and their dividers, so totalClasses has to be set first,
     * as buildGrid does.
     */
    private fun addVerticalDivider() {
        val divider = View(context)
        val dividerParams = FrameLayout.LayoutParams(
                getContext().dip(1),
                itemHeight * totalClasses + getContext().dip(1) * totalClasses)
        dividerParams.leftMargin = columnWidth
        divider.layoutParams = dividerParams
        divider.setBackgroundColor(Color.parseColor("#F9F9F9"))
        addView(divider)
        gridViews.add(divider)
    }

    /**
     * Returns true for every event so the view keeps getting the move and up events of its
     * gestures.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                released = false
                downX = event.x
                downRawY = event.rawY
                onRightSide = downX > columnWidth
                downY = event.y
                // For example, x 300 with 135 px columns gives column 2, and y 320 with 153 px
                // rows (150 + 3) gives row 2.
                currentColumn = downX.toInt() / columnWidth
                currentRow = downY.toInt() / (itemHeight + getContext().dip(1))
                startRow = currentRow
                // On a first tap, dragging is false, so sameCell is false. A second tap on the
                // still-highlighted cell makes sameCell true.
                sameCell = (lastColumn == -1 || lastColumn == currentColumn && lastRow == currentRow) && dragging
                lastColumn = currentColumn
                lastRow = currentRow
            }
            MotionEvent.ACTION_MOVE -> {
                // A move after a first tap hides the highlight; a move after the confirming tap
                // starts a range drag and tells the gesture listener.
                dragging = sameCell
                if (sameCell) {
                    onGestureStateChangeListener?.onGestureStateChanged(true)
                }
                moveY = event.y
                moveRawY = event.rawY
                moved = moveRawY - downRawY > 25 || moveRawY - downRawY < -25
                currentRow = moveY.toInt() / (itemHeight + getContext().dip(1))
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // The highlight stays when the finger did not move (a tap marks a cell), or when
                // the drag began from a confirmed cell.
                dragging = !moved || sameCell
                released = true
                invalidate()
            }
        }
        return true
    }

    /**
     * Drawing after the children puts the highlight on top of the lesson cells.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (dragging) {
            if (!drawEnable) {
                if (TextUtils.isEmpty(AcademicTermUtils.getCurrentTermId()) && !moved) {
                    resetDrag()
                    onNotSetCurrentTermListener?.onNotSetCurrentTerm()
                }
            } else if (currentColumn != 0) {
                // Clamps the finger's row to the grid, so dragging past its edges selects the
                // first or last row.
                if (currentRow < 0) {
                    currentRow = 0
                }
                if (currentRow > totalClasses - 1) {
                    currentRow = totalClasses - 1
                }

                highlightRect.left = currentColumn * columnWidth + getContext().dip(1)
                highlightRect.right = highlightRect.left + columnWidth
                // Downward range. With startRow 1 and currentRow 3, rows 1 to 3 are covered, and
                // release calls onAddLesson(column, 1, 3). These rows are zero-based, unlike the
                // class numbers in loadLessons.
                if (currentRow > startRow) {
                    highlightRect.top = startRow * itemHeight + getContext().dip(1) * startRow
                    highlightRect.bottom = highlightRect.top + (currentRow - startRow + 1) * itemHeight +
                            getContext().dip(1) * (currentRow - startRow) + getContext().dip(1)
                    if (released) {
                        onGestureStateChangeListener?.onGestureStateChanged(false)
                        resetDrag()
                        addLessonListener?.onAddLesson(currentColumn, startRow, currentRow)
                    }
                } else if (currentRow < startRow) {
                    // Upward range: the rows are swapped, so the callback still gets the smaller
                    // row first.
                    highlightRect.bottom = (startRow + 1) * (itemHeight + getContext().dip(1))
                    highlightRect.top = currentRow * itemHeight + getContext().dip(1) * (currentRow + 1)
                    if (released) {
                        onGestureStateChangeListener?.onGestureStateChanged(false)
                        resetDrag()
                        addLessonListener?.onAddLesson(currentColumn, currentRow, startRow)
                    }
                } else {
                    // No vertical movement: a single cell is highlighted, and it is only committed
                    // by a second tap on the same cell.
                    if (!moved) {
                        highlightRect.top = startRow * itemHeight + getContext().dip(1) * (startRow + 1)
                        highlightRect.bottom = highlightRect.top + itemHeight
                        if (released) {
                            if (sameCell) {
                                onGestureStateChangeListener?.onGestureStateChanged(false)
                                resetDrag()
                                addLessonListener?.onAddLesson(currentColumn, startRow, currentRow)
                            }
                        }
                    }
                }

                // Fills the selection, then centres the add icon inside it.
                canvas.drawRect(highlightRect, dividerPaint)
                canvas.drawBitmap(addBitmap,
                        (highlightRect.left + (columnWidth - addBitmap.width) / 2).toFloat(),
                        (highlightRect.top + (highlightRect.bottom - highlightRect.top - addBitmap.height) / 2).toFloat(),
                        Paint())
            }
        }
    }

    fun setAddLessonListener(addLessonListener: AddLessonListener) {
        this.addLessonListener = addLessonListener
    }

    /**
     * column is the 1 to 7 display column, not dayOfWeek. startRow and endRow are zero-based, with
     * startRow never greater than endRow.
     */
    interface AddLessonListener {
        fun onAddLesson(column: Int, startRow: Int, endRow: Int)
    }

    interface LessonClickListener {
        fun onLessonClick(view: View, event: MotionEvent?)
    }

    interface NotSetCurrentTermListener {
        fun onNotSetCurrentTerm()
    }

    interface LessonLongClickListener {
        fun onLessonLongClick(view: View, event: MotionEvent?)
    }

    /**
     * Called with true when a drag from a confirmed cell starts moving, and with false when the
     * selection is committed.
     */
    interface GestureStateListener {
        fun onGestureStateChanged(enable: Boolean)
    }

    /**
     * Hides the highlight and redraws; the selected rows are not cleared.
     */
    private fun resetDrag() {
        dragging = false
        invalidate()
    }

    fun rebuildGrid(totalClass: Int) {
        buildGrid(totalClass)
    }

    /**
     * The first time focus changes while topOffset is 0, it records the view's screen y and
     * rebuilds the grid so row heights use it. If the view sits at screen y 0, this repeats on
     * every focus change.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (topOffset == 0) {
            val location = IntArray(2)
            getLocationOnScreen(location)
            topOffset = location[1]
            buildGrid(totalClasses)
        }
    }
}
