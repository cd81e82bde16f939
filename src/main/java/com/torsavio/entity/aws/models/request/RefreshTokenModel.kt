/*
 * Request payload that nests the refresh token holder under a user field.
 */
package com.torsavio.entity.aws.models.request

data class RefreshTokenModel(

    val user: RefreshUserModel
)
