/*
 * Sends the page's console messages to the SDK log. Returning true marks them as handled.
 */
package s

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import logging.EventLogger

class WebChromeHandler : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        EventLogger.debug("WebPage", consoleMessage.message())
        return true
    }
}
