/*
 * Wraps an XML input stream as a disassembler context and carries the desktop definition id and
 * web app name fixed at construction. The stream goes to the parent context, and the two getters
 * return the stored values unchanged.
 */
package com.bea.portal.tools.portal.controls;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerContext;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;

import java.io.InputStream;
import java.util.Locale;

public class PortalXmlDisassemblerContext extends XmlDisassemblerContext
{
    private String webApp = null;
    private DesktopDefinitionId desktopDefinitionId;

    public PortalXmlDisassemblerContext(DesktopDefinitionId desktopDefinitionId, String webApp, InputStream xmlIn)
    {
        super(xmlIn);
        this.webApp = webApp;
        this.desktopDefinitionId = desktopDefinitionId;
    }

    public Locale getDocumentLocale() throws XmlDisassemblerException
    {
        // The locale is always the JVM default and is never read from the XML input.
        return Locale.getDefault();
    }

    public DesktopDefinitionId getDesktopDefinitionId() throws XmlDisassemblerException
    {
        return desktopDefinitionId;
    }

    /**
     * @return webApp name
     */
    public String getWebAppName()
    {
        return webApp;
    }
}
