package models

import java.io.Serializable

/** A pay request as the payment activity receives it. */
class B2bPgV2RequestInternal(
    val type: String,
    val headers: HashMap<String, String>,
    val token: String,
    val paymentModeJsonString: String
) : Serializable
