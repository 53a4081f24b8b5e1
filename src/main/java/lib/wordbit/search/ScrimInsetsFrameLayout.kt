/*
 * Pads its content by the system window insets and paints insetColor over the top and bottom inset
 * strips once the children are drawn. onApplyWindowInsets stores the insets, applies them as
 * padding and invalidates, and draw reads the stored values.
 */
package lib.wordbit.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/** The search drawer's frame: it keeps its content out of the system bars and draws a scrim over them. */
class ScrimInsetsFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val insets = Rect()
    var insetColor = Color.parseColor("#44000000")

    init {
        // Without this, a FrameLayout with no background can skip drawing, and the scrim in draw
        // would not appear.
        setWillNotDraw(false)
    }

    override fun onApplyWindowInsets(windowInsets: WindowInsets): WindowInsets {
        insets.set(windowInsets.systemWindowInsetLeft, windowInsets.systemWindowInsetTop,
            windowInsets.systemWindowInsetRight, windowInsets.systemWindowInsetBottom)
        // Left and right insets only pad the content; draw paints no strip for them.
        setPadding(insets.left, insets.top, insets.right, insets.bottom)
        invalidate()
        return windowInsets
    }

    private val paint = Paint()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        paint.color = insetColor
        canvas.drawRect(0f, 0f, width.toFloat(), insets.top.toFloat(), paint)
        // The bottom strip starts at height minus the bottom inset. For example, a height of 1920
        // with a bottom inset of 96 paints rows 1824 to 1920.
        canvas.drawRect(0f, (height - insets.bottom).toFloat(), width.toFloat(), height.toFloat(), paint)
    }
}
