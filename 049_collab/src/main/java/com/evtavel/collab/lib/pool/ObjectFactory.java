package com.evtavel.collab.lib.pool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//***************************************************************************
// ObjectFactory
//
//***************************************************************************
public class ObjectFactory{

  /** The single instance of this lazily-loaded factory */
  private static ObjectFactory s_iFactory = null;

  /** Internal Data Model */
  private List m_pools = new ArrayList();

  /**
   * ObjectFactory Constructor.
   */
  private ObjectFactory(){
  }

  public static ObjectFactory i(){
    if (s_iFactory == null){
      s_iFactory = new ObjectFactory();
    }
    return s_iFactory;
  }


  /**
   * getInstance Method
   *
   * @param clazz Class
   *
   * @throws Exception
   *
   * @return Object
   */
  public Object getInstance(Class clazz)
    throws Exception{
    ObjectPool pool = getObjectPool(clazz, true);
    return pool.getInstance();
  }

  public Object[] getInstances(Class clazz, int iCount) throws Exception{
    ObjectPool pool = getObjectPool(clazz, true);
    // iCount must not be negative, or array creation throws NegativeArraySizeException. With 0 the
    // pool is still created, but an empty array is returned.
    Object[] o = new Object[iCount];
    for (int i=0;i<iCount;i++){
      o[i] = pool.getInstance();
    }
    return o;
  }


  /**
   * This does nothing if a pool for the class already exists, including one made by getInstance
   * with a ClassInstanceFactory. Call it before the first getInstance to use a custom factory.
   */
  public synchronized void createPool(IInstanceFactory factory){
    ObjectPool pool = getObjectPool(factory.getInstanceClass(), false);
    if (pool == null){
      m_pools.add(new ObjectPool(factory));
    }
  }

  /**
   * putInstance Method.  Instances of classes without a pool are dropped.
   *
   * @param o Object
   */
  public void putInstance(Object o){
    // o must not be null. Lookup is by exact runtime class, so an instance of a subclass only goes
    // to a pool for that subclass.
    ObjectPool pool = getObjectPool(o.getClass(), false);
    if (pool != null){
      pool.putInstance(o);
    }
  }

  /**
   * getObjectPool Method
   *
   * @param clazz Class
   * @param bCreate whether to create the pool if none exists
   *
   * @return ObjectPool
   */
  private synchronized ObjectPool getObjectPool(Class clazz, boolean bCreate){
    ObjectPool pool = null;
    Iterator it = m_pools.iterator();
    while (it.hasNext()){
      ObjectPool p = (ObjectPool)it.next();
      // Pools match on exact Class equality, with one pool per class and none shared across a
      // class hierarchy.
      if (p.getObjectClass().equals(clazz)){
        pool = p;
        break;
      }
    }
    if (pool == null && bCreate){
      pool = new ObjectPool(new ClassInstanceFactory(clazz));
      m_pools.add(pool);
    }
    return pool;
  }

  /**
   * toString method.
   *
   * @return String
   */
  public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("{");
			  buf.append("ObjectFactory pools=");
			  boolean bFirst = true;
		Iterator it = m_pools.iterator();
		while (it.hasNext()){
				if ( ! bFirst ){
		 buf.append(",");
				}else{ //first
		bFirst = false;
				}//end else - It is the first
				ObjectPool pool = (ObjectPool)it.next();
		buf.append(pool);
		}
		buf.append("}");
	return buf.toString();
  }

}
