/*
 * Describes RealmConfigurationEJBControlBean to JavaBeans introspection by returning a bean
 * descriptor, method descriptors, property descriptors and an empty event-set array, each layered
 * on what SessionEJBControlBeanBeanInfo contributes. A static initializer resolves the Method
 * objects of the RealmConfigurationEJBControl interface once per class load and records
 * placeholder parameter names for them in a shared map. initMethodDescriptors later reads that map
 * to build ParameterDescriptors. Each get*Descriptors method allocates a fixed-size array, fills
 * its own entries from index 0, and hands the next free index to the matching superclass init
 * method, so both layers write into one array. An IntrospectionException anywhere in that chain is
 * rethrown as a ControlException.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.system.ejb.SessionEJBControlBeanBeanInfo;

/**
 * The init*Descriptors overrides below write their entries first and then call the parent with the
 * advanced offset, so in every returned array the parent's entries sit after this class's entries.
 */
public class RealmConfigurationEJBControlBeanBeanInfo
  extends SessionEJBControlBeanBeanInfo  
{
  /**
   * The Introspector instantiates a BeanInfo reflectively, which needs this no-argument form; it
   * fixes the described class passed to the parent as RealmConfigurationEJBControlBean.
   */
  public RealmConfigurationEJBControlBeanBeanInfo()
  {
    super(RealmConfigurationEJBControlBean.class);
  }

  /**
   * Lets a subclass BeanInfo pass its own bean class to the parent constructor. getBeanDescriptor
   * below still names RealmConfigurationEJBControlBean whatever class arrives here, so a subclass
   * describing another bean must override that method as well.
   */
  protected RealmConfigurationEJBControlBeanBeanInfo(Class beanClass)
  {
    super(beanClass);
  }

  public BeanDescriptor getBeanDescriptor()
  {
    // A new descriptor is built on every call rather than cached, so a caller that changes the
    // returned object does not affect what later calls return.
    BeanDescriptor bd = new BeanDescriptor(RealmConfigurationEJBControlBean.class);
    bd.setName("RealmConfigurationEJBControlBean");
    bd.setDisplayName("RealmConfigurationEJBControlBean");
    // persistenceDelegate is the attribute that java.beans encoders such as XMLEncoder look up on
    // a BeanDescriptor when choosing how to write an instance out; without it the encoder chooses
    // its own delegate for this bean.
    bd.setValue("persistenceDelegate", new BeanPersistenceDelegate());
    return bd;
  }


//@@begin method descriptors

  //
  // Method descriptors 
  //  

  public MethodDescriptor[] getMethodDescriptors() {
    
    // The size 25 must cover the 21 descriptors written by initMethodDescriptors plus everything
    // the parent writes from index 21 onward. If the parent writes more than the remaining four
    // slots, storing past the end throws ArrayIndexOutOfBoundsException. Any slot that neither
    // layer writes stays null.
    MethodDescriptor[] result = new MethodDescriptor[25]; 
    try {
      // Offset 0 puts this class's entries at the front of the array. The call returns nothing and
      // fills result in place, which is why result is returned afterward rather than a value from
      // the call.
      initMethodDescriptors(result, 0);
    }
    catch (IntrospectionException e)
    {
        // IntrospectionException is checked and the signature of getMethodDescriptors declares
        // none, so it has to be wrapped. ControlException must be unchecked for this to compile,
        // which lets the failure reach the caller unchanged in kind.
        throw new ControlException("Unable to create MethodDescriptor", e);
    }
    return result;
  }

  /**
   * These Method handles are resolved once, in the static initializer. The numeric suffixes only
   * tell overloads apart: the three remove handles take no argument, an Object, or a Handle, and
   * the two cleanup pairs differ by whether they take a String[].
   */
  static final Method _cleanupMisconfiguredGroups0Method;
  static final Method _remove2Method;
  static final Method _cleanupMisconfiguredUsers1Method;
  static final Method _getGroupProfileNamesMethod;
  static final Method _getHomeHandleMethod;
  static final Method _getEJBMetaDataMethod;
  static final Method _getEJBHomeMethod;
  static final Method _createMethod;
  static final Method _cleanupMisconfiguredGroups1Method;
  static final Method _getUserProfileNamesMethod;
  static final Method _getHandleMethod;
  static final Method _getRealmGroupsMethod;
  static final Method _isManageableRealmMethod;
  static final Method _getMisconfiguredUsersMethod;
  static final Method _cleanupMisconfiguredUsers0Method;
  static final Method _getMisconfiguredGroupsMethod;
  static final Method _getRealmUsersMethod;
  static final Method _getPrimaryKeyMethod;
  static final Method _remove1Method;
  static final Method _remove0Method;
  static final Method _isIdenticalMethod;

  /**
   * Maps each resolved Method to the parameter names used for its ParameterDescriptors.
   * Method.equals compares declaring class, name, parameter types and return type, so each
   * overload gets its own key. The shown code writes the map only during class initialization and
   * reads it afterward.
   */
  static HashMap<Method, String[]> _methodParamMap = new HashMap<Method, String[]>();

  static {
    // A single try covers every lookup, so the first missing method stops the remaining lookups
    // and the class fails to initialize as a whole.
    try {
      
      // Class.getMethod searches public methods, inherited ones included, so methods declared on a
      // superinterface of the control interface resolve here as well. An empty Class array selects
      // the no-argument overload.
      _cleanupMisconfiguredGroups0Method = RealmConfigurationEJBControl.class.getMethod("cleanupMisconfiguredGroups", 
        new Class[] 
            {
            }); 
			{
			  // Methods without parameters get an empty name array, so the descriptor loop in
			  // initMethodDescriptors runs zero times for them.
			  _methodParamMap.put(_cleanupMisconfiguredGroups0Method, new String[] {
			  });
			}
			
      _remove2Method = RealmConfigurationEJBControl.class.getMethod("remove", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_remove2Method, new String[] {
			  });
			}
			
      // The parameter type list must match the declared signature exactly. getMethod applies no
      // widening or boxing, so declaring this parameter as anything other than String[] makes the
      // lookup throw NoSuchMethodException.
      _cleanupMisconfiguredUsers1Method = RealmConfigurationEJBControl.class.getMethod("cleanupMisconfiguredUsers", 
        new Class[] 
            {
              String[].class, 
            }); 
			{
			  // arg0 is a positional placeholder, not the declared parameter name. Tools that read
			  // the ParameterDescriptor see this string as both the name and the display name.
			  _methodParamMap.put(_cleanupMisconfiguredUsers1Method, new String[] {
			    "arg0", 
			  });
			}
			
      _getGroupProfileNamesMethod = RealmConfigurationEJBControl.class.getMethod("getGroupProfileNames", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getGroupProfileNamesMethod, new String[] {
			  });
			}
			
      _getHomeHandleMethod = RealmConfigurationEJBControl.class.getMethod("getHomeHandle", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getHomeHandleMethod, new String[] {
			  });
			}
			
      _getEJBMetaDataMethod = RealmConfigurationEJBControl.class.getMethod("getEJBMetaData", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getEJBMetaDataMethod, new String[] {
			  });
			}
			
      _getEJBHomeMethod = RealmConfigurationEJBControl.class.getMethod("getEJBHome", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getEJBHomeMethod, new String[] {
			  });
			}
			
      _createMethod = RealmConfigurationEJBControl.class.getMethod("create", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_createMethod, new String[] {
			  });
			}
			
      _cleanupMisconfiguredGroups1Method = RealmConfigurationEJBControl.class.getMethod("cleanupMisconfiguredGroups", 
        new Class[] 
            {
              String[].class, 
            }); 
			{
			  _methodParamMap.put(_cleanupMisconfiguredGroups1Method, new String[] {
			    "arg0", 
			  });
			}
			
      _getUserProfileNamesMethod = RealmConfigurationEJBControl.class.getMethod("getUserProfileNames", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getUserProfileNamesMethod, new String[] {
			  });
			}
			
      _getHandleMethod = RealmConfigurationEJBControl.class.getMethod("getHandle", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getHandleMethod, new String[] {
			  });
			}
			
      _getRealmGroupsMethod = RealmConfigurationEJBControl.class.getMethod("getRealmGroups", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getRealmGroupsMethod, new String[] {
			  });
			}
			
      _isManageableRealmMethod = RealmConfigurationEJBControl.class.getMethod("isManageableRealm", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_isManageableRealmMethod, new String[] {
			  });
			}
			
      _getMisconfiguredUsersMethod = RealmConfigurationEJBControl.class.getMethod("getMisconfiguredUsers", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getMisconfiguredUsersMethod, new String[] {
			  });
			}
			
      _cleanupMisconfiguredUsers0Method = RealmConfigurationEJBControl.class.getMethod("cleanupMisconfiguredUsers", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_cleanupMisconfiguredUsers0Method, new String[] {
			  });
			}
			
      _getMisconfiguredGroupsMethod = RealmConfigurationEJBControl.class.getMethod("getMisconfiguredGroups", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getMisconfiguredGroupsMethod, new String[] {
			  });
			}
			
      _getRealmUsersMethod = RealmConfigurationEJBControl.class.getMethod("getRealmUsers", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getRealmUsersMethod, new String[] {
			  });
			}
			
      _getPrimaryKeyMethod = RealmConfigurationEJBControl.class.getMethod("getPrimaryKey", 
        new Class[] 
            {
            }); 
			{
			  _methodParamMap.put(_getPrimaryKeyMethod, new String[] {
			  });
			}
			
      // Object.class here and Handle.class in the next lookup select two distinct remove
      // overloads. Each one gets its own map entry, so the order of the two lookups has no effect
      // on the result.
      _remove1Method = RealmConfigurationEJBControl.class.getMethod("remove", 
        new Class[] 
            {
              Object.class, 
            }); 
			{
			  _methodParamMap.put(_remove1Method, new String[] {
			    "arg0", 
			  });
			}
			
      _remove0Method = RealmConfigurationEJBControl.class.getMethod("remove", 
        new Class[] 
            {
              Handle.class, 
            }); 
			{
			  _methodParamMap.put(_remove0Method, new String[] {
			    "arg0", 
			  });
			}
			
      // isIdentical is the only lookup that needs EJBObject as a parameter type, and the remove
      // lookup above is the only one that needs Handle; those two imports serve these signatures.
      _isIdenticalMethod = RealmConfigurationEJBControl.class.getMethod("isIdentical", 
        new Class[] 
            {
              EJBObject.class, 
            }); 
			{
			  _methodParamMap.put(_isIdenticalMethod, new String[] {
			    "arg0", 
			  });
			}
			
    }
    catch (NoSuchMethodException e) 
    {
        // ExceptionInInitializerError makes the first use of this class fail. Later uses then
        // throw NoClassDefFoundError, so a changed signature on the control interface shows up
        // when the class loads rather than inside getMethodDescriptors.
        throw new ExceptionInInitializerError(e);
    }
    
  }


  /**
   * Writes 21 MethodDescriptors into result starting at offset, one block per resolved Method, and
   * then passes the advanced offset to the parent. The caller must leave at least offset plus 21
   * free slots, plus room for the parent's entries.
   */
  protected void initMethodDescriptors(MethodDescriptor[] result, int offset) 
    throws IntrospectionException
  {
      // Every block below reuses these three locals. Each block assigns all three before reading
      // them, so no block depends on values left by the previous one.
      String[] parameterNames;
      ParameterDescriptor[] parameterDescriptors;
      MethodDescriptor methodDescriptor;

  {
    // The lookup depends on the static initializer having stored this Method. A missing key would
    // return null, and the .length on the next line would then throw a NullPointerException.
    parameterNames = _methodParamMap.get(_cleanupMisconfiguredGroups0Method);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    // Builds one ParameterDescriptor per recorded name, using the same string as name and display
    // name. For this no-argument method the array is empty and the loop body never runs.
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    // The two-argument MethodDescriptor constructor attaches the parameter descriptors to the
    // Method, so tools see the recorded names rather than no parameter information at all.
    methodDescriptor = new MethodDescriptor(_cleanupMisconfiguredGroups0Method, parameterDescriptors);
    

    
    
    

    // Post-increment stores at the current index and then advances it. With a starting offset of 0
    // this first block fills result[0] and leaves offset at 1 for the next block.
    result[offset++] = methodDescriptor;
  }
  
  {
    // The blocks follow the same sequence as the field declarations and the static lookups, not
    // alphabetical order, and that sequence fixes the order of the returned descriptors. This
    // remove block therefore lands at index offset plus 1.
    parameterNames = _methodParamMap.get(_remove2Method);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_remove2Method, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    // Same steps as above for the String[] overload. Its name array holds one entry, so the loop
    // runs once and produces a single ParameterDescriptor named arg0.
    parameterNames = _methodParamMap.get(_cleanupMisconfiguredUsers1Method);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_cleanupMisconfiguredUsers1Method, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getGroupProfileNamesMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getGroupProfileNamesMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getHomeHandleMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getHomeHandleMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getEJBMetaDataMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getEJBMetaDataMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getEJBHomeMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getEJBHomeMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    // Eighth block: with a starting offset of 0, create's descriptor ends up in result[7].
    parameterNames = _methodParamMap.get(_createMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_createMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_cleanupMisconfiguredGroups1Method);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_cleanupMisconfiguredGroups1Method, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getUserProfileNamesMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getUserProfileNamesMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getHandleMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getHandleMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getRealmGroupsMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getRealmGroupsMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_isManageableRealmMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_isManageableRealmMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getMisconfiguredUsersMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getMisconfiguredUsersMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_cleanupMisconfiguredUsers0Method);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_cleanupMisconfiguredUsers0Method, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getMisconfiguredGroupsMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getMisconfiguredGroupsMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getRealmUsersMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getRealmUsersMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_getPrimaryKeyMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_getPrimaryKeyMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_remove1Method);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_remove1Method, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    parameterNames = _methodParamMap.get(_remove0Method);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_remove0Method, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
  {
    // Last of the 21 blocks. With a starting offset of 0 it writes result[20] and leaves offset at
    // 21.
    parameterNames = _methodParamMap.get(_isIdenticalMethod);
    parameterDescriptors = new ParameterDescriptor[parameterNames.length];
    for (int i = 0; i < parameterNames.length; i++)
    {
      parameterDescriptors[i] = new ParameterDescriptor();
      parameterDescriptors[i].setName(parameterNames[i]);
      parameterDescriptors[i].setDisplayName(parameterNames[i]);
    }
    methodDescriptor = new MethodDescriptor(_isIdenticalMethod, parameterDescriptors);
    

    
    
    

    result[offset++] = methodDescriptor;
  }
  
    // When called from getMethodDescriptors, the parent continues at index 21 and only four slots
    // of the size-25 array remain for it. A subclass that calls in with a nonzero offset shifts
    // all 21 entries by that amount.
    super.initMethodDescriptors(result, offset);
  }



//@@end method descriptors




    
//@@begin property descriptors

  //
  // Property descriptors   
  //

  public PropertyDescriptor[] getPropertyDescriptors() {
    
    // The array has 24 slots: this class writes 13 properties at indices 0 to 12, and the parent
    // writes from index 13. The same sizing rule applies as for the method descriptor array.
    PropertyDescriptor[] result = new PropertyDescriptor[24]; 
    try {
      initPropertyDescriptors(result, 0);
    }
    catch (IntrospectionException e)
    {
        throw new ControlException("Unable to create PropertyDescriptor", e);
    }
    return result;
  }

  protected void initPropertyDescriptors(PropertyDescriptor[] result, int offset) 
    throws IntrospectionException
  {
    
    // controlImplementation is the only property here with both a getter and a setter.
    // PropertyDescriptor looks up both named methods on the bean class and throws
    // IntrospectionException if either is absent or their types disagree.
    PropertyDescriptor propertyDescriptorControlImplementation = new PropertyDescriptor(
      "controlImplementation" , 
      RealmConfigurationEJBControlBean.class,
      "getControlImplementation" , 
      "setControlImplementation"); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorControlImplementation; 
  
    // A null write-method name makes the property read-only, so only the named getter has to exist
    // on RealmConfigurationEJBControlBean.
    PropertyDescriptor propertyDescriptorMisconfiguredGroups = new PropertyDescriptor(
      "misconfiguredGroups" , 
      RealmConfigurationEJBControlBean.class,
      "getMisconfiguredGroups" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorMisconfiguredGroups; 
  
    PropertyDescriptor propertyDescriptorHomeHandle = new PropertyDescriptor(
      "homeHandle" , 
      RealmConfigurationEJBControlBean.class,
      "getHomeHandle" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorHomeHandle; 
  
    PropertyDescriptor propertyDescriptorRealmUsers = new PropertyDescriptor(
      "realmUsers" , 
      RealmConfigurationEJBControlBean.class,
      "getRealmUsers" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorRealmUsers; 
  
    PropertyDescriptor propertyDescriptorHandle = new PropertyDescriptor(
      "handle" , 
      RealmConfigurationEJBControlBean.class,
      "getHandle" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorHandle; 
  
    // The property name keeps the lowercase first letter, while the getter name is passed
    // explicitly. PropertyDescriptor therefore uses getEJBHome as written instead of deriving a
    // method name from the property name.
    PropertyDescriptor propertyDescriptorEJBHome = new PropertyDescriptor(
      "eJBHome" , 
      RealmConfigurationEJBControlBean.class,
      "getEJBHome" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorEJBHome; 
  
    PropertyDescriptor propertyDescriptorRealmGroups = new PropertyDescriptor(
      "realmGroups" , 
      RealmConfigurationEJBControlBean.class,
      "getRealmGroups" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorRealmGroups; 
  
    PropertyDescriptor propertyDescriptorEJBMetaData = new PropertyDescriptor(
      "eJBMetaData" , 
      RealmConfigurationEJBControlBean.class,
      "getEJBMetaData" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorEJBMetaData; 
  
    PropertyDescriptor propertyDescriptorPrimaryKey = new PropertyDescriptor(
      "primaryKey" , 
      RealmConfigurationEJBControlBean.class,
      "getPrimaryKey" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorPrimaryKey; 
  
    PropertyDescriptor propertyDescriptorUserProfileNames = new PropertyDescriptor(
      "userProfileNames" , 
      RealmConfigurationEJBControlBean.class,
      "getUserProfileNames" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorUserProfileNames; 
  
    // The is-prefixed getter is named explicitly, so PropertyDescriptor resolves isManageableRealm
    // directly for this read-only property.
    PropertyDescriptor propertyDescriptorManageableRealm = new PropertyDescriptor(
      "manageableRealm" , 
      RealmConfigurationEJBControlBean.class,
      "isManageableRealm" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorManageableRealm; 
  
    PropertyDescriptor propertyDescriptorGroupProfileNames = new PropertyDescriptor(
      "groupProfileNames" , 
      RealmConfigurationEJBControlBean.class,
      "getGroupProfileNames" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorGroupProfileNames; 
  
    PropertyDescriptor propertyDescriptorMisconfiguredUsers = new PropertyDescriptor(
      "misconfiguredUsers" , 
      RealmConfigurationEJBControlBean.class,
      "getMisconfiguredUsers" , 
      null); 
    
    
    
    
    
    
    
    result[offset++] = propertyDescriptorMisconfiguredUsers; 
  
    // When called from getPropertyDescriptors with a start of 0, offset is now 13, so the parent's
    // properties begin right after misconfiguredUsers.
    super.initPropertyDescriptors(result, offset);
  }



//@@end property descriptors




    
//@@begin event set descriptors  

  //
  // Event Set descriptors     
  //
  
  public EventSetDescriptor[] getEventSetDescriptors() {
    
    // A zero-length array accepts no entries. If no exception is thrown, this method therefore
    // always returns an empty array, and any attempt by the parent to store an event set would
    // throw ArrayIndexOutOfBoundsException.
    EventSetDescriptor[] result = new EventSetDescriptor[0]; 
    try {
      initEventSetDescriptors(result, 0);
    }
    catch (IntrospectionException e)
    {
        throw new ControlException("Unable to create EventSetDescriptor", e);
    }
    return result;
  }

  /**
   * Adds no event sets of its own and forwards the offset unchanged, keeping the same layering as
   * the method and property init methods.
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] result, int offset) 
    throws IntrospectionException
  {
  
    super.initEventSetDescriptors(result, offset);
  }



//@@end event set descriptors





}
