package network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * HTTP POST of a JSON body. A 2xx answer is a success; any other answer keeps its body, and an empty
 * body or a failed connection gives a null one.
 */
suspend fun APIManagerImpl.post(url: String, body: String, headers: Map<String, String>): ApiResult =
    withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }
            ApiResult(code in 200..299, text?.ifEmpty { null }, code)
        } catch (e: IOException) {
            ApiResult(false, null, -1)
        }
    }
