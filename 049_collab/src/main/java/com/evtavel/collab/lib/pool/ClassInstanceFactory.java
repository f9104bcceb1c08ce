package com.evtavel.collab.lib.pool;

/**************************************************************************************************
 * ClassInstanceFactory
 *
 * Creates instances of a class through its no-argument constructor.
 **************************************************************************************************/
public class ClassInstanceFactory implements IInstanceFactory{

  private Class m_class;

  /**
   * ClassInstanceFactory Constructor.
   *
   * @param clazz Class
   */
  public ClassInstanceFactory(Class clazz){
    m_class = clazz;
  }

  /**
   * createInstance Method
   *
   * @throws Exception
   *
   * @return Object
   */
  public Object createInstance()
    throws Exception{
      // Class.newInstance needs an accessible no-argument constructor and passes on any checked
      // exception that constructor throws, which is why createInstance declares Exception.
      return m_class.newInstance();
  }

  /**
   * getInstanceClass method.
   *
   * @return Class
   */
  public Class getInstanceClass(){
    return m_class;
  }
}
