package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;

import java.util.Map;

/**
 * Base class implementation of the Advislet interface.
 *
 * This is where common functionality (such as parameter parsing, etc) can be put.
 *
 *
 */
public abstract class AbstractAdvislet
  implements Advislet, AdviceRequestConstants, AdviceConstants
{

  /**
   * These are protected so subclasses read them directly. parametersMap stays null until
   * initialize runs.
   */
  protected Metadata advisletMetadata;
  protected Map parametersMap;
  protected Advisor advisor;

  /**
   * Create a new AbstractAdvislet with the given Advisor and Metadata.
   *
   * @param advisor The Advisor on which this Advislet should be evaluated.
   *  This is optional. Users need not use the Advisor.
   * @param metadata The metadata for this Advislet. This may be null.
   */
  public AbstractAdvislet(Advisor advisor, Metadata metadata)
  {
    // The advisor may be null, and getAdvisor then returns null.
    this.advisor = advisor;
    this.advisletMetadata = metadata;
  }

  /**
   * Initialize the Advislet.
   * This should only be called once and should not be called directly.
   * Instead, use the AdvisletRegistry to initialize the advislets.
   *
   * @param parameters Additional parameters for the Advislet.
   * @param parameterDocument An XML document containing additional information for this Advislet.
   *
   * @return Returns true if initialized successfully.
   */
  public boolean initialize(Map parameters, Object parameterDocument)
    throws AdvisorException
  {
    // The map is stored as given, not copied. Returning true lets the registry register this
    // advislet.
    this.parametersMap = parameters;
    return(true);
  }

  /**
   * Get the Advisor on which this Advislet is evaluated (if any).
   *
   * @return The Advisor on which this Advislet is evaluated, or null.
   */
  protected Advisor getAdvisor()
  {
    return(this.advisor);
  }

  /**
   * Get the metadata identifying this advislet.
   *
   * @return Metadata for this advislet.
   */
  public Metadata getMetadata()
  {
    return(advisletMetadata);
  }

  /**
   * Returns the required attributes. By default this returns null
   * (no required attributes).
   */
  public Object[] getRequiredAttributes() {
    // Null means no required attributes, not an empty requirement list.
    return null;
  }

  /**
   * Validate that the given AdviceRequest contains valid data. This default
   * method provides a no-op implementation. Subclasses should override with
   * real implementations.
   */
  public void validateAdviceRequest(AdviceRequest request) throws IllegalArgumentException {

  }

  /**
   * Get advice based on the given AdviceRequest.
   * This default implementation is not supported.
   *
   * @param request AdviceRequest to get results for.
   * @return Advice object with current results obtained.
   * @exception IllegalArgumentException Indicates that the AdviceRequest does not
   *            have the information needed.
   * @exception AdvisorException Indicates that the advice retrieval was unsuccessfull.
   */
  public Advice getAdvice(AdviceRequest request)
    throws IllegalArgumentException, AdvisorException
  {
      // Subclasses must override this method. The exception thrown here is unchecked, not an
      // AdvisorException.
      throw new UnsupportedOperationException(new AdvisorExceptionTextFormatter().unSupportedGetAdvice());
  }

  /** Return a textual representaion of this object. */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(super.toString());
    buffer.append("\n");
    buffer.append("Advisor: ");
    buffer.append(advisor);
    buffer.append("\n");
    buffer.append("Metadata: ");
    buffer.append(advisletMetadata);
    buffer.append("\n");
    buffer.append("Parameters: ");
    buffer.append(parametersMap);

    return(buffer.toString());
  }

} // End of AbstractAdvislet class.
