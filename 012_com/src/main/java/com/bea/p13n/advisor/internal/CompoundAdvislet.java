package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advislet;

/**
 * Interface defining an Advislet that allows a compound list of
 * advislets and advicetransforms to be specified.
 */
public interface CompoundAdvislet extends Advislet {
    /**
    * Set the array of names of Advislets and AdviceTransforms
    * in the order which they should be executed
    * @param advislets the array of names
    */
   public void setSequence(String[] advislets);

   /**
    * Get the array of names of Advislets and AdviceTransforms
    * @return the array of names
    */
   public String[] getSequence();
}
