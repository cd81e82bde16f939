/*
 * Holds a user's profile fields from a response. Every field except phone may be null, and
 * fullName joins the first and last names.
 */
package com.torsavio.entity.aws.models.response

data class ProfileModel(
    val city: String?,
    val company: String?,
    val country: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String,
    val state: String?,
    val street: String?,
    val uuid: String?,
    val zip: String?
) {
    /**
     * A null part prints as "null", so firstName "Ann" with lastName null gives "Ann null".
     */
    val fullName: String
        get() = "$firstName $lastName"

    }
