package webpage

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b.BridgeHandler
import b.DataStore
import b.NativeBridge
import b0.FragmentContract
import b0.WebViewClientImpl
import com.valdano.intent.sdk.widgets.PhWebView
import events.InitializationBundle
import events.ObjectFactory
import h.ValueEvent
import sdk.SdkConfig
import s.WebChromeHandler
import pagecontext.PayPageContext
import w.BridgeCallbackListener
import y.PageViewModel
import z.FactoryReleaser

/**
 * Hosts a web view that loads the page named by the "URL" argument. onViewCreated wires objects
 * from the "data_factory" argument into it as JavaScript interfaces, and onDestroy unbinds them
 * and releases that factory, so webView and objectFactory must be set before either teardown
 * method runs.
 */
internal class WebPageFragment : Fragment(), FragmentContract {

    private lateinit var viewModel: PageViewModel
    private lateinit var dataStore: DataStore
    private lateinit var bridgeHandler: BridgeHandler
    private val nativeBridge = NativeBridge()
    private lateinit var objectFactory: ObjectFactory

    private lateinit var webView: PhWebView

    // Posts the JS script to the UI thread.
    fun runScript(script: String?) {
        // The hop to the UI thread lets callers on any thread run scripts, since web view calls
        // belong on that thread; requireActivity throws once the fragment is detached.
        requireActivity().runOnUiThread { evaluateScript(script) }
    }

    // Evaluates the JS script in the web view.
    fun evaluateScript(javaScript: String?) {
        // The script's result goes to onScriptResult, which discards it.
        webView.evaluateJavascript(javaScript, ::onScriptResult)
    }

    // Callback function for when the JS script has been executed
    fun onScriptResult(ignore: String) {}

    override fun onDestroyView() {
        // Only child views are removed here; the web view itself stays alive until onDestroy tears
        // it down.
        webView.removeAllViews()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The web view's history goes into the same bundle that onViewCreated later passes to
        // restoreState.
        webView.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = requireView().findViewById(R.id.webView)
        // The cast throws if the "data_factory" argument is missing, so the fragment must always
        // be created with it.
        objectFactory = arguments?.getParcelable<ObjectFactory>("data_factory") as ObjectFactory

        // Scoped to the activity, so this view model and its events are shared with anything else
        // using that activity's provider.
        viewModel = ViewModelProvider(requireActivity()).get(PageViewModel::class.java)
        val initializationBundle = objectFactory.create(InitializationBundle::class.java)
        // The activity is put under "bridgeCallback" only if it implements BridgeCallbackListener;
        // otherwise both handlers are built without that entry.
        if (activity is BridgeCallbackListener) {
            initializationBundle.put("bridgeCallback", activity)
        }
        // Both objects get the same bundle, so they see the same callback entry.
        bridgeHandler = objectFactory.get(BridgeHandler::class.java, initializationBundle)
        dataStore = objectFactory.get(DataStore::class.java, initializationBundle)

        // allow https pages to call passive http resources such as images and media
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // set chrome client
        val webChromeHandler = WebChromeHandler()
        webView.setWebChromeClient(webChromeHandler)

        // bind all the js interfaces
        val payPageContext = ObjectFactory.retrieve("payPageContext")
            ?.let { it as PayPageContext } ?: PayPageContext()
        // A context stored under "payPageContext" is reused if present, else a new one is made;
        // either way its payload is replaced with the current config's payload before the page can
        // read it.
        payPageContext.payload = objectFactory.create(SdkConfig::class.java).payload()

        webView.addJavascriptInterface(payPageContext, "PayPageContext")
        webView.addJavascriptInterface(dataStore, "NativeStore")
        webView.addJavascriptInterface(bridgeHandler, "NativeSDK")
        // One bridge instance is exposed under two names, so both JavaScript globals reach the
        // same object.
        webView.addJavascriptInterface(nativeBridge, "SMSManager")
        webView.addJavascriptInterface(nativeBridge, "PermissionManager")
        webView.setWebViewClient(WebViewClientImpl(this))

        // make sure cache is flushed
        webView.clearCache(true)

        // restore the webview
        if (savedInstanceState != null) {
            // This restore runs only on recreation; loadUrl below still runs afterwards with the
            // argument URL.
            webView.restoreState(savedInstanceState)
        }

        // bind to live data; value events carry scripts to run in the page
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            if (event is ValueEvent) {
                // Events that are not ValueEvent are ignored here.
                runScript(event.script)
            }
        }

        // load the url
        val url = arguments?.getString("URL")
        webView.settings?.setCacheMode(WebSettings.LOAD_DEFAULT)
        webView.loadUrl(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onDestroy() {
        // Loading is stopped and clients and interfaces are detached before destroy, since the web
        // view must not be used after destroy.
        webView.removeAllViews()
        webView.stopLoading()
        webView.setWebChromeClient(null)
        webView.removeJavascriptInterface("NativeSDK")
        webView.removeJavascriptInterface("NativeStore")
        webView.removeJavascriptInterface("SMSManager")
        webView.removeJavascriptInterface("PermissionManager")
        // These five names match those registered in onViewCreated; any new interface needs a
        // matching removal here.
        webView.removeJavascriptInterface("PayPageContext")
        webView.clearHistory()
        webView.destroy()
        // The factory is released only after the web view no longer holds the objects it produced.
        FactoryReleaser.release(objectFactory)
        super.onDestroy()
    }
}
