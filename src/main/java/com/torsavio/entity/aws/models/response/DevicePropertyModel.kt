/*
 * Pairs a property name with an untyped, nullable value and its base type.
 */
package com.torsavio.entity.aws.models.response

data class DevicePropertyModel(val name: String, val value: Any?, val baseType: String)
