/*
 * Validates the text of a text box for the client: the request names a validator class and the
 * text, and the class is loaded through this handler's class loader without being initialised.
 * Only if it is a TextBoxValidator is it instantiated with its no-argument constructor and run. A
 * non-empty validator result is written back as the response body, and an empty body means the
 * text passed or no validator ran. Loading and instantiation failures are rethrown as IOException
 * with the original as cause.
 */
package com.bea.jsptools.patterns.xmlhttp;

import com.bea.jsptools.patterns.chooser.TextBoxValidator;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.patterns.ajax.XMLHttpRequestHandler;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * At text box onblur, a request will be sent to this handler, and send the
 * result back for front-end to verify.
 * The request should contain the class name of the TextBoxValidator
 * and the text to validate.
 */
public class TextBoxValidationHandler implements XMLHttpRequestHandler
{
	public static final String HANDLER = "textValidation";
	
	/**
     * Get the class name of TextBoxValidator from request 
     */	
	public static final String VALIDATION_CLASS = "validationClass";
	
    /**
     * Get the text typed in the text box from request 
     */	
	public static final String VALIDATION_TEXT = "validationText";
	
	private static final Debug DEBUG = Debug.getInstance(TextBoxValidationHandler.class);
	
	public void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		// A missing parameter becomes the text null through the concatenation; both values are
		// trimmed before use.
		String valClassName = ("" + request.getParameter(VALIDATION_CLASS)).trim();
		String valText = ("" + request.getParameter(VALIDATION_TEXT)).trim();

		if (DEBUG.ON)
		{
			DEBUG.out("valClassName: " + valClassName + " , valText: " + valText);
		}
		
		String responseText = "";
		
		if (valClassName!=null)
		{
			try 
			{
			    // Passing false means the class's static initialisers do not run at load time,
			    // only once it is instantiated, which happens after the type check below.
			    Class valClass = Class.forName(valClassName, false, TextBoxValidationHandler.class.getClassLoader());
			    if (valClass!=null)
			    {
			        // only instantiate validator classes named by the client
			        if (TextBoxValidator.class.isAssignableFrom(valClass))
			        {
			            Object valObject = valClass.newInstance();
			            if (valObject instanceof TextBoxValidator)
			            {
			                TextBoxValidator val = (TextBoxValidator)valObject; 
			                String result = val.validate(request, valText);
			                // A null or empty result counts as passing and leaves the response
			                // body empty.
			                if (result!=null && result.length()>0)
			                {
			                    if (DEBUG.ON)
			                    {
			                        DEBUG.out("validation has error: "+result);
			                    }
			                    responseText = result;
			                }
			                else
			                {
			                    if (DEBUG.ON)
			                    {
			                        DEBUG.out("validation passed");
			                    }
			                }
			            }
			        }
			    }
			    else
			    {
			        if (DEBUG.ON)
			        {
			            DEBUG.out("Class.forName on validation class is null");
			        }
			    }
			}
			catch (ClassNotFoundException e)
			{
			    // IOException is the only checked exception processRequest may throw, so each
			    // reflection failure is wrapped with its cause kept.
			    IOException io = new IOException();
			    io.initCause(e);
			    throw io;
			}
			catch (InstantiationException e)
			{
			    IOException io = new IOException();
			    io.initCause(e);
			    throw io;
			}
			catch (IllegalAccessException e)
			{
			    IOException io = new IOException();
			    io.initCause(e);
			    throw io;
			}
		}
		
	    // The body is plain text, either the validator's message or an empty string.
	    response.getWriter().print(responseText);
	}

}
