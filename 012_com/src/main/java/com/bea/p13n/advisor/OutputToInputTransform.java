package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

import java.util.Map;

/**
 * Default OutputToInputTransform implementation.
 *
 *
 */

public class OutputToInputTransform extends AbstractAdviceTransform
{

  /**
   * Names of attributes read from the parameters tag in the registry descriptor.
   */
  private static final String REQUEST_KEY = "request-key";
  private static final String REQUEST_SPECIFIC_KEY = "request-specific-key";
  private static final String REQUEST_SPECIFIC_VALUE = "request-specific-value";

  private String requestKey = null;
  private String specificKey = null;
  private String specificValue = null;

  /**
   * Create a new OutputToInputTransform with the given :metadata.
   * @param ignore The advisor to evaluate other advice on.  Not used within this AdviceTransform.
   * @param metadata Metadata natural to the AdviceTransform. This may be null.
   */
  public OutputToInputTransform(Advisor ignore, Metadata metadata)
  {
    // The advisor is ignored, but the constructor keeps the (Advisor, Metadata) signature that the
    // registry looks up by reflection.
    super(metadata);
  }

  /**
   * Initialize the AdviceTransform.
   * This should only be called once and should not be called directly.
   * Instead, use the AdvisletRegistry to initialize the advislets.
   *
   * @param parameters Additional parameters for the AdviceTransform.
   * @param parameterDocument An XML document containing additional information for this AdviceTransform.
   * @return Returns true if initialized successfully.
   */
  public boolean initialize(Map parameters, Object parameterDocument) throws AdvisorException
  {
    // Expects a non-null map of String values; the registry passes attribute values, which are
    // strings.
    requestKey = (String)parameters.get(REQUEST_KEY);
    specificKey = (String)parameters.get(REQUEST_SPECIFIC_KEY);
    specificValue = (String)parameters.get(REQUEST_SPECIFIC_VALUE);

    // Returns false without a non-empty request-key, so the registry will not register this
    // transform.
    return((requestKey != null) && (requestKey.length() > 0));
  }

  /**
   * Transforms the advice by setting its result as the input under the request key.
   * This method should not be called directly; instead, call Advisor.getAdvice
   * and rely on the Advisor to call this method at the appropriate time.
   * @param input Advice to use as input.
   * @param output AdviceRequest representing the resulting output.
   * @exception AdvisorException Indicates that the advice transformation was
   *            unsuccessfull.
   */
  public void transform(Advice input, AdviceRequest output) throws AdvisorException
  {
    // Null or incomplete advice sets nothing under the request key. A null result from complete
    // advice is still set.
    if ( (requestKey != null) && (input != null) && (input.isComplete()))
    {
      Object result = input.getResult();
      output.setAttribute(requestKey, result);
    }
    // Set on every call regardless of input, and the value may be null.
    if (specificKey != null)
      output.setAttribute(specificKey, specificValue);
  }

  public String getRequestKey() { return requestKey; }
  public String getSpecificKey() { return specificKey; }
  public String getSpecificValue() { return specificValue; }

}  //End of OutputToInputTransform implementation.
