/*
 * Local home whose create method yields a WorkflowOps bean or throws CreateException.
 */
package com.bea.content.repo.internal.client.bean;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface WorkflowOpsHome extends EJBLocalHome
{
    public WorkflowOps create() throws CreateException;
}
