package r

import android.os.Bundle
import pagecontext.PayPageContext

/** What the payment activity is told to do next. */
abstract class ViewState

class ApiResponseState(@JvmField val result: ApiResult) : ViewState()

class FinishResult(@JvmField val result: String?, @JvmField val isCancelled: Boolean?, @JvmField val extras: Bundle?) : ViewState()

/** What the PG pay answer asks for. */
abstract class ApiResult

class ApiError(@JvmField val message: String?) : ApiResult()

class ParseError(@JvmField val message: String?) : ApiResult()

class OpenIntent(@JvmField val uri: String, @JvmField val packageName: String?) : ApiResult()

class OpenWebView(@JvmField val url: String, @JvmField val payPageContext: PayPageContext) : ApiResult()

object CollectAction : ApiResult()
