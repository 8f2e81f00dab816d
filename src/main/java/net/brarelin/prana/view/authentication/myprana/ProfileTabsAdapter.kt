/*
 * Backs a ViewPager with a fixed list of fragments given at construction, taking each tab's title
 * from that fragment's pageTitle().
 */
package net.brarelin.prana.view.authentication.myprana

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import net.brarelin.prana.view.BaseFragment

/**
 * Only the page on screen is resumed; the other pages are held at most at the started state.
 */
class ProfileTabsAdapter(fragmentManager: FragmentManager, private val fragments: ArrayList<BaseFragment>) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = fragments.size
    override fun getItem(position: Int): BaseFragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): String {
        return fragments[position].pageTitle()
    }
}
