package com.evtavel.collab.lib.pool;

//***************************************************************************
// IPoolable
//
//***************************************************************************
public interface IPoolable{
  /**
   * reset method.  This is called when a poolable item goes in to the pool.
   * This allows the item to internally cleanup all references and create a
   * brand new empty item.
   *
   */
  public void reset();

  /**
   * recycle Method.  This can be called by an external object to return
   * an item into the pool.
   *
   * This method must call ObjectFactory.i().putInstance(this)
   * to add the object into the pool.
   *
   */
  public void recycle();
}
