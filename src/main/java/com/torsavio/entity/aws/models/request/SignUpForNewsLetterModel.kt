/*
 * Wraps a single email string as the entire request payload.
 */
package com.torsavio.entity.aws.models.request

data class SignUpForNewsLetterModel(val email: String)
