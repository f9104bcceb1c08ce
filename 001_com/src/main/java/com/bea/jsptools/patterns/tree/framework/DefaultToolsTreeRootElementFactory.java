/*
 * Builds tree root elements by reflection. The constructor keeps the one-argument constructors of
 * the given root class and sorts them so that more specific parameter types come first.
 * getToolsTreeRootElement then invokes the first constructor whose parameter accepts the root's
 * runtime class, passing the root as the only argument. Because lookup stops at the first match,
 * the order set up at construction decides which constructor wins.
 */
package com.bea.jsptools.patterns.tree.framework;

import com.bea.jsptools.patterns.tree.ToolsTreeElementFactory;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.portal.tools.reflect.ReflectUtilities;
import com.bea.portal.tools.util.ObjectUtilities;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Little class that attempts to pick the constructor that takes an object
 * that is most derived. This keeps us from having to explicitly list out
 * all of the constructors that take derivations of the element type.
 */
public class DefaultToolsTreeRootElementFactory<T extends ToolsTreeRootElement> implements ToolsTreeElementFactory {

    /**
     * Holds only single-argument constructors, each ordered before any constructor whose parameter
     * type is a supertype of its own.
     */
    private final Constructor<T>[] constructors;
    
    public DefaultToolsTreeRootElementFactory(Class<T> toolsTreeElementClass) {

        // Declared constructors include non-public ones, so constructors of every access level are
        // candidates.
        Constructor<T>[] constructors = (Constructor<T>[]) toolsTreeElementClass.getDeclaredConstructors();
        final List<Constructor<T>> constructorList = new ArrayList(Arrays.asList(constructors));
        for (
                Iterator<Constructor<T>> constructorIterator = constructorList.iterator();
                constructorIterator.hasNext();
            ) {

            boolean isAppropriateConstructor = true;
            Constructor<T> constructor = constructorIterator.next();
            if (constructor == null) {
                isAppropriateConstructor = false;
            } else {
                Class[] parameterTypes = constructor.getParameterTypes();
                // Lookup always passes exactly one argument, the resource, so zero-argument and
                // multi-argument constructors could never be invoked and are dropped here.
                if (parameterTypes == null || parameterTypes.length != 1) {
                    isAppropriateConstructor = false;
                }
            }

            if (isAppropriateConstructor == false) {
                constructorIterator.remove();
            }
        }

        // The array and constructorList hold the same constructors, so the comparator's counts are
        // taken against the full candidate set.
        this.constructors = ObjectUtilities.implicitCast(constructorList.toArray(new Constructor[constructorList.size()]));
        // A subclass parameter sorts before its superclass. For example, with constructors taking
        // Object and String, String comes first. Unrelated types are ordered by how many of the
        // other parameter types they extend.
        Arrays.sort(
            this.constructors,
            new Comparator<Constructor<T>>() {
                public int compare(Constructor<T> o1, Constructor<T> o2) {
                    int result = 0;
                    Class cc1 = o1.getParameterTypes()[0];
                    Class cc2 = o2.getParameterTypes()[0];
                    if (cc1.equals(cc2)) {
                        result = 0;
                    } else {
                        // Each count includes the type itself. With parameters Object, Number and
                        // Integer, Integer counts 3, Number 2 and Object 1, giving the order
                        // Integer, Number, Object. Equal counts compare as 0, and because
                        // Arrays.sort is stable for objects, those constructors keep their
                        // declared order.
                        int n1 = countAssignableTypes(cc1, constructorList);
                        int n2 = countAssignableTypes(cc2, constructorList);
                        if (n1 > n2) {
                            result = -1;
                        } else if (n1 < n2) {
                            result = 1;
                        }
                    }
                    return result;
                }
            }
        );
    }

    /**
     * Counts the candidates whose parameter type is the given type or one of its supertypes, so
     * any type taken from the list counts at least 1.
     */
    private int countAssignableTypes(Class type, List<Constructor<T>> candidates) {
        int count = 0;
        for (Constructor<T> candidate : candidates) {
            if (candidate.getParameterTypes()[0].isAssignableFrom(type)) {
                count++;
            }
        }
        return count;
    }

    public ToolsTreeRootElement getToolsTreeRootElement(Object portalResourceRoot) throws Exception {

        T result = null;
        // A null root returns null without any lookup, and so does a root that no parameter type
        // accepts.
        if (portalResourceRoot != null) {
            Class resourceType = portalResourceRoot.getClass();
            Constructor<T> instanceConstructor = null;
            for (Constructor<T> constructor : this.constructors) {
                Class[] parameterTypes = constructor.getParameterTypes();
                // Thanks to the sort, the first match is the most specific constructor that
                // accepts the root, so an Integer root picks Integer over Number and Object.
                if (parameterTypes[0].isAssignableFrom(resourceType)) {
                    instanceConstructor = constructor;
                    break;
                }
            }

            if (instanceConstructor != null) {
                result = ReflectUtilities.newInstance(true, instanceConstructor, new Object[] { portalResourceRoot} );

            }
        }

        return result;
    }

    /**
     * This factory only builds roots, so element lookup always returns null.
     */
    public final T getToolsTreeElement(Object portalResource) throws Exception { return null; }

}
