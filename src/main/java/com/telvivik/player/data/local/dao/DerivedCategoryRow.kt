package com.telvivik.player.data.local.dao

/**
 * Category id and name together with its count.
 */
data class DerivedCategoryRow(
    val id: String,
    val name: String?,
    val count: Int,
)
