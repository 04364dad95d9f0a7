/*
 * Builds a horizontal row of 40dp square, clickable items from a color int array and a drawable
 * typed array, read from XML attributes or set through properties. Each item reports its index and
 * a Response to onChangeListener when tapped. Assigning either property rebuilds every item, and
 * initView always places colors before drawables. select reports a drawable entry without a tap.
 */
package com.bravolor.mainmodel.extension

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import com.bravolor.model.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.min

import timber.log.Timber

class ColorHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var _exampleString: String? = null
    private var _exampleColor: Int = Color.RED
    private var _exampleDimension: Float = 0f

    /**
     * The type value mirrors the subclass: TYPE_COLOR goes with ColorResponse and TYPE_DRAWABLE
     * with DrawableResponse.
     */
    sealed class Response(val type: Int) {
        companion object {
            const val TYPE_COLOR = 1
            const val TYPE_DRAWABLE = 2
        }

        class ColorResponse(val color: Int) : Response(TYPE_COLOR)
        class DrawableResponse(val resId: Int) : Response(TYPE_DRAWABLE)
    }

    var _colorsReference: IntArray? = null
    var _drawableReference: IntArray? = null
    /**
     * Each assignment stores the array and rebuilds all items; assigning null drops this group on
     * the next rebuild.
     */
    var colorsReference: IntArray?
        get() = _colorsReference
        set(value) {
            _colorsReference = value
            initView()
        }

    var drawableReference: IntArray?
        get() = _drawableReference
        set(value) {
            _drawableReference = value
            initView()
        }

    /**
     * Position is the index within its own array, so the first color and the first drawable both
     * report 0.
     */
    var onChangeListener: (position: Int, response: Response) -> Unit = { position: Int, response: Response -> }

    private val layout: View
    val root: View
    val scrollViewLayout: LinearLayout


    init {
        // Passing this as the parent attaches the inflated views to this view; items go into the
        // scroll_view child.
        layout = inflate(context, R.layout.color_horizontal_scroll_view, this)

        root = layout.findViewById(R.id.root)
        scrollViewLayout = layout.findViewById(R.id.scroll_view)

        // Values are written to the backing fields, not the properties, so no rebuild runs until
        // the single initView call below.
        context.obtainStyledAttributes(attrs, R.styleable.ColorHorizontalScrollView, 0, 0).apply {
            if (hasValue(R.styleable.ColorHorizontalScrollView_colorsReference)){
                val id = getResourceId(R.styleable.ColorHorizontalScrollView_colorsReference, 0)
                _colorsReference = resources.getIntArray(id)
            }

            if (hasValue(R.styleable.ColorHorizontalScrollView_drawablesReference)){
                val id = getResourceId(R.styleable.ColorHorizontalScrollView_drawablesReference, 0)
                // resolve every entry of the typed array to its drawable resource id
                resources.obtainTypedArray(id).let {
                    val drawableIds = IntArray(it.length())
                    for (index in 0 until drawableIds.size) {
                        drawableIds[index] = it.getResourceId(index, 0)
                    }
                    _drawableReference = drawableIds
                    it.recycle()
                }

            }

            // Recycled once both attributes have been read.
            recycle()
        }

        initView()
    }

    /**
     * The new view is not attached here; the apply block must add it. If both color and resId are
     * given, the drawable replaces the color background.
     */
    private fun addItem(color: Int? = null, resId: Int? = null, apply: View.() -> Unit){
        View(context)
            .apply {
                layoutParams = LayoutParams(context.dpToPx(40f), context.dpToPx(40f))
                margin(10f)
                color?.let(::setBackgroundColor)
                resId?.let {
                    setBackground(AppCompatResources.getDrawable(context, it))
                }
                isFocusable = true
                isClickable = true
                apply()
            }
    }

    /**
     * removeAllViews runs first so repeated rebuilds do not duplicate items.
     */
    private fun initView() {
        CoroutineScope(Dispatchers.Main).launch {
            scrollViewLayout.removeAllViews()
            _colorsReference?.forEachIndexed { index, color ->
                addItem(color = color){
                    setOnClickListener {
                        onChangeListener(index, Response.ColorResponse(color))
                    }
                    scrollViewLayout.addView(this)
                }
            }

            _drawableReference?.forEachIndexed {  index, resId ->
                addItem(resId = resId){
                    setOnClickListener {
                        onChangeListener(index, Response.DrawableResponse(resId))
                    }
                    scrollViewLayout.addView(this)
                }
            }

        }

    }

    /**
     * Only drawables count; with five drawables, index 7 gives 4, index 2 gives 2 and any negative
     * index gives a random 0 to 4. The listener fires without a tap.
     */
    fun select(index: Int) {
        Timber.v("select: $index")
        val childCount = drawableReference?.size ?: 0
        Timber.v("select: childCount: $childCount")

        // With no drawables, nothing is reported.
        if (childCount == 0) return

        val position = if (index < 0) (0..childCount-1).random() else min(index, childCount-1)
        drawableReference?.getOrNull(position)?.let {
            onChangeListener(position, Response.DrawableResponse(it))
        }
    }

}
