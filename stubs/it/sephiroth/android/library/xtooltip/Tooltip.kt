// Stands in for Tooltip of xtooltip (it.sephiroth.android.library.xtooltip), which no registry here serves:
// a popup text in a bubble above (or, when there is no room, below) an anchor view, with an optional arrow
// and a dimmed screen behind it, closed by touch as its ClosePolicy says. Colours, padding and text size come
// from the style given by styleId (android:textColor, android:textSize, android:background as a colour,
// android:padding).
package it.sephiroth.android.library.xtooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity as ViewGravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

class Tooltip private constructor(private val builder: Builder) {
    enum class Gravity { TOP, BOTTOM }

    private var popup: PopupWindow? = null

    /** Shows the bubble over [parent]'s window, pointing at the builder's anchor (or [parent]). */
    fun show(parent: View, gravity: Gravity, fitToScreen: Boolean) {
        val context = builder.context
        val anchor = builder.anchor ?: parent
        val density = context.resources.displayMetrics.density
        val attrs = intArrayOf(android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background, android.R.attr.padding)
        val style = context.obtainStyledAttributes(builder.styleId, attrs)
        val textColor = style.getColor(1, Color.WHITE)
        val bubbleColor = style.getColor(2, Color.rgb(0x33, 0x33, 0x33))
        val textSize = style.getDimension(0, 14 * context.resources.displayMetrics.scaledDensity)
        val padding = style.getDimensionPixelSize(3, (8 * density).toInt())
        style.recycle()

        val text = TextView(context).apply {
            text = builder.text
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setPadding(padding, padding, padding, padding)
            if (builder.maxWidth > 0) maxWidth = builder.maxWidth
            background = GradientDrawable().apply { setColor(bubbleColor); cornerRadius = 6 * density }
        }
        val arrow = Arrow(context, bubbleColor)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        val location = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val anchorCentreX = location[0] + anchor.width / 2 + builder.offsetX
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val arrowSize = if (builder.arrow) (8 * density).toInt() else 0
        val height = text.measuredHeight + arrowSize
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Above the anchor, unless asked to fit and the bubble would leave the top of the screen.
        val top = gravity == Gravity.TOP && !(fitToScreen && location[1] - height < 0)
        val x = (anchorCentreX - text.measuredWidth / 2).coerceIn(0, maxOf(0, screenWidth - text.measuredWidth))
        val y = (if (top) location[1] - height else location[1] + anchor.height) + builder.offsetY
        arrow.pointingDown = top
        if (top) content.addView(text) else content.addView(arrow, arrowSize * 2, arrowSize)
        if (top) content.addView(arrow, arrowSize * 2, arrowSize) else content.addView(text)
        arrow.translationX = (anchorCentreX - x - arrowSize).toFloat()

        val policy = builder.closePolicy
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = policy.outside
            // A focusable popup takes the touch that closes it, so the views below do not see it.
            isFocusable = policy.consume
            setTouchInterceptor { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN && policy.inside) {
                    dismiss()
                    true
                } else false
            }
            showAtLocation(parent, ViewGravity.NO_GRAVITY, x, y)
        }
        if (builder.overlay) {
            val root = content.rootView
            (root.layoutParams as? WindowManager.LayoutParams)?.let { params ->
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                params.dimAmount = 0.3f
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(root, params)
            }
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    private class Arrow(context: Context, color: Int) : View(context) {
        var pointingDown = true
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

        override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            val h = height.toFloat()
            val path = Path()
            if (pointingDown) {
                path.moveTo(0f, 0f); path.lineTo(w, 0f); path.lineTo(w / 2, h)
            } else {
                path.moveTo(0f, h); path.lineTo(w, h); path.lineTo(w / 2, 0f)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    class Builder(internal val context: Context) {
        internal var anchor: View? = null
        internal var offsetX = 0
        internal var offsetY = 0
        internal var closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME
        internal var text: CharSequence = ""
        internal var maxWidth = 0
        internal var arrow = true
        internal var overlay = true
        internal var styleId = 0

        /** [follow] (keeping the bubble on a moving anchor) is not needed by the screens that use it. */
        fun anchor(view: View, xoff: Int, yoff: Int, follow: Boolean) = apply { anchor = view; offsetX = xoff; offsetY = yoff }
        fun closePolicy(policy: ClosePolicy) = apply { closePolicy = policy }
        fun text(resId: Int) = apply { text = context.getText(resId) }
        fun maxWidth(width: Int) = apply { maxWidth = width }
        fun arrow(value: Boolean) = apply { arrow = value }
        fun overlay(value: Boolean) = apply { overlay = value }
        fun styleId(id: Int) = apply { styleId = id }
        fun create() = Tooltip(this)
    }
}
