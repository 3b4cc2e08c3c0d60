/*
 * Passes the page's transaction result to the activity given in its initialization bundle.
 */
package b

import android.webkit.JavascriptInterface
import com.valdano.intent.sdk.core.ObjectFactoryInitializationStrategy
import events.InitializationBundle
import events.ObjectFactory
import w.BridgeCallbackListener

/** The page's NativeSDK: it ends the payment by handing its result to the activity. */
class BridgeHandler : ObjectFactoryInitializationStrategy {
    private var bridgeCallback: BridgeCallbackListener? = null

    override fun initialize(objectFactory: ObjectFactory, bundle: InitializationBundle?) {
        // The listener comes from the bundle's "bridgeCallback" entry. A null bundle or a missing
        // entry leaves it null, and results are then dropped.
        bridgeCallback = bundle?.get("bridgeCallback") as BridgeCallbackListener?
    }

    /**
     * The factory does not keep this object, so each get builds a new handler with that call's
     * bundle.
     */
    override fun isSingleton() = false

    @JavascriptInterface
    fun onTransactionResult(result: String) {
        bridgeCallback?.onBridgeResult(result)
    }
}
