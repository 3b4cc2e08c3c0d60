package pagecontext

import android.webkit.JavascriptInterface

/** What the pay page reads of its context: its URL, the flow id and the SDK payload. */
class PayPageContext(
    @get:JavascriptInterface var url: String = "",
    @get:JavascriptInterface var flowId: String = "",
    @get:JavascriptInterface var payload: String = ""
)
