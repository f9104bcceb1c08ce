/*
 * Exposes the thirteen operations of ProfileManagerControl through a Beehive ControlBean. Each
 * public method does the same things in order: it packs its arguments into an array, gets the
 * implementation from ensureControl, and calls preInvoke. It then delegates the call and reports
 * the result or failure to postInvoke in a finally block. Each call uses a Method object that the
 * static initializer resolves once. The static methodParamMap pairs each of those Method objects
 * with its parameter names, and getParameterNames answers from it before falling back to the base
 * class. Bean properties are read and written under ControlImplementationKey, and annotation maps
 * are cached in one static map that all instances share.
 */
package com.bea.portal.tools.ugm.controls;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.BaseProperties;
import org.apache.beehive.controls.api.properties.PropertyKey;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Every field declared here is static, so instances share the Method keys, the parameter-name
 * table and the annotation cache; any state per instance lives in ControlBean.
 */
public class ProfileManagerControlBean extends ControlBean implements ProfileManagerControl {

    // constructors
    public ProfileManagerControlBean( ControlBeanContext context, String key, PropertyMap values ) {
    	// Passes ProfileManagerControl.class as the control class for the base class; subclasses
    	// can supply a different class through the protected constructor.
    	this(context,key,values,ProfileManagerControl.class);
    }
    public ProfileManagerControlBean() {
    	// Passes null for the context, key and property values, so the base class decides how a
    	// bean with none of these behaves.
    	this(null,null,null);
    }

    protected ProfileManagerControlBean( ControlBeanContext context, String key, PropertyMap values, Class controlClass ) {
        super(context, key, values,controlClass);
    }

    protected String[] getParameterNames(Method method) {
        // Lookup relies on Method equality, which compares declaring class, name, parameter types
        // and return type. Only the thirteen interface methods registered in the static
        // initializer hit the table; any other Method goes to the base implementation.
        if ( methodParamMap.containsKey(method) ) {
            return methodParamMap.get(method);
        }
        else {
            return super.getParameterNames(method);
        }
    }

    // control methods
        /**

   *
   * @param propertySetName
   * @param propertyNames
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public void removePropertyValues( java.lang.String propertySetName, java.util.Collection propertyNames, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// The same array instance goes to both preInvoke and postInvoke, so both see identical
	// argument values. ensureControl runs before the try, so if it throws, the exception escapes
	// directly and neither preInvoke nor postInvoke is called.
	Object[] argArray = {propertySetName, propertyNames, principal,context};
	// Stays null on a normal completion; postInvoke receives it to tell success from failure.
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	try {
	    // preInvoke runs inside the try. If it throws, that throwable is recorded, the target is
	    // never called, and postInvoke still runs in the finally block.
	    preInvoke(removePropertyValuesMethod, argArray);
	    target.removePropertyValues(propertySetName, propertyNames, principal,context);
	}
	catch (java.lang.Throwable t) {
	    // Every branch of the if-chain below throws, so the trailing else is reached only when no
	    // type matched. Error and RuntimeException pass through unchanged, and the three checked
	    // types this method declares are rethrown as themselves. Any other checked throwable is
	    // wrapped in UndeclaredThrowableException, because this signature cannot declare it.
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			// A void operation has no result, so postInvoke always gets null as the return value
			// here, whether or not the target threw.
			Object rv = null;
	    // Runs after the catch has chosen what to throw, on success and failure alike. If
	    // postInvoke itself throws, that exception replaces the pending one or the normal
	    // completion, as Java finally semantics dictate.
	    postInvoke(removePropertyValuesMethod, argArray, rv, thrown);
	}
    }

    /**
   *
   * @param propertySetName
   * @param propertyName
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public java.lang.Object getPropertyValue( java.lang.String propertySetName, java.lang.String propertyName, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// Follows the same flow as removePropertyValues, but this operation returns a value that has
	// to reach both postInvoke and the caller.
	Object[] argArray = {propertySetName, propertyName,principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	// Initialised to null so the finally block has a defined value to report when preInvoke or the
	// target throws before an assignment happens.
	Object retval = null;
	try {
	    preInvoke(getPropertyValueMethod, argArray);
	    retval = target.getPropertyValue(propertySetName, propertyName,principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			// After a failure, retval is still null here, so postInvoke sees a null return
			// alongside a non-null thrown. On success it sees the target's result and a null
			// thrown.
			Object rv = retval;
	    postInvoke(getPropertyValueMethod, argArray, rv, thrown);
	}
	// Reached only when nothing was thrown. It returns exactly what the target returned, null
	// included.
	return retval;
    }

    /**
   *
   * @param propertySetName
   * @param propertyName
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public java.util.List<Object> getPropertyValues( java.lang.String propertySetName, java.lang.String propertyName, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// Matches getPropertyValue step for step; only the Method key passed to preInvoke and
	// postInvoke and the List result type differ.
	Object[] argArray = {propertySetName, propertyName,principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	List<Object> retval = null;
	try {
	    preInvoke(getPropertyValuesMethod, argArray);
	    retval = target.getPropertyValues(propertySetName, propertyName,principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getPropertyValuesMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetType
   * @param propertySetName
   * @param comparator
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public java.util.List<com.bea.portal.tools.ugm.Property> getProperties( java.lang.String propertySetType, java.lang.String propertySetName, String principal, java.util.Comparator comparator, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// This overload takes a Comparator. Its Method key was resolved with Comparator among the
	// parameter types, so preInvoke and postInvoke can tell it apart from the four-argument
	// getProperties further down.
	Object[] argArray = {propertySetType, propertySetName, principal,comparator,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	List<com.bea.portal.tools.ugm.Property> retval = null;
	try {
	    // Uses getPropertiesWithComparatorMethod, not getPropertiesMethod; swapping them would
	    // report this call under the other overload.
	    preInvoke(getPropertiesWithComparatorMethod, argArray);
	    retval = target.getProperties(propertySetType, propertySetName, principal,comparator,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getPropertiesWithComparatorMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetType
   * @param comparator
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @param context
   */
  public java.util.List<com.bea.p13n.property.PropertySet> getSortedPropertySets( java.lang.String propertySetType, java.util.Comparator<com.bea.p13n.property.PropertySet> comparator, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException
    {
	// Only ToolsException is declared here, so the catch chain is shorter. Any other checked
	// exception from the target, such as ProfileNotFoundException, is wrapped in
	// UndeclaredThrowableException instead of being rethrown as itself.
	Object[] argArray = {propertySetType, comparator,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	List<com.bea.p13n.property.PropertySet> retval = null;
	try {
	    // Uses the Comparator overload key; the boolean overload of getSortedPropertySets has its
	    // own key, getSortedPropertySetsWithOrderMethod.
	    preInvoke(getSortedPropertySetsWithComparatorMethod, argArray);
	    retval = target.getSortedPropertySets(propertySetType, comparator,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getSortedPropertySetsWithComparatorMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetName
   * @param propertyName
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public void removePropertyValue( java.lang.String propertySetName, java.lang.String propertyName, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// Counterpart of removePropertyValues for a single property name. The bracketing is the same
	// void pattern, with null always passed to postInvoke as the return value.
	Object[] argArray = {propertySetName, propertyName,principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	try {
	    preInvoke(removePropertyValueMethod, argArray);
	    target.removePropertyValue(propertySetName, propertyName,principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = null;
	    postInvoke(removePropertyValueMethod, argArray, rv, thrown);
	}
    }

    /**
   *
   * @param propertySetType
   * @param propertySetName
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public java.util.List<com.bea.portal.tools.ugm.Property> getProperties( java.lang.String propertySetType, java.lang.String propertySetName, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// Overload of getProperties without a comparator. Its Method key was resolved from a parameter
	// list without Comparator, which keeps it distinct from getPropertiesWithComparatorMethod.
	Object[] argArray = {propertySetType, propertySetName, principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	List<com.bea.portal.tools.ugm.Property> retval = null;
	try {
	    preInvoke(getPropertiesMethod, argArray);
	    retval = target.getProperties(propertySetType, propertySetName, principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getPropertiesMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetType
   * @param order
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @param context
   */
  public java.util.List<com.bea.p13n.property.PropertySet> getSortedPropertySets( java.lang.String propertySetType, boolean order, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException
    {
	// The primitive boolean order is autoboxed to Boolean inside the Object array, so preInvoke
	// and postInvoke receive an object in that position.
	Object[] argArray = {propertySetType, order,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	List<com.bea.p13n.property.PropertySet> retval = null;
	try {
	    // Uses the boolean overload key; the Comparator overload above uses
	    // getSortedPropertySetsWithComparatorMethod.
	    preInvoke(getSortedPropertySetsWithOrderMethod, argArray);
	    retval = target.getSortedPropertySets(propertySetType, order,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getSortedPropertySetsWithOrderMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetType
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @param context
   */
  public java.util.List<com.bea.p13n.property.PropertySet> getPropertySets( java.lang.String propertySetType, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException
    {
	// Takes two arguments and declares only ToolsException, so any other checked failure from the
	// target leaves this method wrapped in UndeclaredThrowableException.
	Object[] argArray = {propertySetType,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	List<com.bea.p13n.property.PropertySet> retval = null;
	try {
	    preInvoke(getPropertySetsMethod, argArray);
			retval = target.getPropertySets(propertySetType,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getPropertySetsMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetType
   * @param propertySetName
   * @param propertyName
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public com.bea.portal.tools.ugm.Property getProperty( java.lang.String propertySetType, java.lang.String propertySetName, java.lang.String propertyName, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// Name-based lookup. Its Method key was resolved with String as the third parameter type,
	// which separates it from the index overload below.
	Object[] argArray = {propertySetType, propertySetName, propertyName,principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	com.bea.portal.tools.ugm.Property retval = null;
	try {
	    preInvoke(getPropertyByNameMethod, argArray);
	    retval = target.getProperty(propertySetType, propertySetName, propertyName,principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getPropertyByNameMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetType
   * @param propertySetName
   * @param propertyIndex
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @param context
   */
  public com.bea.portal.tools.ugm.Property getProperty( java.lang.String propertySetType, java.lang.String propertySetName, int propertyIndex, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException
    {
	// propertyIndex is autoboxed to Integer in the argument array. This overload's Method key was
	// resolved with int.class as the third parameter type.
	Object[] argArray = {propertySetType, propertySetName, propertyIndex,principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	com.bea.portal.tools.ugm.Property retval = null;
	try {
	    preInvoke(getPropertyByIndexMethod, argArray);
	    retval = target.getProperty(propertySetType, propertySetName, propertyIndex,principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = retval;
	    postInvoke(getPropertyByIndexMethod, argArray, rv, thrown);
	}
	return retval;
    }

    /**
   *
   * @param propertySetName
   * @param property
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @throws com.bea.p13n.property.PropertyValidationException
   * @param context
   */
  public void setPropertyValue( java.lang.String propertySetName, com.bea.portal.tools.ugm.Property property, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException, com.bea.p13n.property.PropertyValidationException
    {
	// Declares four checked exceptions, so the catch chain has one more pass-through branch, for
	// PropertyValidationException, before the wrapping else.
	Object[] argArray = {propertySetName, property,principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	try {
	    preInvoke(setPropertyValueMethod, argArray);
	    target.setPropertyValue(propertySetName, property,principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    if (t instanceof com.bea.p13n.property.PropertyValidationException )
	      throw (com.bea.p13n.property.PropertyValidationException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = null;
	    postInvoke(setPropertyValueMethod, argArray, rv, thrown);
	}
    }

    /**
   *
   * @param propertySetName
   * @param properties
   * @throws com.bea.portal.tools.common.exceptions.ToolsException
   * @throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException
   * @throws com.bea.p13n.controls.exceptions.P13nControlException
   * @throws com.bea.p13n.property.PropertyValidationException
   * @param context
   */
  public void setPropertyValues( java.lang.String propertySetName, java.util.Collection properties, String principal, com.bea.portal.tools.common.ResourceContext context )
  throws com.bea.portal.tools.common.exceptions.ToolsException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, com.bea.p13n.controls.exceptions.P13nControlException, com.bea.p13n.property.PropertyValidationException
    {
	// Collection counterpart of setPropertyValue. It declares the same four checked exceptions and
	// always passes null to postInvoke as the return value.
	Object[] argArray = {propertySetName, properties,principal,context};
	Throwable thrown = null;
	ProfileManagerControl target = (ProfileManagerControl)ensureControl();
	try {
	    preInvoke(setPropertyValuesMethod, argArray);
	    target.setPropertyValues(propertySetName, properties,principal,context);
	}
	catch (java.lang.Throwable t) {
	    thrown = t;
	    if (t instanceof java.lang.Error)
		throw (java.lang.Error)t;
	    if (t instanceof java.lang.RuntimeException)
		throw (java.lang.RuntimeException)t;
	    if (t instanceof com.bea.portal.tools.common.exceptions.ToolsException )
	      throw (com.bea.portal.tools.common.exceptions.ToolsException)t;
	    if (t instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException )
	      throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)t;
	    if (t instanceof com.bea.p13n.controls.exceptions.P13nControlException )
	      throw (com.bea.p13n.controls.exceptions.P13nControlException)t;
	    if (t instanceof com.bea.p13n.property.PropertyValidationException )
	      throw (com.bea.p13n.property.PropertyValidationException)t;
	    else
		throw new UndeclaredThrowableException(t);
	}
	finally {
			Object rv = null;
	    postInvoke(setPropertyValuesMethod, argArray, rv, thrown);
	}
    }

	/**
	 * Synchronized, so concurrent calls to this setter on one bean run one at a time. The value is
	 * stored in the base class property map under ControlImplementationKey.
	 */
	public synchronized void setControlImplementation(String value)
	{
		setControlProperty(ControlImplementationKey,value);
	}
	public java.lang.String getControlImplementation()
	{
		// The cast assumes the stored property is a String, which is what setControlImplementation
		// stores under this key.
		return (String) getControlProperty(ControlImplementationKey);
	}

    /**
     * These Method objects are resolved once in the static initializer and shared by all
     * instances. Each one is the key passed to preInvoke and postInvoke for its operation and the
     * key into methodParamMap.
     */
    static final Method removePropertyValuesMethod;
    static final Method getPropertyValueMethod;
    static final Method getPropertyValuesMethod;
    /**
     * The WithComparator suffix, and its counterpart without one, separate two getProperties
     * overloads that share a single interface method name.
     */
    static final Method getPropertiesWithComparatorMethod;
    static final Method getSortedPropertySetsWithComparatorMethod;
    static final Method removePropertyValueMethod;
    static final Method getPropertiesMethod;
    /**
     * The WithOrder and WithComparator suffixes separate the boolean and Comparator overloads of
     * getSortedPropertySets.
     */
    static final Method getSortedPropertySetsWithOrderMethod;
    static final Method getPropertySetsMethod;
    /**
     * ByName and ByIndex separate the two getProperty overloads, which differ only in the third
     * parameter type (String versus int).
     */
    static final Method getPropertyByNameMethod;
    static final Method getPropertyByIndexMethod;
    static final Method setPropertyValueMethod;
    static final Method setPropertyValuesMethod;

    /**
     * Filled only inside the static initializer and read afterwards by getParameterNames. In each
     * name array, position i labels position i of the argument array that the matching control
     * method passes to preInvoke. For example, getPropertiesWithComparatorMethod maps to
     * propertySetType, propertySetName, principal, comparator, context, which is the same order as
     * its argArray.
     */
    static HashMap<Method,String[]> methodParamMap = new HashMap<Method,String[]>();

    static {
	// getMethod needs the exact parameter types in declaration order; String.class and
	// java.lang.String.class name the same class.
	try {
	    removePropertyValuesMethod = ProfileManagerControl.class.getMethod("removePropertyValues", new Class[] {java.lang.String.class, java.util.Collection.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(removePropertyValuesMethod,
                         new String[] {"propertySetName", "propertyNames", "principal", "context"});
	    getPropertyValueMethod = ProfileManagerControl.class.getMethod("getPropertyValue", new Class[] {java.lang.String.class, java.lang.String.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getPropertyValueMethod,
                         new String[] {"propertySetName", "propertyName", "principal", "context"});
	    getPropertyValuesMethod = ProfileManagerControl.class.getMethod("getPropertyValues", new Class[] {java.lang.String.class, java.lang.String.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getPropertyValuesMethod,
                         new String[] {"propertySetName", "propertyName", "principal", "context"});
	    // Comparator.class in the fourth position is what selects this getProperties overload
	    // rather than the four-parameter one resolved further down.
	    getPropertiesWithComparatorMethod = ProfileManagerControl.class.getMethod("getProperties", new Class[] {java.lang.String.class, java.lang.String.class, String.class, java.util.Comparator.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getPropertiesWithComparatorMethod,
                         new String[] {"propertySetType", "propertySetName", "principal", "comparator", "context"});
	    getSortedPropertySetsWithComparatorMethod = ProfileManagerControl.class.getMethod("getSortedPropertySets", new Class[] {java.lang.String.class, java.util.Comparator.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getSortedPropertySetsWithComparatorMethod,
                         new String[] {"propertySetType", "comparator", "context"});
	    removePropertyValueMethod = ProfileManagerControl.class.getMethod("removePropertyValue", new Class[] {java.lang.String.class, java.lang.String.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(removePropertyValueMethod,
                         new String[] {"propertySetName", "propertyName", "principal", "context"});
	    getPropertiesMethod = ProfileManagerControl.class.getMethod("getProperties", new Class[] {java.lang.String.class, java.lang.String.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getPropertiesMethod,
                         new String[] {"propertySetType", "propertySetName", "principal", "context"});
	    // boolean.class, not Boolean.class, must be used to match the primitive parameter of this
	    // getSortedPropertySets overload.
	    getSortedPropertySetsWithOrderMethod = ProfileManagerControl.class.getMethod("getSortedPropertySets", new Class[] {java.lang.String.class, boolean.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getSortedPropertySetsWithOrderMethod,
                         new String[] {"propertySetType", "order", "context"});
	    getPropertySetsMethod = ProfileManagerControl.class.getMethod("getPropertySets", new Class[] {java.lang.String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getPropertySetsMethod,
                         new String[] {"propertySetType", "context"});
	    getPropertyByNameMethod = ProfileManagerControl.class.getMethod("getProperty", new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getPropertyByNameMethod,
                         new String[] {"propertySetType", "propertySetName", "propertyName", "principal", "context"});
	    // int.class selects the index overload of getProperty; Integer.class would not match its
	    // primitive parameter.
	    getPropertyByIndexMethod = ProfileManagerControl.class.getMethod("getProperty", new Class[] {java.lang.String.class, java.lang.String.class, int.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(getPropertyByIndexMethod,
                         new String[] {"propertySetType", "propertySetName", "propertyIndex", "principal", "context"});
	    setPropertyValueMethod = ProfileManagerControl.class.getMethod("setPropertyValue", new Class[] {java.lang.String.class, com.bea.portal.tools.ugm.Property.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(setPropertyValueMethod,
                         new String[] {"propertySetName", "property", "principal", "context"});
	    setPropertyValuesMethod = ProfileManagerControl.class.getMethod("setPropertyValues", new Class[] {java.lang.String.class, java.util.Collection.class, String.class, com.bea.portal.tools.common.ResourceContext.class});
      methodParamMap.put(setPropertyValuesMethod,
                         new String[] {"propertySetName", "properties", "principal", "context"});
	}
	catch (java.lang.NoSuchMethodException nsme) {
	    // If any interface method is renamed or its parameter types change, getMethod fails here
	    // and class initialization aborts. The bean class then cannot be used until these type
	    // lists match the interface again.
	    throw new java.lang.ExceptionInInitializerError(nsme);
	}
    }
    
    /**
     * Control Property implementation constants
     */
     public static final PropertyKey ControlImplementationKey =
        new PropertyKey(BaseProperties.class, "controlImplementation");

    /**
     * Returns the static cache, so every instance of this bean class reads and fills the same
     * annotation maps instead of building its own.
     */
    protected Map getPropertyMapCache() { return annotCache; }
    /**
     * map of annotation maps cached for reuse across Control instances
     */
    private static ConcurrentHashMap annotCache = new ConcurrentHashMap();
    /**
     * a version number for serialization
     */
    private static final long serialVersionUID = 1L;
}
