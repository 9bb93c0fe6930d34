/*
 * Stand-in for androidx.lifecycle:lifecycle-viewmodel-ktx's ViewModelLazy (that artifact is not
 * served; fragment-ktx's viewModels/activityViewModels build this class): gets the view model
 * from the store and factory on first use and keeps it.
 */
package androidx.lifecycle

import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(storeProducer(), factoryProducer())
            .get(viewModelClass.java)
            .also { cached = it }

    override fun isInitialized() = cached != null
}
