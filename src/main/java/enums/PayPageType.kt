/*
 * Pay page kinds; the PAY_PAGE name goes into pay requests.
 */
package enums

enum class PayPageType { PAY_PAGE }
