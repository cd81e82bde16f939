/*
 * Holds one UserConfirmationModel in its user property, which nests that payload one level down.
 */
package com.torsavio.entity.aws.models.request

data class ResendDealerConfirmationModel(val user: UserConfirmationModel)
