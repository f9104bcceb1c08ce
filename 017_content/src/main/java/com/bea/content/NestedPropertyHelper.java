package com.bea.content;

/**
 * Works out the indexed names of nested properties. A property within a nested property is
 * addressed as <code>container.child</code>, and within a multi-valued container as
 * <code>container[i].child</code> (i is the 0 based index of the container's value).
 */
public class NestedPropertyHelper {

    private NestedPropertyHelper() {
    }

    /**
     * Sets the indexed name of a nested property (named <code>container.child</code>) that is
     * part of value number <code>valueIndex</code> of its container, and the indexed names of
     * the properties nested in it.
     *
     * @param containerMultiValued whether the container takes more than one value; only then is
     *                             the index written
     * @return the property
     */
    public static Property constructIndexedNames(int valueIndex, Property property, boolean containerMultiValued) {
        String name = property.getName();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String indexed;
        if (dot < 0) {
            indexed = name;
        } else {
            String container = name.substring(0, dot);
            String child = name.substring(dot + 1);
            indexed = (containerMultiValued ? container + "[" + valueIndex + "]" : container) + "." + child;
        }
        property.setIndexedName(indexed);
        nameChildren(property, indexed);
        return property;
    }

    private static void nameChildren(Property property, String indexed) {
        Value[] values = property.getValues();
        boolean multi = values.length > 1;
        for (int i = 0; i < values.length; i++) {
            Property[] nested = values[i] == null ? null : values[i].getNestedValue();
            if (nested == null) {
                continue;
            }
            for (Property p : nested) {
                if (p == null || p.getName() == null) {
                    continue;
                }
                String child = p.getName().substring(p.getName().lastIndexOf('.') + 1);
                // a child already named by its multi-valued container carries the index, even of a single value
                boolean index = multi || p.getIndexedName().endsWith("]." + child);
                String childIndexed = (index ? indexed + "[" + i + "]" : indexed) + "." + child;
                p.setIndexedName(childIndexed);
                nameChildren(p, childIndexed);
            }
        }
    }
}
