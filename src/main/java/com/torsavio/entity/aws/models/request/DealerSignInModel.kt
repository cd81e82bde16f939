/*
 * Request body for Auth.login, wrapping a UserModel in one user field.
 */
package com.torsavio.entity.aws.models.request

data class DealerSignInModel(
        val user: UserModel
)
