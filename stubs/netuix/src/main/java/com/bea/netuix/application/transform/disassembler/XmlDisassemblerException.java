// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.XmlDisassemblerException).
package com.bea.netuix.application.transform.disassembler;

import com.bea.netuix.application.exception.NetuixException;
import javax.ejb.ApplicationException;

/**
 * A portal XML document could not be read into a view.
 */
@ApplicationException
public class XmlDisassemblerException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public XmlDisassemblerException() {
        super();
    }

    public XmlDisassemblerException(String message) {
        super(message);
    }

    public XmlDisassemblerException(Throwable cause) {
        super(cause);
    }

    public XmlDisassemblerException(String message, Throwable cause) {
        super(message, cause);
    }
}
