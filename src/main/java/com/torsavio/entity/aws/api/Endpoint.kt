/*
 * Declares Endpoint, an interface without any members.
 */
package com.torsavio.entity.aws.api

interface Endpoint
