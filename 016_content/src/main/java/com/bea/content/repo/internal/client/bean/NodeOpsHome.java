/*
 * Local home whose create method yields a NodeOps bean or throws CreateException.
 */
package com.bea.content.repo.internal.client.bean;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NodeOpsHome extends EJBLocalHome
{
    public NodeOps create() throws CreateException;
}
