/*
 * Maps a JSON role tag with a namespace, a key and an integer value. Gson reads "namespace" into
 * nameSpace.
 */
package com.torsavio.entity.aws.models.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RoleTagModel(
  @SerializedName("namespace")
  @Expose val nameSpace: String,
  @SerializedName("key")
  @Expose val key: String,
  @SerializedName("value")
  @Expose val value: Int
)
