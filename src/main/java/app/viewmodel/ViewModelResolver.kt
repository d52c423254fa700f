package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Koin's view-model lookup for a plain ViewModelStoreOwner: the view model comes from its Koin
 * definition and is kept in the owner's store.
 */
object ViewModelResolver {
    @JvmStatic
    fun <T : ViewModel> resolve(owner: ViewModelStoreOwner, qualifier: Qualifier?, clazz: KClass<T>, parameters: (() -> Any?)?): T {
        val koin = GlobalContext.get()
        val factory = object : ViewModelProvider.Factory {
            // modelClass is ignored: Koin always builds clazz. The store reuses an existing
            // instance for the owner, so this factory runs only once per store. The producer's
            // value is cast to ParametersHolder when the view model is created.
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                koin.get(clazz, qualifier, parameters?.let { producer -> { producer.invoke() as ParametersHolder } })
        }
        return ViewModelProvider(owner, factory).get(clazz.java)
    }
}
