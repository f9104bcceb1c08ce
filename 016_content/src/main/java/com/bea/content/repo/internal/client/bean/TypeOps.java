/*
 * Joins IType with EJBLocalObject so type operations form a local bean interface.
 */
package com.bea.content.repo.internal.client.bean;

import javax.ejb.EJBLocalObject;

public interface TypeOps extends IType, EJBLocalObject
{
}
