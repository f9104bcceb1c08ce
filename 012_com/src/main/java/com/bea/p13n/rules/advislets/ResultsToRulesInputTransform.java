/*
 * Folds the List result of an earlier advice step into the rules input list stored on the outgoing
 * advice request under com.bea.rules.input.objects. It can also set one extra request attribute
 * configured by initialize. initialize must run first; otherwise transform only does the list
 * merge.
 */
package com.bea.p13n.rules.advislets;

import com.bea.p13n.advisor.AbstractAdviceTransform;
import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.common.Metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResultsToRulesInputTransform
  extends AbstractAdviceTransform
{
  public static final String REQUEST_SPECIFIC_KEY = "request-specific-key";
  public static final String REQUEST_SPECIFIC_VALUE = "request-specific-value";
  /**
   * Both stay null until initialize reads them from the parameters; a null key disables the extra
   * attribute.
   */
  private String specificKey = null;
  private String specificValue = null;
  
  public ResultsToRulesInputTransform(Advisor advisor, Metadata metadata) {
    super(metadata);
  }
  
  public boolean initialize(Map parameters, Object parameterDocument)
    throws AdvisorException
  {
    this.specificKey = ((String)parameters.get("request-specific-key"));
    this.specificValue = ((String)parameters.get("request-specific-value"));
    return super.initialize(parameters, parameterDocument);
  }
  
  public void transform(Advice input, AdviceRequest output)
    throws AdvisorException
  {
    // Advice that is null, incomplete, not a List or an empty list adds nothing to the inputs.
    if ((input != null) && (input.isComplete())) {
      Object result = input.getResult();
      if ((result != null) && ((result instanceof List))) {
        List resultList = (List)result;
        if (resultList.size() > 0)
        {
          Object existingObject = output.getAttribute("com.bea.rules.input.objects");
          List existingInputs = null;
          // A missing or non-List attribute is replaced by a fresh list, so existing elements
          // survive only when they are already stored as a List.
          if ((existingObject instanceof List)) {
            existingInputs = (List)existingObject;
          }
          if (existingInputs == null) {
            existingInputs = new ArrayList();
          }
          Iterator resultIterator = resultList.iterator();
          while (resultIterator.hasNext())
          {
            Object element = resultIterator.next();
            // Null elements are dropped, so a result of [a, null, b] appends only a and b.
            if (element != null) {
              existingInputs.add(element);
            }
          }
          output.setAttribute("com.bea.rules.input.objects", existingInputs);
        }
      }
    }
    // This runs even when no results were merged; with key "k" and no value parameter, the
    // attribute k is set to null.
    if (this.specificKey != null) {
      output.setAttribute(this.specificKey, this.specificValue);
    }
  }
}
