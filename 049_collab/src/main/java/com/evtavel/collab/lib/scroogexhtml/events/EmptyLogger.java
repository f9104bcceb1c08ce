/*
 * Logger that discards every message at all five levels. The converter passed to the constructor
 * is ignored and not stored.
 */
package com.evtavel.collab.lib.scroogexhtml.events;

import com.evtavel.collab.lib.scroogexhtml.ScroogeXHTMLBase;

/**
 * Just dumps all messages, does not print them
 */
public class EmptyLogger implements LogInterface {
    public EmptyLogger(ScroogeXHTMLBase aconverter) {
    }

    public void debug(String amessage) {
    }

    public void info(String amessage) {
    }

    public void warning(String amessage) {
    }

    public void error(String amessage) {
    }

    public void fatal(String amessage) {
    }
}
