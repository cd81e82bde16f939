/*
 * Bundles email, password and application into one value with no defaults.
 */
package com.torsavio.entity.aws.models.request

data class UserModel(val email: String, val password: String, val application: ApplicationModel)
