// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.XmlDisassembler).
package com.bea.netuix.application.transform.disassembler;

import com.bea.netuix.application.view.View;

/**
 * Reads portal XML (.portal, .book, .page files) into a view.
 */
public interface XmlDisassembler {

    /**
     * The view the portal XML describes.
     */
    View toView() throws XmlDisassemblerException;
}
