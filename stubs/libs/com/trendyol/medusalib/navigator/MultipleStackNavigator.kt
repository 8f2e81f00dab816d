// Stand-in for medusalib's MultipleStackNavigator (com.trendyol.medusalib), which no registry serves:
// written from the app's callers. One fragment stack per tab in one container; transactions run with
// commitNow so the state is in place when a call returns.
package com.trendyol.medusalib.navigator

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import java.util.UUID

class MultipleStackNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val rootFragmentProvider: List<() -> Fragment>,
    private var navigatorListener: Navigator.NavigatorListener? = null,
    private val navigatorConfiguration: NavigatorConfiguration = NavigatorConfiguration()
) : Navigator {

    private class Entry(val tag: String, val group: String?)

    private val stacks = List(rootFragmentProvider.size) { mutableListOf<Entry>() }
    private var currentTab = -1

    override fun initialize(savedState: Bundle?) {
        stacks.forEach { it.clear() }
        val restoredTab = savedState?.getInt(KEY_TAB, -1) ?: -1
        if (restoredTab in stacks.indices) {
            stacks.forEachIndexed { i, stack ->
                val tags = savedState!!.getStringArrayList(KEY_TAGS + i) ?: arrayListOf()
                val groups = savedState.getStringArrayList(KEY_GROUPS + i) ?: arrayListOf()
                tags.forEachIndexed { j, tag ->
                    if (fragmentManager.findFragmentByTag(tag) != null) {
                        stack.add(Entry(tag, groups.getOrNull(j)?.takeIf { it.isNotEmpty() }))
                    }
                }
            }
        }
        currentTab = -1
        switchTab(if (restoredTab in stacks.indices) restoredTab else navigatorConfiguration.initialTabIndex)
    }

    override fun switchTab(tabIndex: Int) {
        if (tabIndex !in stacks.indices || tabIndex == currentTab) return
        transaction {
            // Every tab but the new one is taken off screen, so a restored state ends up consistent too.
            stacks.forEachIndexed { i, stack -> if (i != tabIndex) stack.forEach { leave(this, it) } }
            val stack = stacks[tabIndex]
            if (stack.isEmpty()) push(this, tabIndex, rootFragmentProvider[tabIndex](), null) else enter(this, stack.last())
        }
        currentTab = tabIndex
        navigatorListener?.onTabChanged(tabIndex)
    }

    override fun start(fragment: Fragment) = startIn(fragment, null)

    override fun start(fragment: Fragment, fragmentGroupName: String) = startIn(fragment, fragmentGroupName)

    private fun startIn(fragment: Fragment, group: String?) {
        if (currentTab !in stacks.indices) initialize(null)
        transaction {
            stacks[currentTab].lastOrNull()?.let { leave(this, it) }
            push(this, currentTab, fragment, group)
        }
    }

    /** Pops the stack holding the group back to what lay below the group's first fragment. */
    override fun clearGroup(fragmentGroupName: String) {
        val tab = stacks.indices.sortedBy { if (it == currentTab) -1 else it }
            .firstOrNull { t -> stacks[t].any { it.group == fragmentGroupName } } ?: return
        val stack = stacks[tab]
        val first = stack.indexOfFirst { it.group == fragmentGroupName }
        transaction {
            while (stack.size > first) remove(this, stack.removeAt(stack.size - 1))
            if (tab == currentTab) {
                if (stack.isEmpty()) push(this, tab, rootFragmentProvider[tab](), null) else enter(this, stack.last())
            }
        }
    }

    override fun canGoBack(): Boolean = currentTab in stacks.indices && stacks[currentTab].size > 1

    override fun goBack() {
        if (!canGoBack()) return
        val stack = stacks[currentTab]
        transaction {
            remove(this, stack.removeAt(stack.size - 1))
            enter(this, stack.last())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TAB, currentTab)
        stacks.forEachIndexed { i, stack ->
            outState.putStringArrayList(KEY_TAGS + i, ArrayList(stack.map { it.tag }))
            outState.putStringArrayList(KEY_GROUPS + i, ArrayList(stack.map { it.group ?: "" }))
        }
    }

    private inline fun transaction(block: FragmentTransaction.() -> Unit) {
        val t = fragmentManager.beginTransaction()
        t.block()
        t.commitNow()
    }

    private fun push(t: FragmentTransaction, tab: Int, fragment: Fragment, group: String?) {
        val tag = "medusa_${tab}_${UUID.randomUUID()}"
        t.add(containerId, fragment, tag)
        stacks[tab].add(Entry(tag, group))
    }

    private fun enter(t: FragmentTransaction, entry: Entry) {
        val f = fragmentManager.findFragmentByTag(entry.tag) ?: return
        if (f.isDetached) t.attach(f)
        if (f.isHidden) t.show(f)
    }

    private fun leave(t: FragmentTransaction, entry: Entry) {
        val f = fragmentManager.findFragmentByTag(entry.tag) ?: return
        val type = (f as? Navigator.OnNavigatorTransactionListener)?.getNavigatorTransaction()
            ?: navigatorConfiguration.defaultNavigatorTransaction
        if (type == NavigatorTransaction.ATTACH_DETACH) {
            if (!f.isDetached) t.detach(f)
        } else if (!f.isHidden) {
            t.hide(f)
        }
    }

    private fun remove(t: FragmentTransaction, entry: Entry) {
        fragmentManager.findFragmentByTag(entry.tag)?.let { t.remove(it) }
    }

    private companion object {
        const val KEY_TAB = "medusa.currentTab"
        const val KEY_TAGS = "medusa.tags."
        const val KEY_GROUPS = "medusa.groups."
    }
}
