package com.bea.propagation.framework.logging;

/**
 * Formatter that formats a log event as a simple message if it is of type
 * {@link com.bea.propagation.framework.logging.ConciseLogEvent} 
 */
public class ConciseFormatter extends SimpleFormatter {

      public ConciseFormatter() {}

   public String format(LogEvent event) {
      if (event instanceof ConciseLogEvent) {
         ConciseLogEvent conciseEvent = (ConciseLogEvent)event;
         // The event itself decides whether its throwable is written; other events keep the
         // default format.
         return super.format(conciseEvent, conciseEvent.isLogThrowable());
      }
      return super.format(event);
   }
}
