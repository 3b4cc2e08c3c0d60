/*
 * Logs the URL of each page load that finishes in the web view.
 */
package b0

import android.webkit.WebView
import android.webkit.WebViewClient
import logging.EventLogger

class WebViewClientImpl(private val fragment: FragmentContract) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        EventLogger.debug("WebPage", "page finished: $url")
    }
}
