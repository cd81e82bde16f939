/*
 * Pairs an email and application with an email template ID and subject, which Gson writes under
 * snake_case keys.
 */
package com.torsavio.entity.aws.models.request

import com.google.gson.annotations.SerializedName

data class UserConfirmationModel(
    val email: String,
    val application: ApplicationModel,
    @SerializedName("email_template_id") var emailTemplateID: String = "dev-resendconfirm",
    @SerializedName("email_subject") var emailSubject: String = "Torsavio Mobile App Confirmation",
)
