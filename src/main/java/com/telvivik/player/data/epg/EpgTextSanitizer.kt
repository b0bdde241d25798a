package com.telvivik.player.data.epg

/**
 * Saneo del texto de los programas EPG antes de guardarlo: convierte saltos de línea escapados
 * (`\n` literal) en reales y normaliza los espacios.
 *
 * Las regex se compilan una sola vez.
 */
object EpgTextSanitizer {

    /** Texto de la descripción del programa con saltos de línea reales y espacios normalizados, o null. */
    fun cleanDescription(raw: String?): String? {
        // Escapes become real newlines before MULTI_NL runs, so "a\\n\\nb" ends up as "a\nb".
        val cleaned = raw?.replace(ESCAPED_NEWLINE, "\n")
            ?.replace(REAL_CR, "\n")
            ?.replace(SPACES, " ")
            ?.replace(MULTI_NL, "\n")
            ?.trim()
        return cleaned?.takeIf { it.isNotEmpty() }
    }

    /**
     * Título del programa: mismos escapes que [cleanDescription], pero se aplanan los saltos a espacio
     * (y se colapsan los espacios), o null si queda vacío.
     */
    fun cleanTitle(raw: String?): String? {
        val cleaned = raw?.replace(ESCAPED_NEWLINE, " ")
            ?.replace(REAL_CR, " ")
            ?.replace('\n', ' ')
            ?.replace(SPACES, " ")
            ?.trim()
        return cleaned?.takeIf { it.isNotEmpty() }
    }

    /**
     * These match literal backslash sequences, with \\r\\n tried first so it counts as one break.
     * An escaped \\t is also turned into a break.
     */
    private val ESCAPED_NEWLINE = Regex("""\\r\\n|\\n|\\r|\\t""")
    private val REAL_CR = Regex("""\r\n?""")
    private val MULTI_NL = Regex("""\n{2,}""")
    /**
     * Non-breaking spaces are collapsed like ordinary ones.
     */
    private val SPACES = Regex("""[ \t\u00A0]+""")
}
