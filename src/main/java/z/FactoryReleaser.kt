package z

import events.ObjectFactory

object FactoryReleaser {
    /** Drops what the factory held for a pay page once the page is gone. */
    @JvmStatic
    fun release(objectFactory: ObjectFactory) {
        ObjectFactory.remove("payPageContext")
    }
}
