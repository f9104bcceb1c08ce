/*
 * Declares the control contract for reading property sets, either one by type and name, as an
 * object or as XML, or every set of a type as a Map.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertySet;

import java.io.Serializable;
import java.util.Map;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface()
public abstract interface PropertySetManager extends Serializable
{
  public abstract PropertySet getPropertySet(String type, String name)
    throws P13nControlException;

  public abstract String getPropertySetXml(String type, String name)
    throws P13nControlException;

  public abstract Map getPropertySets(String type)
    throws P13nControlException;
}
