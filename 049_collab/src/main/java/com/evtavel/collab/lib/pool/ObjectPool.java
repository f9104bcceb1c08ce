package com.evtavel.collab.lib.pool;

import java.util.ArrayList;
import java.util.List;

/**************************************************************************************************
 * ObjectPool
 *
 *
 **************************************************************************************************/
class ObjectPool{
  private IInstanceFactory m_factory;
  private List m_instances = new ArrayList();
  //indicates whether the object pooling will be used or not.
  private static final boolean ENABLED = true;

   /**
   * ObjectPool Constructor.
   *
   * @param factory IInstanceFactory
   */
  public ObjectPool(IInstanceFactory factory){
    m_factory = factory;
  }

    /**
     * getInstance Method
     *
     * @throws Exception
     *
     * @return Object
     */
    public synchronized Object getInstance()
        throws Exception {

        Object o = null;
        if( ObjectPool.ENABLED ) {

            // An empty pool gains one new instance that is removed at once, so the factory is
            // called only when nothing is pooled.
            if (m_instances.isEmpty()) {
                m_instances.add(m_factory.createInstance());
            }
            // Taking index 0 hands out the instance that has waited longest.
            o = m_instances.remove(0);
        } else {
            o = m_factory.createInstance();
        }

        return o;
    }

    /**
     * getSize Method
     *
     * @return int
     */
    public synchronized int getSize()
        {
        return m_instances.size();
    }

  /**
   * putInstance Method
   *
   * @param o Object
   */
  public synchronized void putInstance(Object o){
    if (ENABLED){
      // Only IPoolable objects are reset here, and others go back into the pool with their state
      // unchanged.
      if (o instanceof IPoolable){
        ((IPoolable)o).reset();
      }
      // The pool has no size limit, and an object returned twice is stored twice.
      m_instances.add(o);
    }//end if
  }//end putInstance(Object)

  /**
   * getObjectClass Method
   *
   * @return Class
   */
  public Class getObjectClass(){
    return m_factory.getInstanceClass();
  }

  /**
   * toString method.
   *
   * @return String
   */
  public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		  buf.append("ObjectPool objectClass=");
	  Class objectClass = getObjectClass();
		  String sObjectClass = objectClass.getName();
		// For example, a.b.Foo prints as Foo, and a name without a dot is used as is.
		int iLastDot = sObjectClass.lastIndexOf(".");
		if (-1 != iLastDot){
		  sObjectClass = sObjectClass.substring(iLastDot+1);
		}
	buf.append(sObjectClass);
		buf.append(";size=");
	buf.append(getSize());
		buf.append("}");
	return buf.toString();
  }

}
