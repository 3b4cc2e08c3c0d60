package k

import android.content.Intent

/** A UPI app's reply: its "response" extra, as the app wrote it. */
class UpiResponse(private val response: String) {
    override fun toString() = response

    companion object {
        @JvmStatic
        fun fromIntent(data: Intent?): UpiResponse? = data?.getStringExtra("response")?.let { UpiResponse(it) }
    }
}

class ErrorDetail(val code: String, val description: String)
