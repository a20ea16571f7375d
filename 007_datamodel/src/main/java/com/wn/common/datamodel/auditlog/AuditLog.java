/*
 * Contract for objects that render themselves as one audit string.
 */
package com.wn.common.datamodel.auditlog;

public interface AuditLog {
    String toAuditString();
}
