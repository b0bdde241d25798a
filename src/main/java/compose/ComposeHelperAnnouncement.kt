@file:JvmName("ComposeHelper")
@file:JvmMultifileClass

package compose

/** The string template "prefix$value$suffix" as compiled: appends [value] and [suffix] and builds. */
fun appendAndBuild(builder: StringBuilder, value: Int, suffix: String): String =
    builder.append(value).append(suffix).toString()
