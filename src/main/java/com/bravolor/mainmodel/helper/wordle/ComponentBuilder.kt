/*
 * Builds a square-ish grid of letter cells inside mainView and updates each cell's text, color and
 * item type, with an optional card-flip or bounce animation. mainView must be assigned and
 * letterCount set before build() runs, because build() casts mainView to ViewGroup and sizes the
 * grid from letterCount. build() records one LetterDataHolder per cell in letterDataHolderList,
 * and every later update or shake finds its cells there by row and column. Cell taps shake the
 * cell and are reported through the onCellClicked property.
 */
package com.bravolor.mainmodel.helper.wordle

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bravolor.mainmodel.extension.AnimationUtils
import com.bravolor.mainmodel.extension.margin

class ComponentBuilder(val context: Context) {
    /**
     * Filled in row-major order by build(), so filtering by row yields that row's cells in column
     * order.
     */
    private val letterDataHolderList = mutableListOf<LetterDataHolder>()
    /**
     * Receives row, column and a text argument on each cell tap; the private overload always
     * passes an empty string.
     */
    var onCellClicked: (Int, Int, String) -> Unit = { _, _, _ -> }
    lateinit var mainView: View
    lateinit var layoutInflater: LayoutInflater
    var rowCount: Int = 0
    var letterCount: Int = 0

    fun build() {
        // Clearing both the holder list and the child views keeps them in step when build() is
        // called again.
        letterDataHolderList.clear()
        (mainView as ViewGroup).removeAllViews()
        // builds letterCount + 1 rows of letterCount cells each
        for (i in 0..letterCount) {
            val rootLayout = LinearLayout(context)
            rootLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            rootLayout.orientation = LinearLayout.HORIZONTAL
            rootLayout.gravity = Gravity.CENTER
            for (j in 0 until letterCount) {
                val item = WordleLetterItem(context)

                rootLayout.addView(item)
                item.margin(1f, 1f, 1f, 1f)
                letterDataHolderList.add(
                    LetterDataHolder(
                        row = i,
                        column = j,
                        wordleLetterItem = item
                    )
                )
                item.root.setOnClickListener {
                    // Resolves to the private overload, since item is passed as the first argument
                    // and that overload takes a View.
                    onCellClicked(item, i, j)
                }
            }
            (mainView as ViewGroup).addView(rootLayout)
        }
        startIntroAnimation()

    }



    fun hideAllText() {
        letterDataHolderList.forEach { it.wordleLetterItem.setTextVisibility(View.INVISIBLE) }
    }

    /**
     * A row/column pair with no matching cell is silently ignored.
     */
    fun setCharacterState(
        char: String,
        row: Int,
        column: Int,
        state: LetterState,
        animate: Boolean = false
    ) {
        letterDataHolderList.firstOrNull { it.row == row && it.column == column }?.let {
            it.updateState(
                char,
                state = state,
                animation = if (animate) Animation.CardFlip(0L) else Animation.NoAnimation
            )
        }
    }

    /**
     * Cells past the end of word get empty text, and those past the end of stateList get Default.
     * With animate on, the flips are staggered by 600 ms per column: column 0 starts at once and
     * column 2 after 1200 ms.
     */
    fun setCharactersState(
        word: String,
        row: Int,
        stateList: List<LetterState>,
        animate: Boolean = false
    ) {
        // Because the filtered cells come in column order, index here equals the holder's column.
        letterDataHolderList.filter { it.row == row }.forEachIndexed { index, holder ->
            holder.updateState(
                (word.getOrNull(index) ?: "").toString(),
                state = stateList.getOrNull(index) ?: LetterState.Default,
                animation = if (animate) Animation.CardFlip(600L * index) else Animation.NoAnimation
            )
        }
    }

    private fun startIntroAnimation() {

    }

    /**
     * Each cell in the row is shaken independently, with no delay between cells.
     */
    fun shake(row: Int) {
        letterDataHolderList.filter { it.row == row }.forEach { holder ->
            AnimationUtils.shake(holder.wordleLetterItem)
        }
    }

    fun showAllText() {
        letterDataHolderList.forEach { it.wordleLetterItem.setTextVisibility(View.VISIBLE) }
    }

    /**
     * This overload bounces rather than flips when animate is set.
     */
    fun updateLetterState(
        character: String = "",
        row: Int,
        column: Int,
        state: LetterState,
        animate: Boolean = false
    ) {
        letterDataHolderList.firstOrNull { it.column == column && it.row == row }?.let {
            it.updateState(
                character,
                state = state,
                animation = if (animate) Animation.Bounce(0L) else Animation.NoAnimation
            )
        }
    }

    /**
     * Characters are matched to cells by column. For a list of two letters in a five-cell row,
     * columns 0 and 1 get the state, and columns 2 to 4 become empty Default cells without
     * animation.
     */
    fun updateLetterState(
        characters: List<String>,
        row: Int,
        state: LetterState,
        animate: Boolean = false
    ) {
        letterDataHolderList.filter { it.row == row }.forEach { holder ->
            val character = characters.getOrNull(holder.column)
            // cells without a character fall back to the default state, without animation
            updateLetterState(
                character ?: "",
                row,
                holder.column,
                if (character != null) state else LetterState.Default,
                if (character != null) animate else false
            )
        }
    }

    sealed class LetterState {
        object Default : LetterState()
        object Absent : LetterState()
        object Correct : LetterState()
        object Present : LetterState()
        object Pending : LetterState()
    }

    /**
     * Shakes the tapped view, then forwards its position to the public callback.
     */
    private fun onCellClicked(view: View, row: Int, column: Int) {
        AnimationUtils.shake(view)
        onCellClicked(row, column, "")
    }

    data class LetterDataHolder(
        val row: Int,
        val column: Int,
        val letter: String = "",

        val wordleLetterItem: WordleLetterItem
    )

    /**
     * A null text or state leaves that part of the cell unchanged.
     */
    fun LetterDataHolder.updateState(
        text: String? = null,
        state: LetterState? = null,
        animation: Animation
    ) {
        /**
         * The update is wrapped in a lambda so that the animation helpers can apply it during the
         * animation instead of before it starts.
         */
        val callBack = {
            text?.let { wordleLetterItem.setText(it) }
            state?.let {
                // Pending and Default use black text; Absent, Correct and Present use white. The
                // number paired with each state is what setItemType receives.
                val (type, color) = when (it) {
                    is LetterState.Pending -> 4 to Color.BLACK
                    is LetterState.Default -> 0 to Color.BLACK
                    is LetterState.Absent -> 2 to Color.WHITE
                    is LetterState.Correct -> 1 to Color.WHITE
                    is LetterState.Present -> 3 to Color.WHITE
                }
                wordleLetterItem.setTextColor(ColorStateList.valueOf(color))
                wordleLetterItem.setItemType(type)
            }
        }
        /**
         * Only NoAnimation applies the change immediately; the other two hand the callback to
         * AnimationUtils along with their start delay.
         */
        when (animation) {
            is Animation.NoAnimation -> callBack()
            is Animation.CardFlip -> {
                AnimationUtils.cardFlip(
                    this.wordleLetterItem,
                    { callBack() },
                    startDelay = animation.startDelay
                )
            }
            is Animation.Bounce -> {
                AnimationUtils.bounce(
                    this.wordleLetterItem,
                    { callBack() },
                    startDelay = animation.startDelay
                )
            }
        }
    }

    /**
     * Holds the delay in milliseconds before an animation starts; NoAnimation always carries zero.
     */
    sealed class Animation(val startDelay: Long) {

        object NoAnimation : Animation(0L)
        class Bounce(startDelay: Long = 0L) : Animation(startDelay)
        class CardFlip(startDelay: Long = 0L) : Animation(startDelay)
    }
}
