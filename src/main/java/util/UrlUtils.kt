package util

import events.ObjectFactory

object UrlUtils {
    /** The setting that names the payment gateway's base URL. */
    const val BASE_URL_SETTING = "pg.base.url"

    @JvmStatic
    fun buildUrl(objectFactory: ObjectFactory, subPath: String, path: String): String =
        System.getProperty(BASE_URL_SETTING, "https://api.payments.example") + subPath + path
}
