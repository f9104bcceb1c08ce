package com.bea.jsptools.util;

import com.bea.jsptools.common.WebMessages;

import javax.servlet.http.HttpServletRequest;

/**
 * This class provides helper methods to deal with specifics of validators
 * implementation.
 */
public class LorraZoValidators {

	/* PRIVATE STATIC FINAL AND INSTANCE VARIABLES */

    /** Used to store the messages dialog in the request object */
    private static final String WEB_MESSAGES_DIALOG = "webMessagesDialog";
    
    /** Message types */
    private static final int ERROR = 0;
    /**
     * These values select the switch case in addMessage.
     */
    private static final int WARNING = 1;
    private static final int SUCCESS = 2;

	/* PUBLIC STATIC METHODS */
	
	/**
	 * Adds a message to the request to be displayed in the "messages
	 * Dialog" section above the commands buttons.
	 * 
	 * @param message error message that you want to use.
	 */
    public static void addErrorMessage(HttpServletRequest request, String message) {
    	addMessage(request, message, ERROR);
    }
    
	/**
	 * Adds a message to the request to be displayed in the "messages
	 * Dialog" section above the commands buttons. 
	 * 
	 * @param message warning message that you want to use.
	 */
    public static void addWarningMessage(HttpServletRequest request, String message) {
    	addMessage(request, message, WARNING);
    }
    
	/**
	 * Adds a message to the request to be displayed in the "messages
	 * Dialog" section above the commands buttons. 
	 * 
	 * @param message success message that you want to use.
	 */
    public static void addSuccessMessage(HttpServletRequest request, String message) {
    	addMessage(request, message, SUCCESS);
    } 
    
    /**
     * Adds a message to the request 
     * 
     * @param message message
     * @param type message type. 
	 */
    private static void addMessage(HttpServletRequest request, String message, int type) {
        // A null request or message is silently ignored.
        if ((request == null) || (message == null)) {
            return;
        }
        // The stored text is the converted form, not the raw message.
        String escapedMessage = Utilities.convertSpecialChars(message);
        
        // All messages of one request collect in a single WebMessages, which is created on the
        // first add.
        WebMessages messages = (WebMessages)request.getAttribute(WEB_MESSAGES_DIALOG);
        if (messages == null) {
        	messages = new WebMessages();
        }
        
        // Any other type adds nothing, but the dialog is still stored.
        switch(type) {
        case ERROR:
        	messages.addErrorMessage(escapedMessage);
        	break;
        case WARNING:
        	messages.addWarningMessage(escapedMessage);
        	break;
        case SUCCESS:
        	messages.addSuccessMessage(escapedMessage);
        	break;
        }
        
        // Set on every call so that a newly created instance reaches the request.
        request.setAttribute(WEB_MESSAGES_DIALOG,  messages);
    }
  
    /**
     * Get the messages dialog (if any exist) from this request object.
     */
    public static WebMessages getWebMessages(HttpServletRequest request) {
        // Null when no message has been added during this request.
        return (WebMessages)request.getAttribute(WEB_MESSAGES_DIALOG);
    }
}
