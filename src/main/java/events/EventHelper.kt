package events

import env.Env
import provider.SdkProvider
import ui.b2bpg.viewmodel.ContinuationCallback

/**
 * The SDK's shared object factory, and what its globals say about the environment.
 */
object EventHelper {
    lateinit var shared: ObjectFactory

    @JvmStatic
    fun getObjectFactory(): ObjectFactory = shared

    @JvmStatic
    fun mode(objectFactory: ObjectFactory): Env = objectFactory.getGlobal("env") as Env? ?: Env.RELEASE

    @JvmStatic
    fun useOBearerToken(objectFactory: ObjectFactory): Boolean = objectFactory.getGlobal("useOBearerToken") == true

    /** Looks the pay page up off the calling thread and hands it to the callback. */
    @JvmStatic
    fun fetchAsync(objectFactory: ObjectFactory, provider: SdkProvider, callback: ContinuationCallback) {
        Thread { callback.onResult(provider.payPageUrl()) }.start()
    }
}
