/*
 * Shows a daily dictionary entry in a dialog fragment, with buttons to favorite, bookmark, share
 * or change how often the dialog appears. onCreate prepares the database helper and the host
 * activity as a ComponentBox, and onCreateDialog then builds the views, loads the entry off the
 * main thread and fills them in. Show counts and the chosen entry id are stored in Configuration
 * under keys built from TimeManager's daily id, so every value resets when that id changes.
 * shouldShow reads the same counter that onCreateDialog increments, and this is what limits how
 * often the dialog appears.
 */
package com.bravolor.mainmodel.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bravolor.mainmodel.helper.Action
import com.bravolor.mainmodel.helper.ComponentBox
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.helper.Helper
import com.bravolor.mainmodel.helper.LanguageManager
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.mainmodel.screen.bookmark.BookmarkManager
import com.bravolor.mainmodel.thirdparty.FlagKit
import com.bravolor.model.R
import com.bravolor.model.databinding.WordOfTheDayDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordOfTheDayDialogKt : DialogFragment() {

    /**
     * Stays null until the coroutine in onCreateDialog finishes loading, so each button handler
     * checks it before use.
     */
    var dictItem: DictItem? = null

    var databaseHelper: DatabaseHelper? = null
    var componentBox: ComponentBox? = null

    companion object {
        /**
         * These values are stored under "wd_status" and double as indexes into the choice list in
         * showSettings, so their order must match the order of the strings added there.
         */
        const val STATUS_SHOW_EVERY_LAUNCH = 0
        const val STATUS_SHOW_ONCE_A_DAY = 1
        const val STATUS_SHOW_5_TIMES_A_DAY = 2
        const val STATUS_TURN_OFF = 3

        fun newInstance(): WordOfTheDayDialogKt {
            return WordOfTheDayDialogKt()
        }

        /**
         * Decides from the stored status and today's show count. For example, with status 2 a
         * count of 4 gives true and a count of 5 gives false. When nothing is stored the default
         * is once a day, and an unknown status value also gives true.
         */
        fun shouldShow(context: Context?): Boolean {
            val timeManager = TimeManager()
            val id = timeManager.getUniqueDailyId()

            return when(Configuration.getInt(context, "wd_status", STATUS_SHOW_ONCE_A_DAY)) {
                STATUS_SHOW_EVERY_LAUNCH -> true
                STATUS_SHOW_ONCE_A_DAY -> {
                    Configuration.getInt(context, "wd_show_count_$id", 0) < 1
                }
                STATUS_SHOW_5_TIMES_A_DAY -> {
                    Configuration.getInt(context, "wd_show_count_$id", 0) < 5
                }
                STATUS_TURN_OFF -> false
                else -> true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate. The cast throws if the hosting activity does
        // not implement ComponentBox.
        databaseHelper = DatabaseHelper.newInstance(requireContext(), null)
        componentBox = requireActivity() as ComponentBox
        super.onCreate(savedInstanceState)
    }

    lateinit var binding: WordOfTheDayDialogBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = WordOfTheDayDialogBinding.inflate(layoutInflater)


        binding.closeBtn.setOnClickListener {
            closeDialog()
        }

        binding.favorite.setOnClickListener {
            updateFavorite()
        }

        binding.bookmark.setOnClickListener {
            addToBookmark()
        }

        binding.dontShowAgain.setOnClickListener {
            showSettings()
        }

        binding.share.setOnClickListener {
            share()
        }

        binding.settingsBtn.setOnClickListener {
            showSettings()
        }

        // Get the current date
        try {
            // The date is formatted in the app's current language, and any failure leaves the date
            // view's text unchanged.
            val locale = LanguageManager.getCurrentLocale(context)
            val sdf = SimpleDateFormat("MMMM dd, yyyy", locale)
            val currentDate = sdf.format(Date(System.currentTimeMillis()))

            binding.date.text = currentDate
        } catch (_: Exception) {

        }



        // The entry is read on the IO dispatcher, and the views are updated on the main thread
        // only after withContext returns. The progress bar is hidden even when no entry was found.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                dictItem = getWordOfTheDay()
            }

            binding.progressBar.visibility = View.GONE
            if (dictItem != null) {
                try {
                    // If either HTML conversion throws, both the title and the description are
                    // cleared so the two never show mismatched content.
                    binding.title.text = Html.fromHtml(dictItem!!.title)
                    binding.description.text = Html.fromHtml(dictItem!!.getBody(context))
                }catch (e: Exception) {
                    binding.description.text = ""
                    binding.title.text = ""
                }

                if(Configuration.isCategoryModeEnabled(requireContext()) && dictItem?.categoryItem != null) {
                    binding.category.text = dictItem!!.categoryItem!!.title
                    binding.categoryLayout.visibility = View.VISIBLE
                }

                // Two language support
                if(Configuration.isTwoLanguageSupport(requireContext())) {
                    // An entry with lang 0 gets the first language's flag, and any other value
                    // gets the second language's flag.
                    binding.flag.setImageDrawable(
                        if (dictItem?.lang == 0)
                            FlagKit.drawableWithFlag(context, Configuration.getFirstLanguageCountryCode(context))
                        else
                            FlagKit.drawableWithFlag(context, Configuration.getSecondLanguageCountryCode(context)))
                    binding.flag.visibility = View.VISIBLE
                }
            }

            // This runs whether or not an entry was loaded, because loadFavorite itself does
            // nothing when dictItem is null.
            loadFavorite()
        }

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.windowAnimations = R.style.DialogAnimation
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val timeManager = TimeManager()
        val id = timeManager.getUniqueDailyId()

        // Each time the dialog is built, today's counter goes up by one, and shouldShow compares
        // against that counter.
        val currentCount = Configuration.getInt(requireContext(), "wd_show_count_$id", 0)
        Configuration.putInt(requireContext(),"wd_show_count_$id", currentCount + 1)

        return dialog
    }

    /**
     * A favorite value of 1 shows a filled heart tinted red. Any other value shows an outline
     * heart tinted with the configured primary color.
     */
    private fun loadFavorite() {
        if(dictItem != null) {
            binding.favorite.setImageResource(
                if (dictItem?.favorite == 1) R.drawable.heart else R.drawable.heart_outline
            )
            binding.favorite.imageTintList = ColorStateList.valueOf(
                if (dictItem?.favorite == 1) Color.RED else Configuration.getPrimaryColor(
                    context
                )
            )
        }
    }

    /**
     * Any exception thrown by dismiss is swallowed.
     */
    private fun closeDialog() {
        try {
            dismiss()
        }catch (_: Exception) {

        }
    }


    private fun permanentlyClose() {
        val timeManager = TimeManager()
        val id = timeManager.getUniqueDailyId()

        Configuration.putBoolean(context,"permanently_close_${id}", true)
        closeDialog()
    }


    private fun share() {
        // Nothing is shared until the entry has loaded and the fragment is attached.
        if(dictItem == null || context == null) {
            return
        }

        if(Configuration.isCategoryModeEnabled(requireContext()) && dictItem!!.categoryItem != null) {
            val categoryTitle = dictItem!!.categoryItem!!.title
            // With category mode on, the text is the title, a newline, the category title, a blank
            // line, then the body. The body's HTML is converted so the shared text carries no
            // tags.
            val shareData: String = (dictItem!!.title + "\n" + categoryTitle + "\n\n" + Html.fromHtml(dictItem!!.getBody(requireContext())))
            Helper.share(shareData, -1, -1, activity)
            return
        }


        val shareData: String = (dictItem!!.title + "\n\n" + Html.fromHtml(dictItem!!.getBody(requireContext())))
        Helper.share(shareData, -1, -1, activity)
    }

    private fun showSettings() {
        val context = this.context ?: return

        val choiceList = mutableListOf<String>()
        choiceList.add(getString(R.string.show_dialog_on_every_launch))
        choiceList.add(getString(R.string.show_once_a_day))
        choiceList.add(getString(R.string.show_the_dialog_5_times_a_day))
        choiceList.add(getString(R.string.turn_off))


        // The radio list opens with the stored status checked. The chosen index is saved directly
        // as the new status, and both the chooser and this dialog are then closed.
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.word_of_the_day)
            .setSingleChoiceItems(choiceList.toTypedArray(),
                Configuration.getInt(context,"wd_status", STATUS_SHOW_ONCE_A_DAY)
            ) { dialog, selection ->
                dialog.dismiss()
                Configuration.putInt(context,"wd_status", selection)

                dismiss()
            }
            .show()
    }


    private fun updateFavorite() {
        if(dictItem == null || databaseHelper == null) {
            return
        }
        // updateFavorite is called with false as its second argument. A FAV_UPDATE result marks
        // the entry as a favorite and sends AddFavorite to the host. Any other result clears the
        // flag and sends DeleteFavorite.
        val result = databaseHelper?.updateFavorite(dictItem!!.id, false)
        dictItem?.favorite = if (result == DatabaseHelper.FAV_UPDATE) 1 else 0
        if (result != DatabaseHelper.FAV_UPDATE) {
            componentBox?.sendProcess(Action.DeleteFavorite(-1, dictItem!!.id))
        } else {
            componentBox?.sendProcess(Action.AddFavorite(-1, dictItem!!))
        }

        loadFavorite()
    }


    private fun addToBookmark() {
        if(dictItem == null || databaseHelper == null) {
            return
        }
        // The bookmark manager gets the single entry id with the add action. It is shown as a
        // child fragment only while the activity is alive, and any failure is reported to
        // Crashlytics.
        val bookmarkManager =
            BookmarkManager.newInstance(intArrayOf(dictItem!!.id), BookmarkManager.ACTION_TYPE.ADD_ITEM)
        val activity: Activity? = getActivity()
        if (activity != null && !activity.isFinishing) {
            try {
                bookmarkManager.show(childFragmentManager, "bookmark_manager")
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. The first call of a day picks an entry through getWordOfDay and
     * stores its id under "wd_<daily id>_id". Later calls that day load that same id. For example,
     * if entry 42 is picked, every reopen that day shows 42.
     */
    internal fun getWordOfTheDay(): DictItem? {
        val timeManager = TimeManager()
        val id = timeManager.getUniqueDailyId()

        val savedId = Configuration.getInt(context,"wd_${id}_id", 0)
        if(savedId > 0) {
            return databaseHelper?.getItem(savedId, false, false)
        }

        val wordOfDay = databaseHelper?.getWordOfDay(id, context)
        // When no entry is found, 0 is stored, so the next call fails the savedId > 0 check and
        // tries to pick again.
        Configuration.putInt(context,"wd_${id}_id", wordOfDay?.id ?: 0)

        return wordOfDay
    }
}
