package com.soldarex.commerce.foundation.expression;

import java.util.Map;

/**
 * Variable finder implementation that takes a <code>java.util.Map</code> and
 * uses it to retrieve variable values.
 *
 * @see VariableFinder
 * @see java.util.Map
 */
public class MapVariableFinder implements VariableFinder
{

    private Map map;

    /**
     * Constructs an instance of a map variable finder.
     *
     * @param map The map object to use.
     */
    public MapVariableFinder(Map map)
    {

        // The map is kept by reference, so later changes to it show up in lookups.
        this.map = map;
    }

    /**
     * Obtains a map object.
     *
     * @return Map object.
     */
    public Map getMap()
    {

        return map;
    }

    /**
     * Looks up the variable in the map.
     *
     * @param name Variable/attribute used to retrieve value form map object.
     * @return String form of the value, or null if not set.
     */
    public String getVariableValue(String name)
    {

        // A missing key and a key mapped to null both give null. Any other value is returned
        // through its toString.
        Object o = getMap().get(name);
        return o != null ? o.toString() : null;
    }
}
