package com.evtavel.collab.lib.pool;

/**************************************************************************************************
 * IInstanceFactory
 *
 **************************************************************************************************/
public interface IInstanceFactory{
  /**
   * createInstance Method
   *
   * @throws Exception
   *
   * @return Object
   */
  public Object createInstance()
    throws Exception;

  /**
   * getInstanceClass method.
   *
   * @return Class
   */
  public Class getInstanceClass();
}
