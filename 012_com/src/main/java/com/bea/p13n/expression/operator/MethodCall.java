/*
 * Base for the method-call operators that work by reflection. Subclasses evaluate their operands,
 * then pass the class, the target and the values to invoke, which picks a method with findMethod
 * and calls it. Nothing is cached, so the lookup repeats on every evaluation. Every failure comes
 * back as an ExpressionException tied to this operator, including a missing matching method and an
 * exception thrown by the method itself.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Base of the operators that call a Java method by name. The method is
 * chosen at evaluation time among the public methods of that name whose
 * parameters accept the evaluated arguments.
 */
public abstract class MethodCall extends Operator
{
    private static final long serialVersionUID = 1L;

    private String methodName;

    protected MethodCall(String methodName)
    {
        this.methodName = methodName;
    }

    public String getMethodName()
    {
        return methodName;
    }

    /**
     * Invokes the named method of cls on target (null for a static method).
     */
    protected Object invoke(Class cls, Object target, Object[] args)
        throws ExpressionException
    {
        // A null target limits the search to static methods, and a non-null one limits it to
        // instance methods.
        Method method = findMethod(cls, target == null, args);
        if (method == null) {
            throw new ExpressionException("No method " + methodName + " with "
                + args.length + " matching argument(s) in " + cls.getName(), this, null);
        }
        try {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException ex) {
            // Unwraps the exception the method threw, so the message and the cause show it rather
            // than the reflective wrapper.
            Throwable t = ex.getTargetException();
            throw new ExpressionException("Call to " + cls.getName() + "." + methodName
                + " failed: " + t, this, t);
        }
        catch (IllegalAccessException ex) {
            throw new ExpressionException("Cannot call " + cls.getName() + "." + methodName
                + ": " + ex, this, ex);
        }
    }

    private Method findMethod(Class cls, boolean isStatic, Object[] args)
    {
        // getMethods returns the public methods, inherited ones included, in no guaranteed order.
        // The first one whose name, static-ness, parameter count and argument types all match is
        // taken, so among overloads that accept the same arguments, which one is chosen is not
        // fixed.
        Method[] methods = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (!m.getName().equals(methodName))
                continue;
            if (isStatic != Modifier.isStatic(m.getModifiers()))
                continue;
            Class[] types = m.getParameterTypes();
            if (types.length != args.length)
                continue;
            boolean ok = true;
            for (int j = 0; j < types.length && ok; j++)
                ok = accepts(types[j], args[j]);
            if (ok) {
                // a public method of a non-public class is called through its public declaration
                if (!Modifier.isPublic(m.getDeclaringClass().getModifiers()))
                    m.setAccessible(true);
                return m;
            }
        }
        return null;
    }

    private static boolean accepts(Class type, Object arg)
    {
        // A null argument fits any reference parameter but no primitive one.
        if (arg == null)
            return !type.isPrimitive();
        // A boxed value is accepted only for its own primitive kind or a wider numeric one. A long
        // parameter takes Long, Integer, Short or Byte, an int parameter rejects Long, and
        // Character matches only char.
        if (type.isPrimitive()) {
            if (type == Boolean.TYPE) return arg instanceof Boolean;
            if (type == Character.TYPE) return arg instanceof Character;
            if (type == Integer.TYPE) return arg instanceof Integer || arg instanceof Short || arg instanceof Byte;
            if (type == Long.TYPE) return arg instanceof Long || arg instanceof Integer || arg instanceof Short || arg instanceof Byte;
            if (type == Double.TYPE) return arg instanceof Double || arg instanceof Float || arg instanceof Long || arg instanceof Integer || arg instanceof Short || arg instanceof Byte;
            if (type == Float.TYPE) return arg instanceof Float || arg instanceof Long || arg instanceof Integer || arg instanceof Short || arg instanceof Byte;
            if (type == Short.TYPE) return arg instanceof Short || arg instanceof Byte;
            if (type == Byte.TYPE) return arg instanceof Byte;
            return false;
        }
        // A reference parameter takes an instance of its type or of any subtype.
        return type.isInstance(arg);
    }
}
