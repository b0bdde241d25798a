/*
 * Converts people between a delimited text form and Person lists, and builds Person lists from
 * IMDb credits. parsePersons reads the name, photo and role fields that formatPersons writes.
 * splitCredits sorts credit entries by category into a Credits value, and toPersons keeps only
 * name and photo.
 */
package com.telvivik.player.data.metadata

import app.model.Person

/** Person lists are stored as ^-separated fields, records joined by |. */
object CreditMapper {

    private const val FIELD_SEP = '^'
    private const val PERSON_SEP = '|'
    private val CAST_CATEGORIES = setOf("actor", "actress", "self")

    fun parsePersons(s: String?): List<Person> = s
        ?.split(PERSON_SEP)
        ?.mapNotNull { rec ->
            val f = rec.split(FIELD_SEP)
            // A record with a missing or blank name is dropped, and blank later fields become
            // null, so "Ann^^Hero" gives Person("Ann", null, "Hero").
            val name = f.getOrNull(0)?.trim()?.ifEmpty { null } ?: return@mapNotNull null
            Person(name, f.getOrNull(1)?.trim()?.ifEmpty { null }, f.getOrNull(2)?.trim()?.ifEmpty { null })
        }.orEmpty()

    /**
     * An empty list gives null, not an empty string, and null fields are written empty so parsing
     * reads them back as null.
     */
    fun formatPersons(persons: List<Person>): String? = persons
        .takeIf { it.isNotEmpty() }
        ?.joinToString(PERSON_SEP.toString()) { "${it.name}$FIELD_SEP${it.photoUrl.orEmpty()}$FIELD_SEP${it.role.orEmpty()}" }

    fun splitCredits(credits: List<ImdbCreditEntry>): Credits {
        val cast = mutableListOf<Person>()
        val directors = mutableListOf<Person>()
        val writers = mutableListOf<Person>()
        for (entry in credits) {
            val name = entry.name?.displayName?.ifBlank { null } ?: continue
            // Only absolute http(s) image URLs are kept
            val photo = entry.name?.primaryImage?.let { it.url?.takeIf { u -> u.startsWith("http") } }
            val role = entry.characters.firstOrNull()?.ifBlank { null }
            val person = Person(name, photo, role)
            // Categories match without regard to case, and any other category is skipped.
            when (entry.category?.lowercase()) {
                in CAST_CATEGORIES -> cast.add(person)
                "director" -> directors.add(person.copy(role = null))
                "writer" -> writers.add(person.copy(role = null))
            }
        }
        // distinctBy keeps the first entry seen for each name.
        return Credits(cast.distinctBy { it.name }, directors.distinctBy { it.name }, writers.distinctBy { it.name })
    }

    /**
     * Credits with a blank name are dropped, and a photo URL not starting with "http" becomes
     * null.
     */
    fun toPersons(credits: List<ImdbCredit>): ArrayList<Person> = credits.mapNotNull { c ->
        val name = c.displayName?.ifBlank { null } ?: return@mapNotNull null
        val photo = c.primaryImage?.let { it.url?.takeIf { u -> u.startsWith("http") } }
        Person(name, photo, null)
    }.let(::ArrayList)
}
