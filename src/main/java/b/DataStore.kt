/*
 * Holds no state and ignores its factory and bundle. Because isSingleton is false, the factory
 * builds a new one on every get.
 */
package b

import com.valdano.intent.sdk.core.ObjectFactoryInitializationStrategy
import events.InitializationBundle
import events.ObjectFactory

/** The page's NativeStore. */
class DataStore : ObjectFactoryInitializationStrategy {
    override fun initialize(objectFactory: ObjectFactory, bundle: InitializationBundle?) {}

    override fun isSingleton() = false
}
