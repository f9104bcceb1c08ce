// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.SingleFileProcessor).
package com.bea.netuix.servlets.manager;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.manager.persistence.memory.WebAppFiles;
import com.bea.netuix.application.transform.disassembler.Tools;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerContext;
import com.bea.netuix.application.transform.disassembler.XmlDisassemblerException;
import com.bea.netuix.nf.UIContext;
import com.bea.netuix.nf.UIControl;
import com.bea.netuix.servlets.controls.application.Desktop;
import com.bea.netuix.servlets.controls.application.LookAndFeel;
import com.bea.netuix.servlets.controls.portlet.Portlet;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Builds the control tree of one portal file of the web application (the portal XML of this
 * stand-in, see {@link Tools}), with the books and pages it includes merged in. A desktop element
 * becomes a {@link Desktop} (attributes {@code asyncMode}, {@code discEnabled}) holding the
 * {@link LookAndFeel} of the look and feel file its {@code lookAndFeel} attribute names; a portlet
 * element becomes a {@link Portlet} (its {@code instanceLabel}, else its {@code definitionLabel};
 * {@code title}; {@code contentUri}); the other markup elements become plain controls, and the
 * elements that stand for no markup ({@code content}, {@code body}) are looked through.
 */
public class SingleFileProcessor {

    private static final SingleFileProcessor INSTANCE = new SingleFileProcessor();

    public static SingleFileProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * The control tree of the portal file at the path (from the web application's root), or null
     * when there is no such file. The root control holds the file's top controls. The stand-in
     * reads the file on each call: {@code portalPath} and {@code cached} change nothing.
     *
     * @throws XmlDisassemblerException when the file or a file it includes is not portal XML
     */
    public UIControl getMergedControlFromFile(String filePath, UIContext context, String portalPath,
                                              HttpServletRequest request, HttpServletResponse response,
                                              boolean cached) throws XmlDisassemblerException, IOException {
        InputStream in = WebAppFiles.open(filePath);
        if (in == null) {
            return null;
        }
        try {
            XmlDisassemblerContext xml = new XmlDisassemblerContext(in) {
                public Locale getDocumentLocale() {
                    return null;
                }

                public DesktopDefinitionId getDesktopDefinitionId() {
                    return null;
                }

                public String getWebAppName() {
                    return null;
                }
            };
            Tools.replacePortalIncludes(xml);
            UIControl root = new UIControl();
            addControls(root, xml.getDocument().getRootElement());
            return root;
        } finally {
            in.close();
        }
    }

    private static void addControls(UIControl parent, Element element) throws XmlDisassemblerException {
        for (Object o : element.getChildren()) {
            Element child = (Element) o;
            String name = child.getName();
            UIControl control;
            if ("desktop".equals(name)) {
                control = new Desktop(child.getAttributeValue("asyncMode"),
                                      "true".equals(child.getAttributeValue("discEnabled")));
                String laf = child.getAttributeValue("lookAndFeel");
                if (laf != null) {
                    LookAndFeel lookAndFeel = lookAndFeel(laf);
                    if (lookAndFeel != null) {
                        control.addChild(lookAndFeel);
                    }
                }
            } else if ("portlet".equals(name)) {
                String label = child.getAttributeValue("instanceLabel");
                String contentUri = child.getAttributeValue("contentUri");
                if (contentUri == null) {
                    contentUri = libraryContentUri(child.getAttributeValue("definitionLabel"));
                }
                control = new Portlet(label != null ? label : child.getAttributeValue("definitionLabel"),
                                      child.getAttributeValue("title"), contentUri);
            } else if (Tools.getMarkupType(child) != null) {
                control = new UIControl();
            } else {
                addControls(parent, child);
                continue;
            }
            parent.addChild(control);
            addControls(control, child);
        }
    }

    /** The content URI of the library portlet (the web application's .portlet file) of that label, or null. */
    private static String libraryContentUri(String label) throws XmlDisassemblerException {
        for (String path : WebAppFiles.find(new String[] {".portlet"})) {
            Element portlet = read(path);
            if (label != null && label.equals(portlet.getAttributeValue("definitionLabel"))) {
                return portlet.getAttributeValue("contentUri");
            }
        }
        return null;
    }

    /** The look and feel of the web application's .laf file of that label, or null. */
    private static LookAndFeel lookAndFeel(String label) throws XmlDisassemblerException {
        for (String path : WebAppFiles.find(new String[] {".laf"})) {
            Element laf = read(path);
            String fileLabel = laf.getAttributeValue("definitionLabel");
            if (fileLabel == null) {
                fileLabel = path.substring(path.lastIndexOf('/') + 1, path.length() - ".laf".length());
            }
            if (label.equals(fileLabel)) {
                return new LookAndFeel(laf.getAttributeValue("skin"), laf.getAttributeValue("skinPath"),
                                       laf.getAttributeValue("skinChromosome"), laf.getAttributeValue("skeleton"),
                                       laf.getAttributeValue("skeletonPath"),
                                       laf.getAttributeValue("skeletonChromosome"));
            }
        }
        return null;
    }

    private static Element read(String path) throws XmlDisassemblerException {
        try {
            InputStream in = WebAppFiles.open(path);
            if (in == null) {
                throw new XmlDisassemblerException("The file " + path + " is not found.");
            }
            try {
                Document doc = new SAXBuilder().build(in);
                return doc.getRootElement();
            } finally {
                in.close();
            }
        } catch (JDOMException e) {
            throw new XmlDisassemblerException("The file " + path + " is not well-formed: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new XmlDisassemblerException("The file " + path + " could not be read: " + e.getMessage(), e);
        }
    }
}
