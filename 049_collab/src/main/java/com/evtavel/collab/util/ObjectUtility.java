package com.evtavel.collab.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Reflection and equality helpers; all members are static.
 */
public class ObjectUtility
{
  //--------------------------------------------------------------------------
  /**
   * Do not instantiate.
   */
  private ObjectUtility()
  {
  }

  //--------------------------------------------------------------------------
  /**
   * Determines if a super-class is in the declration chain of a given declaring
   * class.
   *
   * @param   superClass        the super class to compare to.
   * @param   declaringClass    the declaring class.
   *
   * @return  <CODE>true</CODE> if the super-class is in the declaring class
   *          ancestry chain.
   */
  public static boolean isClassInstanceOf( Class superClass, Class declaringClass )
  {
    boolean bInstanceOf = false;

    // declaringClass must not be null. A class counts as an instance of itself.
    Class current = declaringClass;

    do
    {
      // Only the superclass chain is walked, so interfaces never match. The walk ends after
      // Object, whose superclass is null; for an interface declaringClass the chain holds only
      // that interface.
      if ( current.equals( superClass ) )
      {
        bInstanceOf = true;
        break;
      }
    } while ( null != ( current = current.getSuperclass() ) );

    return bInstanceOf;
  }

  //--------------------------------------------------------------------------
  /**
   * Uses reflection to dynamically create a new Object instance from a
   * class name <it>String</it>.
   *
   * @param   sClass            the name of the class.
   * @return  the <i>Object</i> instance.
   * @throws  NoSuchMethodException     if <it>sClass</it> does not contain an empty
   *                              constructor.
   * @throws  InstantiationException    if the object cannot be instantiated.
   * @throws  IllegalAccessException    if the empty constructor is not accessible
   *                              to the caller.
   * @throws  InvocationTargetException   if the empty constructor throws an
   *                              exception.
   */
  public static Object newInstance( String sClass )
    throws ClassNotFoundException,
           NoSuchMethodException,
           InstantiationException,
           IllegalAccessException,
           InvocationTargetException
  {
    // Null types and arguments select the public no-argument constructor.
    return newInstance( sClass, null, null );
  }

  //--------------------------------------------------------------------------
  /**
   * Uses reflection to dynamically create a new Object instance from a
   * class name <it>String</it>.
   *
   * @param   sClass            the name of the class.
   * @param   parameterTypes    the types of the arguments passed to the
   *                            constructor.
   * @param   initArgs          the arguments for the constructor.
   *
   * @return  the <i>Object</i> instance.
   * @throws  NoSuchMethodException     if <it>sClass</it> does not contain a
   *                              constructor with the specified arguments.
   * @throws  InstantiationException    if the object cannot be instantiated.
   * @throws  IllegalAccessException    if the constructor is not accessible
   *                              to the caller.
   * @throws  InvocationTargetException   if the constructor throws an
   *                              exception.
   */
  public static Object newInstance( String sClass, Class parameterTypes[],
                                    Object initArgs[] )
    throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
           IllegalAccessException, InvocationTargetException
  {
    // The name must be fully qualified. It is resolved with the class loader of this class.
    Class providerClass = Class.forName( sClass );

    // Only public constructors are found, and the given types must match the declared parameter
    // types exactly.
    Constructor constructor = providerClass.getConstructor( parameterTypes );

    // initArgs must match parameterTypes in count and order. Wrapper objects are unwrapped for
    // primitive parameters.
    return constructor.newInstance( initArgs );
  }

  //--------------------------------------------------------------------------
  /**
   * Checks whether two objects can be considered equal. Objects are considered
   * equal if both are <it>null</it> or if <it>obj1.equals( obj2 )</it>.
   *
   * @param   obj1          the first object.
   * @param   obj2          the second object.
   * @return  <it>true</it> if the objects are considered equal.
   */
  public static boolean objectsAreEqual( Object obj1, Object obj2 )
  {
    if ( null != obj1 )
    {
      if ( null != obj2 )
      {
        // The result rests on obj1's equals, so with an asymmetric equals the argument order
        // matters.
        return obj1.equals( obj2 );
      }
      else
      {
        return false;
      }
    }
    else if ( null != obj2 )
    {
      return false;
    }
    else
    {
      return true;
    }
  }
}
