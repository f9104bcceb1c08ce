// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.view.ViewDisassemblerException).
package com.bea.netuix.application.transform.disassembler.view;

import com.bea.netuix.application.exception.NetuixException;
import javax.ejb.ApplicationException;

/**
 * A view could not be stored.
 */
@ApplicationException
public class ViewDisassemblerException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public ViewDisassemblerException() {
        super();
    }

    public ViewDisassemblerException(String message) {
        super(message);
    }

    public ViewDisassemblerException(Throwable cause) {
        super(cause);
    }

    public ViewDisassemblerException(String message, Throwable cause) {
        super(message, cause);
    }
}
