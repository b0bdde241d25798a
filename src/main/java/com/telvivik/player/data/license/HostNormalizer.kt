package com.telvivik.player.data.license

/**
 * Extrai de uma URL o host minusculo, sem scheme, credenciais, porta, caminho,
 * query, fragmento nem pontos nas pontas.
 */
object HostNormalizer {
    fun extractHost(input: String?): String {
        val raw = input?.trim().orEmpty()
        if (raw.isEmpty()) return ""

        // Remove o scheme se houver ("https://", "xtream://", etc.).
        var s = raw.replaceFirst(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://"), "")
        // Remove um "//" inicial.
        if (s.startsWith("//")) s = s.substring(2)
        // Corta no primeiro '/', '?' ou '#'.
        s = s.substringBefore('/').substringBefore('?').substringBefore('#')

        // Userinfo: fica somente o trecho depois do ultimo `@`.
        if (s.contains('@')) {
            // The last '@' wins, so "a@b@host" yields "host".
            val afterAt = s.substringAfterLast('@')
            s = afterAt
        }

        // Corta porta. Suporta IPv6 entre colchetes.
        val host = when {
            // Brackets are dropped: "[::1]:8080" gives "::1", and a missing ']' keeps the rest.
            s.startsWith("[") -> s.substring(1).substringBefore(']')
            else -> s.substringBefore(':')
        }

        // The outer dots are trimmed, so "Example.COM." becomes "example.com".
        return host.lowercase().trim().trim('.')
    }
}
