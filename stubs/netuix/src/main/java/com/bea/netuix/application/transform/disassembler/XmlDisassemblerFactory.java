// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.XmlDisassemblerFactory).
package com.bea.netuix.application.transform.disassembler;

import com.bea.netuix.application.transform.MarkupType;
import com.bea.netuix.application.view.View;
import com.bea.netuix.application.view.internal.BookViewImpl;
import com.bea.netuix.application.view.internal.PageViewImpl;
import com.bea.netuix.application.view.ThemeView;
import com.bea.netuix.util.Pair;
import java.util.List;
import org.jdom.Element;

/**
 * Makes disassemblers of portal XML (see {@link Tools} for the XML they read).
 */
public final class XmlDisassemblerFactory {

    private XmlDisassemblerFactory() {
    }

    /**
     * A disassembler for the context's XML: its view is that of the first desktop, book, page or
     * portlet (or theme wrapping one) of the document element {@code root}, includes replaced.
     */
    public static XmlDisassembler newInstance(final XmlDisassemblerContext context) {
        return new XmlDisassembler() {
            public View toView() throws XmlDisassemblerException {
                Element root = context.getDocument().getRootElement();
                if (!"root".equals(root.getName())) {
                    throw new XmlDisassemblerException("Portal XML must have the document element <root>, not <"
                            + root.getName() + ">.");
                }
                Tools.replacePortalIncludes(context);
                List<?> markup = Tools.getNuclearMarkupChildren(root, new MarkupType[] {MarkupType.DESKTOP,
                        MarkupType.BOOK, MarkupType.PAGE, MarkupType.PORTLET, MarkupType.THEME});
                if (markup.isEmpty()) {
                    throw new XmlDisassemblerException("The portal XML holds no desktop, book, page or portlet.");
                }
                Pair views = Tools.disassembleThemedViews((Element) markup.get(0), context);
                if (views.second instanceof ThemeView) {
                    if (views.first instanceof BookViewImpl) {
                        ((BookViewImpl) views.first).setThemeView((ThemeView) views.second);
                    } else if (views.first instanceof PageViewImpl) {
                        ((PageViewImpl) views.first).setThemeView((ThemeView) views.second);
                    }
                }
                return (View) views.first;
            }
        };
    }
}
