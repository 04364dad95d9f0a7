/*
 * Defines a closed set of action messages, one subclass per kind of event, most carrying a payload
 * such as an item, note, bookmark or id. Every action has an Int source. Subclasses built with
 * Action() get the default of -1, while the rest take it from their caller. Because the hierarchy
 * is sealed, a when over Action can be exhaustive. None of the subclasses are data classes or
 * objects, so two instances are equal only by identity.
 */
package com.bravolor.mainmodel.helper

import android.os.Bundle

import com.bravolor.mainmodel.appads.AdController
import com.bravolor.mainmodel.appads.AppAds
import com.bravolor.mainmodel.screen.bookmark.Bookmark
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem
import com.bravolor.mainmodel.screen.note.NoteItem

/**
 * -1 is the source for every subclass constructed without one.
 */
sealed class Action(
    val source: Int = -1
) {
    class StartAppAdsUpdate : Action()
    class FinishAppAdsUpdate(
        source: Int,
        val appAdsResult: AppAds.AppAdsResult
    ) : Action(source)

    class FinishAdControllerUpdate(
        source: Int,
        val processResult: AdController.ProcessResult
    ) : Action(source)

    class EditItemDescription(
        source: Int,
        val item: DictItem
    ) : Action(source)

    class RestoreItemDescription(
        source: Int,
        val item: DictItem
    ) : Action(source)

    class UpdateItemDescription(
        source: Int,
        val item: DictItem
    ) : Action(source)

    class ShowCategoryItems(
        source: Int,
        val categoryItem: CategoryItem
    ) : Action(source)

    /**
     * Carries its data in a Bundle and has no source argument, so its source is always -1.
     */
    class RemoveSelectedCategory(val bundle: Bundle): Action()

    class AddFavorite(
        source: Int,
        val item: DictItem
    ) : Action(source)

    class DeleteFavorite(
        source: Int,
        val itemId: Int
    ) : Action(source)

    class ClearFavorites(
        source: Int
    ) : Action(source)

    class AddNote(
        source: Int,
        val noteItem: NoteItem
    ) : Action(source)

    class UpdateNote(
        source: Int,
        val noteItem: NoteItem
    ) : Action(source)

    class DeleteNote(
        source: Int,
        val noteItem: NoteItem
    ) : Action(source)

    class ClearNotes(
        source: Int
    ) : Action(source)

    class AddHistoryItem(
        source: Int,
        val historyItem: HistoryItem
    ) : Action(source)

    class ClearHistory(
        source: Int
    ) : Action(source)

    class DeleteItem(
        source: Int,
        val itemId: Int
    ) : Action(source)

    class AddBookmark(
        source: Int,
        val bookmark: Bookmark
    ) : Action(source)

    class UpdateBookmark(
        source: Int,
        val bookmark: Bookmark
    ) : Action(source)

    class DeleteBookmark(
        source: Int,
        val bookmarkId: Int
    ) : Action(source)

    /**
     * Targets a bookmark by id alone, unlike DeleteBookmarkItem, which also names the item id.
     */
    class DeleteBookmarkItems(
        source: Int,
        val bookmarkId: Int
    ) : Action(source)

    class AddBookmarkItem(
        source: Int,
        val bookmarkItem: BookmarkItem
    ) : Action(source)

    class DeleteBookmarkItem(
        source: Int,
        val bookmarkId: Int,
        val itemId: Int
    ) : Action(source)

    /**
     * Takes no source, unlike ClearBookmark, which requires one.
     */
    class ClearBookmarkItems : Action()

    class ClearBookmark(
        source: Int
    ) : Action(source)

    class ChangeDefaultStartPage(
        source: Int
    ) : Action(source)

    /**
     * Payload-free like the group below, so only its type distinguishes it.
     */
    class ChangeClipboard : Action()

    /**
     * These actions carry nothing but their type, so they should be matched with is rather than
     * compared with ==.
     */
    class UpdateViews : Action()
    class StopActivity : Action()
    class DestroyActivity : Action()
    class CloseDescription : Action()
    class HideDescriptionView : Action()
    class HideSearchViewKeyboard : Action()
    class PressBackButton : Action()
}
