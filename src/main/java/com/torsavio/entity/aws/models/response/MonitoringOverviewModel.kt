/*
 * Carries a single unit count for a monitoring overview.
 */
package com.torsavio.entity.aws.models.response

data class MonitoringOverviewModel(
    var unitCount: Int
)
