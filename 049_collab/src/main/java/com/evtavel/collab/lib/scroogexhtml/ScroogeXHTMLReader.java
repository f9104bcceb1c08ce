package com.evtavel.collab.lib.scroogexhtml;

/**
 * The RTF reader a converter is given with <code>setReader</code>. The reader itself
 * is not part of this library copy.
 */
public class ScroogeXHTMLReader
{
}
