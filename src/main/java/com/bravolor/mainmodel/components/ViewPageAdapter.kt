/*
 * Backs a ViewPager2 with an ordered list of tabs, each pairing an id with a ready-made fragment,
 * title and icon. The pager asks for the count and fragments by position. Callers map between
 * positions and ids with getPageId and getPosition. An out-of-range position yields -1, an empty
 * title or null instead of throwing.
 */
package com.bravolor.mainmodel.components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val mTabs = mutableListOf<Tab>()

    val count: Int get() = mTabs.size

    override fun getItemCount(): Int { return mTabs.size }

    /**
     * Pages start with their menu hidden: the pager shows the menu of the page it makes primary,
     * and pages it adds after that one would otherwise add their items too.
     */
    override fun createFragment(position: Int): Fragment { return mTabs[position].fragment.apply { setMenuVisibility(false) } }

    fun addTab(tab: Tab) { mTabs.add(tab) }
    fun setTabs(tabs: List<Tab>) { mTabs.clear(); mTabs.addAll(tabs) }
    fun getFragment(position: Int): Fragment? { return mTabs.getOrNull(position)?.fragment }
    fun getPageId(position: Int) = mTabs.getOrNull(position)?.id ?: -1
    fun getPageTitle(position: Int): String = mTabs.getOrNull(position)?.title ?: ""
    fun getIcon(position: Int): Int { return mTabs.getOrNull(position)?.icon ?: -1 }

    /**
     * A linear search that returns the first tab with that id, or -1 when none matches.
     */
    fun getPosition(pageId: Int): Int {
        for ((index, tab) in mTabs.withIndex())
            if (tab.id == pageId) return index
        return -1
    }

    data class Tab(
        val id: Int,
        val fragment: Fragment,
        val title: String,
        val icon: Int,
        var orderId: Int
    ) {
        constructor(id: Int, fragment: Fragment, title: String, icon: Int) : this(id, fragment, title, icon, -1)

        /**
         * Equality and hash use id alone, so two tabs with the same id but different fragments or
         * titles compare equal, and list operations such as indexOf or remove match by id.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != Tab::class.java) return false
            other as Tab
            return this.id == other.id
        }

        override fun hashCode(): Int { return id }
    }
}
