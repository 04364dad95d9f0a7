/*
 * Lets the user export a chosen set of entries as a plain UTF-8 text file. When the dialog is
 * built it reads the optional selected ids and sets up the option checkboxes, hiding sources whose
 * pages are turned off. The export button asks the system for a destination document, and the
 * returned uri is passed to startExport on an IO coroutine. startExport reads the option states
 * from the binding, writes the first checked source in a fixed order through a content resolver
 * stream, and reports the result in a toast. It relies on db and binding, which are created in
 * onCreate and onCreateDialog; while either is null it gets empty results and unchecked options.
 */
package com.bravolor.mainmodel.screen.export

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.others.ProgressDialogFragment
import com.bravolor.model.R
import com.bravolor.model.databinding.ExportDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ExportDialog : DialogFragment() {

    /**
     * Created in onCreate. Every query in startExport goes through it with safe calls, so a null
     * db gives zero counts and no rows.
     */
    var db: DatabaseHelper? = null
    /**
     * Set in onCreateDialog. startExport reads option states from it and treats a missing binding
     * as all options unchecked with an empty separator.
     */
    var binding: ExportDialogBinding? = null
    /**
     * Ids passed in through newInstance under the "ids" key. A non-empty array makes the
     * selected-items option visible and checked, and the selected mode exports exactly these
     * items.
     */
    internal var selectedIds: IntArray? = null

    /**
     * Shows the extra options panel and removes the button that opened it, so the panel can only
     * be opened once per dialog.
     */
    private fun showMoreDetails() {
        binding?.apply {
            moreDetailsButton.visibility = View.GONE
            hiddenMenuView.visibility = View.VISIBLE
        }
    }


    /**
     * Registered while the fragment is being constructed, because the activity result API requires
     * registration before the fragment starts. Only an OK result that carries a uri starts an
     * export; cancelling the picker does nothing and shows no toast.
     */
    private var createBackupActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val uri = data?.data
                uri?.let {
                    // Runs the export off the main thread. startExport switches to IO again for
                    // the writing and posts its toast to Main.
                    CoroutineScope(Dispatchers.IO).launch { startExport(uri) }
                }
            }
        }

    /**
     * Exports the first checked source to uri, in the order favorites, selected items, history,
     * notes, bookmarks. Each branch returns from the IO block when it finishes, so any later
     * checked options are ignored. Each entry is written as its title plus " - category", then an
     * indented note and the plain-text description when those options are checked, then the
     * separator line when the separator is not empty.
     */
    internal suspend fun startExport(uri: Uri) {
        // Captured before the IO work so the progress dialog can be dismissed and the toast shown
        // with this activity afterwards.
        val hostActivity = requireActivity()
        val isCategorical = Configuration.isCategoryModeEnabled(requireContext())
        val isFavoriteButtonChecked = binding?.favoriteButton?.isChecked ?: false
        val isBookmarkButtonChecked = binding?.bookmarkButton?.isChecked ?: false
        val isNoteButtonChecked = binding?.noteButton?.isChecked ?: false
        val isHistoryButtonChecked = binding?.historyButton?.isChecked ?: false
        val isSelectedItemsButtonChecked = binding?.selectedItemsButton?.isChecked ?: false
        val isDescriptionChecked = binding?.includeDescription?.isChecked ?: false
        val isIncludeNotesChecked = binding?.includeNotes?.isChecked ?: false
        // Keeps the raw field text, which is converted with toString only when appended. An empty
        // field means no separator line is written.
        val separator = binding?.separatorEditText?.text ?: ""

        val progressDialog = ProgressDialogFragment.newInstance(R.string.please_wait, -1)
        progressDialog.show(parentFragmentManager, "progress_dialog")

        // default = error
        var status = -1

        // status stays -1 unless a branch completes. Having no checked option, or any exception,
        // therefore leads to the error toast.
        withContext(Dispatchers.IO) {
            var outputStream: OutputStream? = null
            try {

                // FAVORITES
                if (isFavoriteButtonChecked) {
                    val countFavorites = db?.getFavoritesCount() ?: 0
                    outputStream = requireContext().contentResolver.openOutputStream(uri)
                    // Each query returns five rows when descriptions are included and fifty
                    // otherwise. Every described row also triggers an extra getItem call.
                    val limit = if (isDescriptionChecked) 5 else 50
                    // page is an offset that advances by limit, and the bound adds one extra limit
                    // so the final partial page is also fetched. For example, with 12 favorites
                    // and limit 5 the offsets are 0, 5, 10 and 15.
                    for (page in 0 until countFavorites + limit step limit) {
                        val favorites = db?.getFavorities(page, limit, -1)
                        // Builds one string per page, which is written in a single call after all
                        // of the page's rows are added.
                        var contentToWrite = ""
                        favorites?.forEach {
                            val category = it.categoryItem?.title?.let { title -> " - $title" } ?: ""
                            contentToWrite += "${it.title}$category" + "\n"

                            // include note
                            if (isIncludeNotesChecked && it.hasNote) {
                                val note = db?.getItemNote(it.id)
                                if (note != null) {
                                    contentToWrite += "\t" + note.note + "\n"
                                }
                            }
                            // include description
                            if (isDescriptionChecked) {
                                // has html tag
                                val item = db?.getItem(it.id, false, false)
                                if (item != null) {
                                    // Html.fromHtml turns the stored body markup into styled text.
                                    // Interpolating it keeps only the text, which is followed by a
                                    // blank line.
                                    contentToWrite += "${Html.fromHtml(item.getBody(requireContext()))}\n\n"
                                }
                            }
                            // separator
                            if (separator.isNotEmpty()) {
                                contentToWrite += separator.toString() + "\n"
                            }
                        }
                        outputStream?.write(contentToWrite.toByteArray(Charsets.UTF_8))
                    }
                    outputStream?.close()
                    // Success is recorded only after the stream is closed. If closing fails,
                    // control goes to the catch and an error is reported.
                    status = 0
                    return@withContext
                }

                // SELECTED
                if (isSelectedItemsButtonChecked) {
                    outputStream = requireContext().contentResolver.openOutputStream(uri)
                    // Loads all selected items in one query with no paging. selectedIds is passed
                    // to getItems as is, even when it is null.
                    val selectedItems = db?.getItems(selectedIds, false, false)
                    selectedItems?.forEach {
                        // category + note + description
                        var category = ""
                        var description = ""

                        // The full item is loaded only when its category or description is needed.
                        // With category mode and descriptions both off, the title is written
                        // without a category suffix.
                        if (isCategorical || isDescriptionChecked) {
                            val mainItem = db?.getItem(it.id, false, false)
                            if (mainItem != null) {
                                val categoryTitle = if (mainItem.categoryItem?.title != null) " - ${mainItem.categoryItem?.title}" else ""
                                category = categoryTitle
                                // Computed whenever the full item is loaded, but appended only
                                // when descriptions are checked.
                                description = Html.fromHtml(mainItem.getBody(requireContext())).toString()
                            }
                        }
                        // title + category
                        var contentToWrite = "${it.title}$category\n"
                        Timber.v("it.title: ${it.title}. includeNotes: $isIncludeNotesChecked. it.hasNote: ${it.hasNote}")

                        // note
                        if (isIncludeNotesChecked && it.hasNote) {
                            val note = db?.getItemNote(it.id)
                            if (note != null) {
                                contentToWrite += "\t" + note.note + "\n"
                            }
                        }

                        // description
                        if (isDescriptionChecked) {
                            // has html tag
                            contentToWrite += "$description\n\n"
                        }

                        // separator
                        if (separator.isNotEmpty()) {
                            contentToWrite += separator.toString() + "\n"
                        }
                        // Unlike the paged modes, each selected item is written with its own call.
                        outputStream?.write(contentToWrite.toByteArray(Charsets.UTF_8))
                    }

                    outputStream?.close()
                    status = 0
                    return@withContext
                }

                // HISTORY
                if (isHistoryButtonChecked) {
                    outputStream = requireContext().contentResolver.openOutputStream(uri)
                    // History has no count query, so it keeps paging until a query returns an
                    // empty or null list.
                    var page = 0
                    val limit = if (isDescriptionChecked) 5 else 50
                    while (true) {
                        val items = db?.getHistoryV3(page, limit, -1)
                        if ((items?.size ?: 0) == 0) {
                            break
                        }

                        // Advanced before the rows are written, so page already holds the offset
                        // for the next query.
                        page += limit

                        var contentToWrite = ""
                        items?.forEach {
                            // title + category
                            val category = it.categoryItem?.title?.let { title -> " - $title" } ?: ""
                            contentToWrite += "${it.title}$category" + "\n"

                            // notes
                            if (isIncludeNotesChecked && it.hasNote) {
                                val note = db?.getItemNote(it.id)
                                if (note != null) {
                                    contentToWrite += "\t" + note.note + "\n"
                                }
                            }

                            // description
                            if (isDescriptionChecked) {
                                // has html tag
                                val item = db?.getItem(it.id, false, false)
                                if (item != null) {
                                    contentToWrite += "${Html.fromHtml(item.getBody(requireContext()))}\n\n"
                                }
                            }
                            // separator
                            if (separator.isNotEmpty()) {
                                contentToWrite += separator.toString() + "\n"
                            }
                        }
                        outputStream?.write(contentToWrite.toByteArray(Charsets.UTF_8))
                    }

                    outputStream?.close()
                    status = 0
                    return@withContext
                }

                // NOTES
                if (isNoteButtonChecked) {
                    val countNotes = db?.getNotesCount() ?: 0
                    outputStream = requireContext().contentResolver.openOutputStream(uri)
                    val limit = if (isDescriptionChecked) 5 else 50
                    for (page in 0 until countNotes + limit step limit) {
                        // Here the offset is the first argument and the limit is the third.
                        val notes = db?.getNotes(page, -1, limit)
                        var contentToWrite = ""
                        notes?.forEach {
                            val category = it?.dictItem?.categoryItem?.title?.let { title -> " - $title" } ?: ""
                            // title + category + note
                            contentToWrite += "${it.dictItem.title}$category" + "\n" + it.note + "\n"

                            if (isDescriptionChecked) {
                                // has html tag
                                val item = db?.getItem(it.dictItem.id, false, false)
                                if (item != null) {
                                    // In this mode the description follows a blank line. Without a
                                    // description, one extra newline still separates the entries.
                                    contentToWrite += "\n${Html.fromHtml(item.getBody(requireContext()))}\n\n"
                                }
                            }
                            else {
                                contentToWrite += "\n"
                            }

                            // separator
                            if (separator.isNotEmpty()) {
                                contentToWrite += separator.toString() + "\n"
                            }
                        }
                        outputStream?.write(contentToWrite.toByteArray(Charsets.UTF_8))
                    }

                    outputStream?.close()
                    status = 0
                    return@withContext
                }

                // BOOKMARKS
                if (isBookmarkButtonChecked) {
                    // Bookmarks are exported in groups: each bookmark's title, then a blank line,
                    // then its items.
                    val bookmark = db?.getBookmarks()
                    outputStream = requireContext().contentResolver.openOutputStream(uri)
                    bookmark?.forEach {
                        // The bookmark title is written immediately, before that bookmark's items
                        // are queried.
                        outputStream?.write("${it.title}\n\n".toByteArray(Charsets.UTF_8))
                        val items = db?.getBookmarkItems(it.id)
                        items?.forEach {
                            val category = it.categoryItem?.title?.let { title -> " - $title" } ?: ""
                            var contentToWrite = "${it.title}$category" + "\n"

                            // include note
                            if (isIncludeNotesChecked && it.hasNote) {
                                val note = db?.getItemNote(it.id)
                                if (note != null) {
                                    contentToWrite += "\t" + note.note + "\n"
                                }
                            }
                            // include description
                            if (isDescriptionChecked) {
                                // has html tag
                                val item = db?.getItem(it.id, false, false)
                                if (item != null) {
                                    contentToWrite += "${Html.fromHtml(item.getBody(requireContext()))}\n\n"
                                }
                            }
                            // separator
                            if (separator.isNotEmpty()) {
                                contentToWrite += separator.toString() + "\n"
                            }
                            outputStream?.write(contentToWrite.toByteArray(Charsets.UTF_8))
                        }
                    }
                    outputStream?.close()
                    status = 0
                    return@withContext
                }

                // nothing selected
                status = -1

            }
            catch (e: Exception) {
                // Tries to close the stream so the document is released. A failure while closing
                // is ignored, because the export is already reported as failed.
                try {
                    outputStream?.close()
                } catch (ignored: Exception) {
                }
                status = -1
            }
        }
        // The progress dialog is dismissed after the IO block whether or not the export succeeded.
        ProgressDialogFragment.dismiss(progressDialog, hostActivity)

        // The toast is posted on the main thread using the application context of the activity
        // captured at the start.
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(
                hostActivity.applicationContext,
                if (status == 0) R.string.messages_successfully_saved else R.string.error_occurs,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Builds a default file name from the current time and opens the system create-document
     * picker. The chosen uri comes back through createBackupActivityResultLauncher.
     */
    fun export() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        // The pattern is day.month.year-hour.minute.second. It uses 24-hour hours, or 12-hour
        // hours plus an am/pm marker, depending on the setting.
        val formatter = if (Configuration.is24HourFormat(
                requireContext()
            )
        ) SimpleDateFormat("dd.MM.yyyy-HH.mm.ss") else SimpleDateFormat("dd.MM.yyyy-hh.mm.ss a")
        // Lowercasing only changes the am/pm marker, since the rest of the formatted text is
        // digits and separators.
        val date = formatter.format(cal.time).lowercase(Locale.getDefault())

        val fileName = "export_" + getString(R.string.app_name) + "_" + date + ".txt"

        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Any MIME type is accepted. EXTRA_TITLE only suggests the name, and the user can change
        // it in the picker.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_TITLE, fileName)
        createBackupActivityResultLauncher.launch(intent)
    }

    companion object {
        /**
         * Stores the ids under "ids", the key onCreate reads back into selectedIds.
         */
        @JvmStatic
        fun newInstance(array: IntArray): ExportDialog {
            return ExportDialog().apply {
                arguments = Bundle().apply {
                    putIntArray("ids", array)
                }
            }
        }
    }

    /**
     * Creates a dialog with empty arguments, so selectedIds stays null and the selected-items
     * option keeps its layout defaults. Because this is an instance method, the caller needs an
     * existing ExportDialog to use it.
     */
    fun newInstance() : ExportDialog {
        val args = Bundle()
        val fragment = ExportDialog()
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        db = DatabaseHelper.newInstance(requireContext(), null)
        // Read here so it is set before onCreateDialog uses it to configure the selected-items
        // option.
        selectedIds = arguments?.getIntArray("ids")
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout, wires its buttons, and adjusts which sources can be exported before
     * wrapping the layout in a plain Dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ExportDialogBinding.inflate(layoutInflater)

        binding?.apply {
            exportButton.setOnClickListener { export() }
            closeBtn.setOnClickListener {
                dismiss()
            }
            moreDetailsButton.setOnClickListener { showMoreDetails() }

            // SELECTED ITEM
            if (selectedIds?.isNotEmpty() == true) {
                // Puts the id count into the localized label. For example, three ids substitute
                // "3" into the string.
                selectedItemsButton.text = String.format(
                    getString(R.string.export_dialog_selected_items),
                    selectedIds?.size.toString()
                )
                selectedItemsButton.isChecked = true
                selectedItemsButton.visibility = View.VISIBLE
            }

            // A source whose page is hidden is both hidden and unchecked. Since startExport looks
            // only at isChecked, it can never export that source.
            if (!Configuration.getPageVisibility(requireContext(), Configuration.FAVORITE_PAGE_ID)) {
                favoriteButton.visibility = View.GONE
                favoriteButton.isChecked = false
            }
            if (!Configuration.getPageVisibility(requireContext(), Configuration.BOOKMARK_PAGE_ID)) {
                bookmarkButton.visibility = View.GONE
                bookmarkButton.isChecked = false
            }
            if (!Configuration.getPageVisibility(requireContext(), Configuration.NOTE_PAGE_ID)) {
                noteButton.visibility = View.GONE
                noteButton.isChecked = false
            }
            if (!Configuration.getPageVisibility(requireContext(), Configuration.HISTORY_PAGE_ID)) {
                historyButton.visibility = View.GONE
                historyButton.isChecked = false
            }
        }

        // A plain Dialog with no title bar hosts the inflated root. The transparent window
        // background leaves the layout's own background visible.
        return Dialog(requireActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding!!.root)
            setCanceledOnTouchOutside(true)

            window?.apply {
                // The entry and exit transition for dialog
                val params = attributes
                params?.windowAnimations = R.style.DialogAnimation
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
