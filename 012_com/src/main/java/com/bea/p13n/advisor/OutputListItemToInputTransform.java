package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

import java.util.List;

/**
 * Default OutputToInputTransform implementation if List provided, with ability
 * to take first object in list.
 *
 *
 */

public class OutputListItemToInputTransform extends OutputToInputTransform
{
  /**
   * Create a new OutputListItemToInputTransform with the given :metadata.
   * @param advisor The advisor to evaluate other advice on.
   * @param metadata Metadata natural to the AdviceTransform. This may be null.
   */
  public OutputListItemToInputTransform(Advisor advisor, Metadata metadata)
  {
    super(advisor, metadata);
  }

  /**
   * Transforms the advice by taking the first item of the list as the input.
   * This method should not be called directly; instead, call Advisor.getAdvice
   * and rely on the Advisor to call this method at the appropriate time.
   * @param input Advice to use as input.
   * @param output AdviceRequest representing the resulting output.
   * @exception AdvisorException Indicates that the advice transformation was
   *            unsuccessfull.
   */
  public void transform(Advice input, AdviceRequest output) throws AdvisorException
  {
    // For a List result only the first item is passed on, and an empty list sets nothing. Any
    // other result falls back to the parent, which sets the whole result.
    String requestKey = getRequestKey();
    if ( (requestKey != null) && (input != null) && input.isComplete())
    {
      Object result = input.getResult();
      if (result instanceof List)
      {
        List list = (List)result;
        if (list.size() > 0)
          output.setAttribute(requestKey, list.get(0));
      }
      else
        super.transform(input, output);
    }
    // Set on every call, even when the input is null or incomplete. After the fallback branch the
    // same pair is set a second time.
    if (getSpecificKey() != null)
      output.setAttribute(getSpecificKey(), getSpecificValue());
  }
}
