/*
 * Joins IWorkflow with EJBLocalObject so workflow operations form a local bean interface.
 */
package com.bea.content.repo.internal.client.bean;

import javax.ejb.EJBLocalObject;

public interface WorkflowOps extends IWorkflow, EJBLocalObject
{
}
