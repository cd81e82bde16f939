/*
 * Carries one email string, and equality and hashing compare only that email.
 */
package com.torsavio.entity.aws.models.request

data class ResetPasswordRequest(val email: String)
