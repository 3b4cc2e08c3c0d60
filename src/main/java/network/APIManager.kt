package network

/** What the SDK calls the network through; the object factory serves [APIManagerImpl]. */
interface APIManager

class APIManagerImpl : APIManager

data class ApiResult(val success: Boolean, val body: String?, val code: Int)
