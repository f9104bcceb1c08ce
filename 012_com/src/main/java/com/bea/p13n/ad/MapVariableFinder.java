/*
 * Resolves a variable by looking its name up in the wrapped Map, returning the value's toString(),
 * or null when absent.
 */
package com.bea.p13n.ad;

import java.util.Map;

public class MapVariableFinder implements VariableFinder
{

   public MapVariableFinder( Map map )
    {
        this.map = map;
    }
    
	public Map getMap()
    {
        return map;
    }
    
	public String getVariableValue(String name)
    {
        Object o = getMap().get( name );
        return o != null ? o.toString() : null;
    }
    
	private Map map;

}
