/*
 * Supplies JavaBeans introspection metadata for BookInstanceControlBean, so tools can see the
 * bean's operations with readable parameter names. When the class loads, a static block looks up
 * nine BookInstanceControl methods by reflection and records each one's parameter names in a
 * shared map. The public getters then build fresh descriptor arrays on each call. Each getter
 * allocates an array of fixed size and hands it to a protected init method that fills slots from a
 * starting index. Failures are turned into unchecked exceptions: a missing method aborts class
 * loading, and a descriptor error becomes a ControlException.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.portal.tools.common.ResourceContext;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.BeanPersistenceDelegate;
import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * Extends the Beehive ControlBeanInfo so the control runtime and standard bean introspection both
 * get the same method, property and event metadata for the generated control bean.
 */
public class BookInstanceControlBeanBeanInfo extends ControlBeanInfo
{
  /**
   * Maps each reflected Method to the names of its parameters, in declaration order. The static
   * block fills it once, and initMethodDescriptors only reads it. It is a raw HashMap, so every
   * value must be cast back to String[].
   */
  static HashMap methodParamMap;

  /**
   * Assigns the static final Method fields declared at the bottom of the class. The language
   * allows this forward assignment by simple name, but reads before the declaration must be
   * qualified with the class name, which is why each put uses
   * BookInstanceControlBeanBeanInfo.xxxMethod. Every path either assigns all nine fields or
   * throws.
   */
  static
  {
    methodParamMap=new HashMap();

    try
    {
      setDefaultNavigableMethod = BookInstanceControl.class.getMethod("setDefaultNavigable", new Class[] {
            NavigableInstanceId.class, com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, ResourceContext.class});
      {
        // The names must line up one-to-one with the Class array passed to getMethod: six types
        // here, six names. A shorter array would mislabel or leave out parameters in the
        // descriptors.
        String[] paramNames=new String[] {"navigableId","bookId","webApp","portalPath","desktopPath","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.setDefaultNavigableMethod,paramNames);
      }

      renameMethod = BookInstanceControl.class.getMethod("rename", new Class[] {
            java.lang.String.class, com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, ResourceContext.class});
      {
        String[] paramNames=new String[] {"title","parentBookId","webApp","portalPath","desktopPath","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.renameMethod,paramNames);
      }

      // The int position is looked up with int.class, a primitive type, so getMethod matches only
      // a primitive int parameter and never an Integer one.
      moveNavigableMethod = BookInstanceControl.class.getMethod("moveNavigable", new Class[] {
            NavigableInstanceId.class, int.class, com.bea.netuix.application.identifier.BookInstanceId.class, com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, ResourceContext.class});
      {
        String[] paramNames=new String[] {"navigableToMoveId","position","fromParentBookId","toParentBookId","webApp","portalPath","desktopPath","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.moveNavigableMethod,paramNames);
      }

      getBookViewMethod = BookInstanceControl.class.getMethod("getBookView", new Class[] {
            com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, ResourceContext.class});
      {
        String[] paramNames=new String[] {"id","webApp","portalPath","desktopPath","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.getBookViewMethod,paramNames);
      }

      getBookInstanceMethod = BookInstanceControl.class.getMethod("getBookInstance", new Class[] {
            com.bea.netuix.application.identifier.BookInstanceId.class, ResourceContext.class});
      {
        String[] paramNames=new String[] {"id","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.getBookInstanceMethod,paramNames);
      }

      // First of two updateThemeAndMenu overloads; the 0 and 1 suffixes keep them in separate
      // fields because they share a name and differ only in parameters.
      updateThemeAndMenu0Method = BookInstanceControl.class.getMethod("updateThemeAndMenu", new Class[] {
            MenuDefinitionId.class, ThemeDefinitionId.class, com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, ResourceContext.class});
      {
        String[] paramNames=new String[] {"menuId","themeId","bookId","webApp","portalPath","desktopPath","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.updateThemeAndMenu0Method,paramNames);
      }

      addNavigableMethod = BookInstanceControl.class.getMethod("addNavigable", new Class[] {
            NavigableDefinitionId.class, int.class, com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, ResourceContext.class});
      {
        String[] paramNames=new String[] {"navigableToAddId","position","parentBookId","webApp","portalPath","desktopPath","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.addNavigableMethod,paramNames);
      }

      // The second overload differs from the first only by the boolean before the context.
      // Boolean.TYPE is the primitive boolean class, the same as boolean.class.
      updateThemeAndMenu1Method = BookInstanceControl.class.getMethod("updateThemeAndMenu", new Class[] {
            MenuDefinitionId.class, ThemeDefinitionId.class, com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, Boolean.TYPE, ResourceContext.class});
      {
        String[] paramNames=new String[] {"menuId","themeId","bookId","webApp","portalPath","desktopPath","isHidden","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.updateThemeAndMenu1Method,paramNames);
      }

      removeNavigableMethod = BookInstanceControl.class.getMethod("removeNavigable", new Class[] {
            NavigableInstanceId.class, com.bea.netuix.application.identifier.BookInstanceId.class, java.lang.String.class, com.bea.netuix.application.identifier.PortalPath.class, com.bea.netuix.application.identifier.DesktopPath.class, ResourceContext.class});
      {
        String[] paramNames=new String[] {"navigableToRemoveId","parentBookId","webApp","portalPath","desktopPath","context"};
        methodParamMap.put(BookInstanceControlBeanBeanInfo.removeNavigableMethod,paramNames);
      }

    }
    catch(NoSuchMethodException ex)
    {
      // Turns a missing method into a class-initialization failure. The JVM then marks this class
      // unusable, so later uses fail with NoClassDefFoundError rather than retrying the lookups.
      throw new ExceptionInInitializerError(ex);
    }
  }

  /**
   * The public no-argument constructor lets java.beans.Introspector create this BeanInfo, which it
   * finds by the bean class name plus the BeanInfo suffix.
   */
  public BookInstanceControlBeanBeanInfo()
  {
    super(BookInstanceControlBean.class);
  }

  /**
   * Lets a subclass describe a different bean class while reusing the protected init methods
   * below.
   */
  protected BookInstanceControlBeanBeanInfo(Class beanClass)
  {
    super(beanClass);
  }

  /**
   * Returns a new descriptor on each call. The persistenceDelegate attribute is the value the
   * java.beans encoders look up to decide how to serialize the bean, so BeanPersistenceDelegate
   * controls how the bean is written out.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd = new BeanDescriptor(BookInstanceControlBean.class);
    bd.setName("BookInstanceControlBean");
    bd.setDisplayName("BookInstanceControlBean");
    bd.setValue("persistenceDelegate",
      new BeanPersistenceDelegate());
    return bd;
  }

  /**
   * Writes one MethodDescriptor per reflected method into consecutive slots, starting at index, in
   * the fixed order below. The array needs at least index + 9 slots, or an
   * ArrayIndexOutOfBoundsException is thrown. The index increments stay local, so a caller cannot
   * learn where filling stopped.
   */
  protected void initMethodDescriptors(MethodDescriptor[] methodDescriptors,
      int index)
  throws IntrospectionException
  {
    MethodDescriptor md;
    ParameterDescriptor[] paramDescriptors;
    String[] paramNames;

    // method - setDefaultNavigable
    paramNames=(String[])methodParamMap.get(setDefaultNavigableMethod);
    // The map always has this entry, because the static block stores every method it assigns
    // before class loading can complete.
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      // Both the programmatic name and the display name are the source parameter name, e.g.
      // "navigableId" for slot 0.
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    // Pairs the reflected Method with its named parameters. The descriptor's own name comes from
    // the Method, so the two updateThemeAndMenu entries below share a name and differ only in
    // signature.
    md = new MethodDescriptor(setDefaultNavigableMethod,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - rename
    paramNames=(String[])methodParamMap.get(renameMethod);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(renameMethod,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - moveNavigable
    paramNames=(String[])methodParamMap.get(moveNavigableMethod);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(moveNavigableMethod,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - getBookView
    paramNames=(String[])methodParamMap.get(getBookViewMethod);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(getBookViewMethod,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - getBookInstance
    paramNames=(String[])methodParamMap.get(getBookInstanceMethod);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(getBookInstanceMethod,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - updateThemeAndMenu
    paramNames=(String[])methodParamMap.get(updateThemeAndMenu0Method);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    // This descriptor covers the seven-parameter overload, whose parameters are menuId through
    // context.
    md = new MethodDescriptor(updateThemeAndMenu0Method,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - addNavigable
    paramNames=(String[])methodParamMap.get(addNavigableMethod);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(addNavigableMethod,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - updateThemeAndMenu
    paramNames=(String[])methodParamMap.get(updateThemeAndMenu1Method);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    // This descriptor covers the eight-parameter overload, which has isHidden before context.
    md = new MethodDescriptor(updateThemeAndMenu1Method,paramDescriptors);
    methodDescriptors[index++] = md;

    // method - removeNavigable
    paramNames=(String[])methodParamMap.get(removeNavigableMethod);
    paramDescriptors=new ParameterDescriptor[paramNames.length];
    for(int j=0;j<paramNames.length;j++)
    {
      paramDescriptors[j]=new ParameterDescriptor();
      paramDescriptors[j].setName(paramNames[j]);
      paramDescriptors[j].setDisplayName(paramNames[j]);
    }
    md = new MethodDescriptor(removeNavigableMethod,paramDescriptors);
    methodDescriptors[index++] = md;

  }

  public MethodDescriptor[] getMethodDescriptors()
  {
    // Nine slots, one for each method that initMethodDescriptors writes. Adding or removing a
    // method there requires changing this count, or slots go unfilled or overflow.
    MethodDescriptor methodDescriptors[] = new MethodDescriptor[ 9];
    try
    {
      initMethodDescriptors(methodDescriptors, 0);
    }
    catch(IntrospectionException ie)
    {
      // getMethodDescriptors cannot declare the checked IntrospectionException, so it is rethrown
      // as the unchecked ControlException with the cause kept.
      throw new ControlException("Unable to create MethodDescriptor", ie);
    }
    return methodDescriptors;
  }

  protected void initPropertyDescriptors(PropertyDescriptor[] propDescriptors,
      int index)
  throws IntrospectionException
  {
    PropertyDescriptor pd;

    // property - controlImplementation
    pd = new PropertyDescriptor("controlImplementation",
        BookInstanceControlBean.class,
        "getControlImplementation", "setControlImplementation");
    propDescriptors[index++] = pd;

  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // One slot, matching the single property written by initPropertyDescriptors.
    PropertyDescriptor propDescriptors[] = new PropertyDescriptor[ 1];
    try
    {
      initPropertyDescriptors(propDescriptors, 0);
    }
    catch(IntrospectionException ie)
    {
      throw new ControlException("Unable to create PropertyDescriptor", ie);
    }
    return propDescriptors;
  }

  /**
   * Adds nothing, because the bean exposes no event sets. A subclass can override it to fill slots
   * from index onward.
   */
  protected void initEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors,
      int index)
  throws IntrospectionException
  {
  }

  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // A zero-length array, not null: introspection reads an empty array as "no events," while null
    // would mean "analyze the class yourself."
    EventSetDescriptor eventSetDescriptors[] = new EventSetDescriptor[ 0];
    try
    {
      initEventSetDescriptors(eventSetDescriptors, 0);
    }
    catch(IntrospectionException ie)
    {
      throw new ControlException("Unable to create EventSetDescriptor", ie);
    }
    return eventSetDescriptors;
  }

  /**
   * All nine fields are assigned in the static block and serve as the keys of methodParamMap.
   */
  static final Method setDefaultNavigableMethod;
  static final Method renameMethod;
  static final Method moveNavigableMethod;
  static final Method getBookViewMethod;
  static final Method getBookInstanceMethod;
  static final Method updateThemeAndMenu0Method;
  static final Method addNavigableMethod;
  static final Method updateThemeAndMenu1Method;
  static final Method removeNavigableMethod;

}
