package net.brarelin.prana.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/*
* ViewModel cannot get instantiated when constructor has parameter.
* We'll use our custom ViewModelFactory to add ViewModel to Dagger.
* */
@Singleton
class ViewModelFactory @Inject constructor(private val viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    /**
     * Lookup uses the exact class that was requested. A subclass or superclass of a bound
     * ViewModel will not match its entry.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Provider.get() builds a new instance on every call unless the ViewModel is scoped. The
        // ViewModelProvider caller keeps that instance for the owner's lifetime.
        val viewModel: ViewModel? = viewModels[modelClass]?.get()
        return viewModel as T
    }
}
