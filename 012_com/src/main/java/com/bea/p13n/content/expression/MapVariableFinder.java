package com.bea.p13n.content.expression;

import java.util.Map;

/**
 * This class implements the VariableFinder interface and looks up
 * variable values in a Map.
 */
public class MapVariableFinder implements VariableFinder {

  private Map map;

  public MapVariableFinder(Map map) {
    this.map = map;
  }

  public Map getMap() {
    return this.map;
  }

  /**
   * A missing key and a null value both yield null. Other values are converted with toString.
   */
  public String getVariableValue(String name) {
    Object o = getMap().get(name);
    return (o != null) ? o.toString() : null;
  }

}
