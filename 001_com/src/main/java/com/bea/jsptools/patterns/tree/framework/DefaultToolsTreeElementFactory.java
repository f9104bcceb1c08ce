package com.bea.jsptools.patterns.tree.framework;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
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
public class DefaultToolsTreeElementFactory<T extends ToolsTreeElement> implements ToolsTreeElementFactory {

    /**
     * Single-argument constructors only, sorted so that the most derived parameter type comes
     * first.
     */
    private final Constructor<T>[] constructors;
    
    public DefaultToolsTreeElementFactory(Class<T> toolsTreeElementClass) {

        // Declared constructors include non-public ones.
        Constructor<T>[] constructors = (Constructor<T>[]) toolsTreeElementClass.getDeclaredConstructors();
        List<Constructor<T>> constructorList = new ArrayList(Arrays.asList(constructors));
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
                // Only constructors taking exactly one argument can be matched against a single
                // resource object.
                if (parameterTypes == null || parameterTypes.length != 1) {
                    isAppropriateConstructor = false;
                }
            }

            if (isAppropriateConstructor == false) {
                constructorIterator.remove();
            }
        }

        this.constructors = constructorList.toArray(new Constructor[constructorList.size()]);
        // A subclass parameter sorts before its superclass. For example, with constructors taking
        // Object and String, String comes first, so a String resource gets the String constructor.
        // Types are ordered by the depth of their type hierarchy, deepest first.
        Arrays.sort(
            this.constructors,
            new Comparator<Constructor<T>>() {
                public int compare(Constructor<T> o1, Constructor<T> o2) {
                    int result = 0;
                    Class cc1 = o1.getParameterTypes()[0];
                    Class cc2 = o2.getParameterTypes()[0];
                    if (!cc1.equals(cc2)) {
                        result = Integer.compare(typeDepth(cc2), typeDepth(cc1));
                    }
                    return result;
                }
            }
        );
    }

    /**
     * Returns a depth that is always greater for a subtype than for any of its supertypes.
     */
    private static int typeDepth(Class type) {
        if (type.isArray()) {
            return typeDepth(type.getComponentType()) + 2;
        }
        int depth = type.isInterface() ? 1 : 0;
        if (type.getSuperclass() != null) {
            depth = typeDepth(type.getSuperclass()) + 1;
        }
        for (Class superInterface : type.getInterfaces()) {
            depth = Math.max(depth, typeDepth(superInterface) + 1);
        }
        return depth;
    }

    /**
     * This factory only builds plain elements, so it always returns null for a root.
     */
    public ToolsTreeRootElement getToolsTreeRootElement(Object portalResourceRoot) throws Exception { return null; }
    
    public final T getToolsTreeElement(Object portalResource) throws Exception {

        T result = null;
        if (portalResource != null) {
            Class resourceType = portalResource.getClass();
            Constructor<T> instanceConstructor = null;
            // Because of the sort order, the first assignable match is the most specific
            // constructor.
            for (Constructor<T> constructor : this.constructors) {
                Class[] parameterTypes = constructor.getParameterTypes();
                if (parameterTypes[0].isAssignableFrom(resourceType)) {
                    instanceConstructor = constructor;
                    break;
                }
            }

            // A null resource, or one that no constructor accepts, yields null.
            if (instanceConstructor != null) {
                Object o = ReflectUtilities.newInstance(true, instanceConstructor, new Object[] { portalResource} );
                result = ObjectUtilities.implicitCast(o);
            }
        }

        return result;

    }

}
