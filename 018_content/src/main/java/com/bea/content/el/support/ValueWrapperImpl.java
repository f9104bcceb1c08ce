/*
 * Wraps one repository value and forwards reads, comparison, hashing and ordering to it. It also
 * keeps the node wrapper so nested values can become property wrappers tied to the same node. The
 * static factories map null values to null wrappers and keep array length and order.
 */
package com.bea.content.el.support;

import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.Value;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ValueWrapperImpl implements Serializable
{
  private static final long serialVersionUID = 1L;
  private static final Debug debug = Debug.getInstance(ValueWrapperImpl.class);

  private Value value;
  /**
   * Passed on to nested property wrappers so they share this value's request, response and node.
   */
  private NodeWrapperImpl nodeWrapper;

  ValueWrapperImpl(NodeWrapperImpl nodeWrapper, Value value)
  {
    this.value = value;
    this.nodeWrapper = nodeWrapper;
    return;
  }

  public Value getAsValue()
  {
    debug.here();
    return value;
  }

  public Object clone() throws CloneNotSupportedException
  {
    debug.here();
    // The clone wraps a cloned Value but shares the same node wrapper.
    return new ValueWrapperImpl(nodeWrapper, (Value) value.clone());
  }

  public int compareTo(Object value)
  {
    debug.here();
    // The argument is passed to Value.compareTo as given.
    return this.value.compareTo(value);
  }

  public boolean equals(Object value)
  {
    debug.here();
    // A wrapper argument is unwrapped before being passed to Value.equals; hashCode below also
    // delegates to the value, keeping the two consistent.
    return this.value.equals(value instanceof ValueWrapperImpl ? ((ValueWrapperImpl) value).value : value);
  }

  public BinaryValue getBinaryValue()
  {
    debug.here();
    return value.getBinaryValue();
  }

  public boolean getBooleanValue()
  {
    debug.here();
    return value.getBooleanValue();
  }

  public Calendar getCalendarValue()
  {
    debug.here();
    return value.getCalendarValue();
  }

  public Double getDoubleValue()
  {
    debug.here();
    return value.getDoubleValue();
  }

  public ID getLinkValue()
  {
    debug.here();
    return value.getLinkValue();
  }

  public long getLongValue()
  {
    debug.here();
    return value.getLongValue();
  }

  public PropertyWrapperImpl[] getNestedValue()
  {
    debug.here();
    // Each nested property is wrapped with this value's node wrapper; null entries stay null.
    return PropertyWrapperImpl.toPropertyWrappers(nodeWrapper, this.value.getNestedValue());
  }

  public int getOrderedPosition()
  {
    debug.here();
    return value.getOrderedPosition();
  }

  public String getStringValue()
  {
    debug.here();
    return value.getStringValue();
  }

  public Object getValue()
  {
    debug.here();
    return value.getValue();
  }

  public Object getValueByType(int type)
  {
    debug.here();
    return value.getValueByType(type);
  }

  public int hashCode()
  {
    debug.here();
    return value.hashCode();
  }

  public void setOrderedPosition(int position)
  {
    debug.here();
    // Changes the wrapped Value itself, so every other holder of that Value sees the new position.
    value.setOrderedPosition(position);
  }

  public String toString()
  {
    debug.here();
    return value.toString();
  }

  // Factories
  static ValueWrapperImpl toValueWrapper(final NodeWrapperImpl nodeWrapper, final Value value)
  {
    debug.here();
    // Gives null for a null value, so callers can test for a missing value with a plain null
    // check.
    if (null != value)
    {
      return new ValueWrapperImpl(nodeWrapper, value);
    }
    else
    {
      return null;
    }
  }

  static ValueWrapperImpl[] toValueWrappers(final NodeWrapperImpl nodeWrapper, final Value[] values)
  {
    debug.here();
    List<ValueWrapperImpl> rvList = new ArrayList<ValueWrapperImpl>();
    // Output matches input in length and order, with null elements kept as null entries; a null
    // array throws NullPointerException in the loop.
    for (Value value : values)
    {
      rvList.add(toValueWrapper(nodeWrapper, value));
    }
    return rvList.toArray(new ValueWrapperImpl[rvList.size()]);
  }
}
