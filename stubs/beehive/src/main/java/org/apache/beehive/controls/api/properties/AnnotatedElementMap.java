// Stand-in for the controls framework API class org.apache.beehive.controls.api.properties.AnnotatedElementMap.
package org.apache.beehive.controls.api.properties;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;

/**
 * The property values given by the annotations of a field, class or method.
 */
public class AnnotatedElementMap extends BeanPropertyMap {
    private static final long serialVersionUID = 1L;

    private final transient AnnotatedElement element;

    public AnnotatedElementMap(AnnotatedElement element) {
        super((Class) null);
        this.element = element;
        if (element != null) {
            for (Annotation a : element.getAnnotations()) {
                addAnnotation(a);
            }
        }
    }

    public AnnotatedElement getAnnotatedElement() {
        return element;
    }

    private void addAnnotation(Annotation a) {
        Class type = a.annotationType();
        if (type.getName().startsWith("java.")
            || type == org.apache.beehive.controls.api.bean.Control.class) {
            return;
        }
        for (Method m : type.getDeclaredMethods()) {
            if (m.getParameterTypes().length != 0) {
                continue;
            }
            try {
                m.setAccessible(true);
                put(new PropertyKey(type, m.getName()), m.invoke(a));
            } catch (Exception e) {
                // a member that cannot be read keeps its declared default
            }
        }
    }
}
