package com.evtavel.collab.lib.scroogexhtml;

/**
 * The XHTML writer a converter is given with <code>setWriter</code>. The writer itself
 * is not part of this library copy.
 */
public class ScroogeXHTMLWriter
{
}
