// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.XmlDisassemblerContext).
package com.bea.netuix.application.transform.disassembler;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * What a disassembler reads: the portal XML and where its result belongs.
 */
public abstract class XmlDisassemblerContext {

    private final InputStream inputStream;
    private Document document;

    protected XmlDisassemblerContext(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * The portal XML to read.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * The portal XML as a document, read from the input stream on the first call.
     * @throws XmlDisassemblerException if there is no stream or it holds no well-formed XML
     */
    public synchronized Document getDocument() throws XmlDisassemblerException {
        if (document == null) {
            if (inputStream == null) {
                throw new XmlDisassemblerException("No portal XML to read.");
            }
            try {
                document = new SAXBuilder().build(inputStream);
            } catch (JDOMException e) {
                throw new XmlDisassemblerException("The portal XML is not well-formed: " + e.getMessage(), e);
            } catch (IOException e) {
                throw new XmlDisassemblerException("The portal XML could not be read: " + e.getMessage(), e);
            }
        }
        return document;
    }

    public abstract Locale getDocumentLocale() throws XmlDisassemblerException;

    public abstract DesktopDefinitionId getDesktopDefinitionId() throws XmlDisassemblerException;

    public abstract String getWebAppName();
}
