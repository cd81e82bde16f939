package com.torsavio.entity.portal.model;

/**
 * Response of RegistrationEntity.unitLookup. No caller reads it, so it holds no fields.
 */
public class RegistrationLookupModel
{
}
