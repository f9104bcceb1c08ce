// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.jdbc.InternalXmlDisassemblerContext).
package com.bea.netuix.application.manager.persistence.jdbc;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerContext;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * The disassembler context the framework uses itself.
 */
public class InternalXmlDisassemblerContext extends XmlDisassemblerContext {

    private final CustomizationContext customizationContext;
    private final DesktopDefinitionId desktopDefinitionId;
    private final String webAppName;

    public InternalXmlDisassemblerContext(CustomizationContext customizationContext,
            DesktopDefinitionId desktopDefinitionId, String webAppName, InputStream inputStream) {
        super(inputStream);
        this.customizationContext = customizationContext;
        this.desktopDefinitionId = desktopDefinitionId;
        this.webAppName = webAppName;
    }

    public CustomizationContext getCustomizationContext() {
        return customizationContext;
    }

    public Locale getDocumentLocale() {
        List<Locale> locales = customizationContext == null ? null : customizationContext.getLocales();
        return locales == null || locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    public DesktopDefinitionId getDesktopDefinitionId() {
        return desktopDefinitionId;
    }

    public String getWebAppName() {
        return webAppName;
    }
}
