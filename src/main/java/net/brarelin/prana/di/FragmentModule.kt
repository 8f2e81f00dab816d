/*
 * Supplies a Context and a FragmentManager taken from the fragment given at construction; both
 * providers force non-null, so the fragment must be attached when they run.
 */
package net.brarelin.prana.di

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(fragment: Fragment) {

    var mFragment: Fragment? = fragment


    @Provides
    fun context(): Context {
        return mFragment?.context!!
    }

    @Provides
    fun provideFragmentManager(): FragmentManager {
        return mFragment?.fragmentManager!!

    }

}
