package provider

import events.ObjectFactory
import util.UrlUtils

/** Where the SDK's web pages live. */
class SdkProvider(private val objectFactory: ObjectFactory) {
    fun payPageUrl(): String = UrlUtils.buildUrl(objectFactory, "", "/checkout/v2/pay-page")
}
