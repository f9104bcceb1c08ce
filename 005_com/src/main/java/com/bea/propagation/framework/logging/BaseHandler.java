/*
 * Base for handlers whose publish hands an event to doPublish only when its numeric level is at
 * least the handler's level and any filter that is set accepts it.
 */
package com.bea.propagation.framework.logging;

public abstract class BaseHandler extends Handler {

    public BaseHandler() {
        super();
    }

    public void publish(LogEvent event) {
        if (isLoggable(event)) {
            doPublish(event);
        }
    }

    public abstract void doPublish(LogEvent event);

    private boolean isLoggable(LogEvent event) {
        if (getLevel().getLevel()<=event.getLevel().getLevel()) {
            LogFilter filter =getFilter();
            return filter!=null?filter.isLoggable(event):true;
        } else {
            return false;
        }
    }
}
