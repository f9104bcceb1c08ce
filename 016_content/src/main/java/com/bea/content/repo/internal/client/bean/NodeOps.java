/*
 * Joins INode with EJBLocalObject so node operations form a local bean interface.
 */
package com.bea.content.repo.internal.client.bean;

import javax.ejb.EJBLocalObject;

public interface NodeOps extends INode, EJBLocalObject
{   
}
