package com.torsavio.entity.aws.models.response

/** The mobile backend's error-history record is the portal's ErrorModel. */
typealias TorsavioErrorHistroyModel = com.torsavio.util.error.ErrorModel
