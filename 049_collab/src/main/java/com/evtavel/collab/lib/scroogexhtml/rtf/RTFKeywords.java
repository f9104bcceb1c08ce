package com.evtavel.collab.lib.scroogexhtml.rtf;

/**
 * The RTF parser a converter is given with <code>setParser</code>. The parser itself
 * is not part of this library copy; nothing here parses RTF.
 */
public class RTFKeywords
{
}
