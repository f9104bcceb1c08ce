package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;

import java.util.Map;

/**
 * Class implementing basic AdviceTransform tasks such as parameter parsing.
 *
 *
 */

public abstract class AbstractAdviceTransform
  implements AdviceTransform, AdviceConstants, AdviceRequestConstants
{
  /**
   * Both fields may be null: metadata if the constructor got null, parameters until initialize
   * runs.
   */
  private Metadata metadata = null;
  private Map parameters = null;

  /**
   * Create a new AbstractAdviceTransform with the given :metadata.
   * @param metadata The :metadata for this AdviceTransform. This may be null.
   */
  public AbstractAdviceTransform (Metadata metadata)
  {
    this.metadata = metadata;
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
  public boolean initialize(Map parameters, Object parameterDocument)
    throws AdvisorException
  {
    // The map is kept as given, not copied. This base class always reports success, so the
    // registry registers it.
    this.parameters = parameters;
    return true;
  }

  /**
   * Transforms the advice to the given output context.  Do nothing by default.
   * This method should not be called directly; instead, call Advisor.getAdvice
   * and relySes on the Advisor to call this method at the appropriate time.
   * @param input Advice to use as input.
   * @param output AdviceRequest representing the resulting output.
   * @exception AdvisorException Indicates that the advice transformation was
   *            unsuccessfull.
   */
  public void transform(Advice input, AdviceRequest output) throws AdvisorException
  {
  }

  /**
   * Get the metadata identifying this advislet.
   *
   * @return Metadata for this advislet.
   */
  public Metadata getMetadata()
  {
    return(metadata);
  }

  /** Return a textual representaion of this object. */
  public String toString()
  {
    // Null parameters or metadata print as "null" because StringBuffer.append accepts null.
    StringBuffer buffer = new StringBuffer();
    buffer.append(super.toString());
    buffer.append("\n");
    buffer.append("Parameters: ");
    buffer.append(parameters);
    buffer.append("\n");
    buffer.append("Metadata: ");
    buffer.append(metadata);

    return(buffer.toString());
  }

} // End of AbstractAdviceTransform class.
