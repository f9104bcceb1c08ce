/*
 * Pairs a placeholder name with a portlet count that increment raises by one. compareTo orders by
 * count ascending, so a sort puts the placeholder with the fewest portlets first.
 */
package com.bea.portal.render.servlets.jsp.taglib;

/**
 *  Orders placeholders by number of portlets
 * 
 */

 class ValueComparator implements Comparable {

     private String  placeholder;
     private int     count;

     public ValueComparator (String placeholder, int count) {
         this.placeholder = placeholder;
         this.count = count;
     }

     public String getPlaceholder () {
         return placeholder;
     }
     
     public void increment () {
         count++;
     }

     public String toString () {
         return "placeholder = "+placeholder+",  portlets = "+count;
     }

     /**
      * Compares counts only: two placeholders with equal counts return 0 whatever their names, and
      * a non-ValueComparator argument fails the cast.
      */
     public int compareTo (Object other) {
         ValueComparator vc = (ValueComparator) other;
         if (this.count < vc.count)
            return -1;
         else if (this.count > vc.count)
            return 1;
         else
            return 0;
     }
 }
