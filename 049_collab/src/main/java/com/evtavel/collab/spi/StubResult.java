package com.evtavel.collab.spi;

/**
 * Contains information on a stub calculation
 *
 */
public class StubResult implements Comparable
{
  /**
   * The calculated stub expression
   */
  private Object m_value;
  
  /**
   * The dependency object used to determine whether this stub can be reused on the next calculation
   */
  private Object m_dependency;
  
  /**
   * Flag indicating whether this stub was a cache hit
   */
  private boolean m_bCacheHit;
  
  /**
   * The time at which this stub was last used
   */
  private long m_lLastUsed;
  
  /**
   * The time at which this stub was last updated during a revalidation
   */
  private long m_lUpdateTimer;
  
  /**
   * Number of times this stub has been used
   */
  private int m_iUseCount;
  
  /**
   * Constructor
   * 
   * @param  value  new value
   */
  public StubResult(Object value)
  {
    // Shorthand for a stub with no dependency that did not come from the cache.
    this(value, null, false);
  }
  
  /**
   * Constructor
   * 
   * @param  value       new value
   * @param  dependency  new dependency
   * @param  bCacheHit   whether this is a cache hit
   */
  public StubResult(Object value, Object dependency, boolean bCacheHit)
  {
    m_value = value;
    m_dependency = dependency;
    m_bCacheHit = bCacheHit;
    // Both timestamps start at construction time, so a stub that has never been used or
    // revalidated still sorts by when it was created.
    m_lLastUsed = m_lUpdateTimer = System.currentTimeMillis();
    m_iUseCount = 0;
  }
  
  /**
   * Set last used to now
   */
  public void updateLastUsed()
  {
    m_lLastUsed = System.currentTimeMillis();
  }
  
  /**
   * Get the time at which this stub was last used
   * 
   * @return time
   */
  public long getLastUsed()
  {
    return m_lLastUsed;
  }
  
  /**
   * Get the last time this stub was updated during a revalidation
   * 
   * @return time
   */
  public long getUpdateTimer()
  {
    return m_lUpdateTimer;
  }
  
  /**
   * Set the update time to now
   */
  public void updateUpdateTimer()
  {
    m_lUpdateTimer = System.currentTimeMillis();
  }
  
  /**
   * Increment the number of times this stub has been used 
   */
  public void incrementUseCount()
  {
    m_iUseCount += 1;
  }
  
  /**
   * Get the number of times this stub has been used 
   * 
   * @return count
   */
  public int getUseCount()
  {
    return m_iUseCount;
  }
  
  /**
   * Get the stub value 
   * 
   * @return the calculated stub (can be null)
   */
  public Object getValue()
  {
    return m_value;
  }
  
  
  /**
   * Get the dependency object. The dependency can be used by the calling code to determine whether this value can be reused when caching
   * 
   * @return the dependency object (can be null)
   */
  public Object getDependency()
  {
    return m_dependency;
  }
  
  
  /**
   * Package-private so the dependency can only be swapped from within this package after
   * construction.
   */
  void setDependency(Object dependency)
  {
    m_dependency = dependency;
  }
  
  
  /**
   * If caching, returns whether or not the value came from the cache
   * 
   * @return boolean
   */
  public boolean isCacheHit()
  {
    return m_bCacheHit;
  }
  
  
  /**
   * Least-used stubs sort first, and ties go to the one used longest ago. Example: counts 2 and 5
   * give -1; equal counts with last-used times 100 and 200 also give -1. Passing anything other
   * than a StubResult throws ClassCastException.
   */
  public int compareTo(Object other)
  {
    StubResult that = (StubResult)other;
    int iRet;
    if(m_iUseCount > that.m_iUseCount)
      iRet = 1;
    else
    if(m_iUseCount < that.m_iUseCount)
      iRet = -1;
    else
    if(m_lLastUsed > that.m_lLastUsed)
      iRet = 1;
    else
    if(m_lLastUsed < that.m_lLastUsed)
      iRet = -1;
    else
      iRet = 0;
    return iRet;
  }


  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("{");
    buf.append("m_value=");
    buf.append(null != m_value ? m_value.toString() : "null");
    buf.append(";");
    buf.append("m_dependency=");
    buf.append(null != m_dependency ? m_dependency.toString() : "null");
    buf.append(";");
    buf.append("m_bCacheHit=");
    buf.append(m_bCacheHit);
    buf.append(";");
    buf.append("m_iUseCount=");
    buf.append(m_iUseCount);
    buf.append(";");
    buf.append("m_lLastUsed=");
    buf.append(m_lLastUsed);
    buf.append("}");
    return buf.toString();
  }
}
