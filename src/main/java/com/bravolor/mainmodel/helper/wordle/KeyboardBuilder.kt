/*
 * Builds an on-screen keyboard inside a ViewGroup from a row string and passes taps to a single
 * listener. Callers set view, letters, letterView and layoutInflater, optionally call bind, and
 * then call build. build inflates one key layout per character, wraps each key in a KeyBoardView
 * and keeps it in keyBoardViewList. setKeyboardState later finds keys in that list by character
 * and restyles them through the state setter. The unlock flag is read on every tap and gates all
 * listener calls.
 */
package com.bravolor.mainmodel.helper.wordle

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bravolor.mainmodel.helper.Helper
import com.bravolor.model.R

class KeyboardBuilder(val context: Context) {

    enum class KeyboardType {
        KEY, ENTER, BACKSPACE
    }

    companion object {
        /**
         * Shared by every builder: it holds -1 until the first builder is constructed, and each
         * new builder overwrites it. The Default state uses it as the key's text colour.
         */
        var primaryTextColor: Int = -1
    }

    enum class KeyboardState {
        Absent,
        Correct,
        Present,
        Default,
        Enter,
        Backspace
    }

    /**
     * Ties one key's character to its card and label views; special keys leave data as ' '.
     */
    data class KeyBoardView(
        var data: Char = ' ',
        val type: KeyboardType = KeyboardType.KEY,
        var view: KeyboardCardView? = null,
        var textView: TextView? = null
    ) {
        /**
         * Equality and hashing use only data, so two keys with the same character are equal
         * whatever their type or views, and all special keys share ' '.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as KeyBoardView
            return data == other.data
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "KeyBoardView(data=$data, type=$type, view=$view, textView=$textView)"
        }

        // The state is not stored; setting it only restyles the key.
        var state: KeyboardState
            get() = KeyboardState.Default
            set(value) {
                // Each branch sets both the label colour and the card colour, except Default,
                // which restores the card's saved colour through resetCardBackgroundColor.
                when (value) {
                    KeyboardState.Absent -> {
                        textView?.setTextColor(Color.WHITE)
                        view?.setCardBackgroundColor(Color.parseColor("#787c7e"))
                    }
                    KeyboardState.Correct -> {
                        textView?.setTextColor(Color.WHITE)
                        view?.setCardBackgroundColor(Color.parseColor("#6aaa64"))
                    }
                    KeyboardState.Default -> {
                        textView?.setTextColor(primaryTextColor)
                        view?.resetCardBackgroundColor()
                    }
                    KeyboardState.Enter -> {
                        textView?.setTextColor(Color.WHITE)
                        view?.setCardBackgroundColor(Color.parseColor("#2196F3"))
                    }
                    KeyboardState.Backspace -> {
                        textView?.setTextColor(Color.WHITE)
                        view?.setCardBackgroundColor(Color.parseColor("#F44336"))
                    }
                    KeyboardState.Present -> {
                        textView?.setTextColor(Color.WHITE)
                        view?.setCardBackgroundColor(Color.parseColor("#c9b458"))
                    }
                }
            }

        var text: String
            set(value) {
                textView?.text = value
            }
            get() {
                return textView?.text.toString()
            }

        var textColor: Int
            set(value) {
                textView?.setTextColor(value)
            }
            get() {
                // With no label view this reports 0.
                return textView?.currentTextColor ?: 0
            }

    }

    fun KeyBoardView.set() {
    }

    interface OnKeyboardClickListener {
        fun onDeleteClick()
        fun onKeyClick(key: String)
        fun obSubmitClick()
    }

    /**
     * Null until bind is called, so taps before then reach no one.
     */
    private var mOnKeyboardClickListener: OnKeyboardClickListener? = null

    lateinit var letters: String

    /**
     * Layout resource inflated for each key; it must contain R.id.keyboard_cardview as a
     * KeyboardCardView and R.id.keyboard_text as a TextView.
     */
    var letterView: Int = 0

    lateinit var layoutInflater: LayoutInflater

    /**
     * Set to true on construction. Clearing it makes every key ignore taps without a rebuild,
     * because each listener reads it at tap time.
     */
    var unlock = false

    /**
     * Holds the keys of the last build in row order; setKeyboardState searches this list.
     */
    private val keyBoardViewList = mutableListOf<KeyBoardView>()

    init {
        primaryTextColor = Helper.getColorFromAttr2(context)
        unlock = true
    }

    lateinit var view: View

    fun bind(onKeyboardClickListener: OnKeyboardClickListener) {
        mOnKeyboardClickListener = onKeyboardClickListener
    }

    // Rows in letters are separated by '|'; '-' is backspace, '+' is enter and '>' is the "next" key.
    suspend fun build() {
        (view as ViewGroup).removeAllViews()
        // Clearing the list along with the views stops lookups from reaching keys of an earlier
        // build.
        keyBoardViewList.clear()
        // For example, "qwe|as-+" gives two rows, "qwe" and "as-+".
        val lists = letters.split("|")
        lists.indices.forEach { index ->
            val subLayout = LinearLayout(context)
            subLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            subLayout.orientation = LinearLayout.HORIZONTAL
            subLayout.gravity = Gravity.CENTER
            // The sum equals the row's key count, for example 4 for "as-+".
            subLayout.weightSum = lists[index].length.toFloat()
            lists[index].indices.forEach { keyIndex ->
                val keyView = layoutInflater.inflate(letterView, subLayout, false)
                val keyBoardView = KeyBoardView()

                keyBoardView.view = keyView.findViewById(R.id.keyboard_cardview)
                keyBoardView.textView = keyView.findViewById(R.id.keyboard_text)

                // Keys are added before their type is known, so special keys are in the list too,
                // with data ' '.
                keyBoardViewList.add(keyBoardView)

                when {
                    lists[index][keyIndex] == '-' -> {

                        keyBoardView.text = "⌫"
                        keyBoardView.state = KeyboardState.Backspace

                        keyBoardView.view?.setOnClickListener {
                            if (unlock) mOnKeyboardClickListener?.onDeleteClick()
                        }

                    }
                    lists[index][keyIndex] == '+' -> {

                        keyBoardView.text = "⏎"
                        keyBoardView.state = KeyboardState.Enter

                        keyBoardView.view?.setOnClickListener {
                            if (unlock) mOnKeyboardClickListener?.obSubmitClick()
                        }

                    }
                    lists[index][keyIndex] == '>' -> {
                        keyBoardView.text = context.getString(R.string.flashcard_next).uppercase()
                        // Shares the Enter styling and the submit callback with '+'; only its
                        // label, the uppercased string resource, differs.
                        keyBoardView.state = KeyboardState.Enter

                        keyBoardView.view?.setOnClickListener {
                            if (unlock) mOnKeyboardClickListener?.obSubmitClick()
                        }
                    }
                    else -> {

                        // Only letter keys get data set, and data is what setKeyboardState matches
                        // on.
                        keyBoardView.data = lists[index][keyIndex]
                        keyBoardView.text = lists[index][keyIndex].toString()
                        keyBoardView.state = KeyboardState.Default

                        keyBoardView.view?.setOnClickListener {
                            if (unlock)
                                // The lambda captures index and keyIndex, so each key reports its
                                // own character, for example "s" for the second key of "as-+".
                                mOnKeyboardClickListener?.onKeyClick(lists[index][keyIndex].toString())
                        }

                    }
                }
                subLayout.addView(keyView)
            }
            (view as ViewGroup).addView(subLayout)
        }
        view.invalidate()
    }

    fun setKeyboardState(state: KeyboardState, character: Char) {
        // Only the first key with this character is restyled; if no key matches, nothing changes.
        val keyBoardView = keyBoardViewList.firstOrNull { keyBoard -> keyBoard.data == character }
        keyBoardView?.apply {
            this.state = state
        }
    }

    fun setKeyboardState(state: KeyboardState, characters: List<String>) {
        characters.forEach { characterString ->
            val keyBoardView = keyBoardViewList.firstOrNull { keyBoard -> keyBoard.data == characterString[0] }
            keyBoardView?.apply {
                this.state = state
            }
        }
    }

    fun KeyBoardView.updateState(
        state: KeyboardState
    ) {
        when(state) {
            KeyboardState.Absent -> {}
            KeyboardState.Correct -> TODO()
            KeyboardState.Present -> TODO()
            KeyboardState.Default -> TODO()
            KeyboardState.Enter -> TODO()
            KeyboardState.Backspace -> TODO()
        }
    }

}
