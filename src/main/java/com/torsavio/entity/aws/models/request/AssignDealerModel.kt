/*
 * Request body for DealerMonitoring.setMonitoringDealer, pairing a dealer email with a unit.
 */
package com.torsavio.entity.aws.models.request

data class AssignDealerModel(
        val dealerEmail: String,
        val unit: DeviceRegistrationUnit
)
