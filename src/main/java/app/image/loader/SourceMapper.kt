/*
 * Turns request data into another form according to kind. Kind 0 wraps a byte array, 1 turns a
 * local Uri into a File, and 2 takes a WebUrl's url. Kind 3 turns a resource id into an
 * android.resource Uri, and 4 rewrites a named android.resource Uri to its numeric id. Any other
 * kind parses a String. A null result means the data cannot be mapped this way.
 */
package image.loader

import android.content.res.Resources
import android.net.Uri
import http.WebUrl
import java.io.File
import java.nio.ByteBuffer
import request.ImageOptions
import util.ImageUtils

class SourceMapper(
    val kind: Int
 ) {

    fun map(data: Any, options: ImageOptions): Any? {
        when (kind) {
            0 -> return ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                // Asset Uris are skipped, and only Uris with no scheme or the file scheme go on.
                return uri
                    .takeUnless { ImageUtils.isAssetUri(it) }
                    ?.takeIf { it.scheme == null || it.scheme == "file" }
                    ?.let {
                        val path = uri.path ?: ""
                        // The path must start with '/' and have at least one segment. For example,
                        // "/sdcard/a.jpg" qualifies but "a.jpg" gives null.
                        if (path.length > 0 &&
                            path[0].equals('/', false) &&
                            uri.pathSegments.firstOrNull() != null
                        ) {
                            // A file Uri uses only its path. A Uri without a scheme uses its whole
                            // string as the file path.
                            if (uri.scheme == "file") uri.path?.let(::File)
                            else File(uri.toString())
                        } else {
                            null
                        }
                    }
            }

            2 -> return (data as WebUrl).url
            3 -> {
                val context = options.context
                val resId = (data as Number).toInt()
                try {
                    // An id with no entry name, or one the resources cannot find, maps to null
                    // rather than throwing.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                return Uri.parse("android.resource://${context.packageName}/$resId")
            }

            4 -> {
                val uri = data as Uri
                if (uri.scheme != "android.resource") {
                    return null
                }
                if (uri.authority.isNullOrBlank()) {
                    return null
                }
                val segments = uri.pathSegments
                if (segments.size != 2) {
                    return null
                }
                val pkgName = uri.authority.orEmpty()
                val context = options.context
                val packageResources = context.packageManager.getResourcesForApplication(pkgName)
                val type = segments[0]
                val entry = segments[1]
                val id = packageResources.getIdentifier(entry, type,
                    pkgName)
                // getIdentifier returns 0 when no such resource exists, which makes check throw
                // IllegalStateException.
                check(id != 0) { "Invalid android.resource URI: $uri" }
                return Uri.parse("android.resource://$pkgName/$id")
            }

            else -> return Uri.parse(data as String)
        }
    }
}
