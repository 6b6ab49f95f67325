package com.brirevio.design.digital.businessadsmaker.model

/**
 * A template id with the url of its zip. Being a data class, two entries with the same id and
 * zip are equal, which the shared lists rely on for their contains checks.
 */
data class ZipEntityModel(
    val id: Int,
    val zip: String
)
