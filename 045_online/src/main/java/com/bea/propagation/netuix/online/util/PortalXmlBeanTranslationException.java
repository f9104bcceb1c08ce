/*
 * Checked exception holding a message, a cause, or both; constructProducer and
 * constructWSRPProducerAsXml in the translator declare it in their throws clauses.
 */
package com.bea.propagation.netuix.online.util;

public class PortalXmlBeanTranslationException extends  Exception
{
      public PortalXmlBeanTranslationException(String cause)
  {
    super(cause);
  }

  public PortalXmlBeanTranslationException(String cause, Throwable causingThrowable)
  {
    super(cause, causingThrowable);
  }
  public PortalXmlBeanTranslationException(Throwable causingThrowable)
  {
    super(causingThrowable);
  }

}
