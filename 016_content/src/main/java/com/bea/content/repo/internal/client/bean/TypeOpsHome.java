/*
 * Local home whose create method yields a TypeOps bean or throws CreateException.
 */
package com.bea.content.repo.internal.client.bean;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TypeOpsHome extends EJBLocalHome
{
    public TypeOps create() throws CreateException;
}
