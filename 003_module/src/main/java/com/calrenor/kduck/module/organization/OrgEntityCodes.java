/*
 * Holds the entity code string used to refer to the organization-user entity.
 */
package com.calrenor.kduck.module.organization;

public class OrgEntityCodes {

    public static final String ORG_USER = "K_ORGANIZATION_USER";
    
}
