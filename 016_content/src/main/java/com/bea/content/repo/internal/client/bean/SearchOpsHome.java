/*
 * Local home whose create method yields a SearchOps bean or throws CreateException.
 */
package com.bea.content.repo.internal.client.bean;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SearchOpsHome extends EJBLocalHome
{
    SearchOps create() throws CreateException;
}
