/*
 * Keeps the settings shared by every handler in plain fields with getters and setters. Subclasses
 * supply only publish and close.
 */
package com.bea.propagation.framework.logging;

/**
 * A log handler receives the events published through the
 * {@link InventoryLogger}.  It carries a name, a level, a filter and a
 * formatter; the level defaults to {@link LogLevel#ALL} and the formatter to a
 * {@link SimpleFormatter}.
 */
public abstract class Handler {

    private String name;
    /**
     * Starts at ALL; ConsoleHandler sets INFO in its constructor.
     */
    private LogLevel level = LogLevel.ALL;
    /**
     * Starts null, so no filter exists unless setFilter is called. None of the setters check for
     * null.
     */
    private LogFilter filter;
    /**
     * Each handler gets its own SimpleFormatter at construction, which setFormatter can replace.
     */
    private MessageFormatter formatter = new SimpleFormatter();

    public Handler() {
        super();
    }

    /**
     * Publish a log event.
     *
     * @param event the event to publish
     */
    public abstract void publish(LogEvent event);

    /**
     * Close the handler and release its resources.
     */
    public abstract void close();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public LogFilter getFilter() {
        return filter;
    }

    public void setFilter(LogFilter filter) {
        this.filter = filter;
    }

    public MessageFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(MessageFormatter formatter) {
        this.formatter = formatter;
    }
}
