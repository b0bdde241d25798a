/*
 * Rewrites media-amazon.com links containing ._V1 to end in _V1_QL75_UX<size>_.jpg; null, blank,
 * non-http and other URLs return unchanged.
 */
@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.common

fun resizeImageUrl(size: Int, url: String?): String? {
    if (url.isNullOrBlank() || !url.startsWith("http")) return url
    val startIndex = url.indexOf("._V1")
    if (startIndex == -1 || !url.contains(other = "media-amazon.com")) return url
    val baseUrl = url.substring(startIndex = 0, endIndex = startIndex)
    return "$baseUrl._V1_QL75_UX${size}_.jpg"
}
