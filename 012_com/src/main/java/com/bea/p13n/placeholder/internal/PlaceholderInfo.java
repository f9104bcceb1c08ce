package com.bea.p13n.placeholder.internal;

import java.util.ArrayList;

public class PlaceholderInfo implements java.io.Serializable 
{
  // identifying characteristics
  public String name;
  public String type;
  public boolean mixGlobals = false;
  // list of queries to set
  public ArrayList queries = new ArrayList();
  /**
   * Parallel to queries: entry i is the Integer weight of query i.
   */
  public ArrayList queryWeights = new ArrayList();
}
