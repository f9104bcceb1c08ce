/*
 * Exposes the EJB context held by a repository session bean.
 */
package com.bea.content.repo.internal.server.bean;

import javax.ejb.EJBContext;

public interface IRepoBeanContext {
  public EJBContext getEJBContext();
}
