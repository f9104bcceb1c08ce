/*
 * Checks that the j_username field of the new-user form contains none of the characters in
 * SecurityConstants.INVALID_CHARACTERS. Any invalid field raises InvalidFormDataException.
 * Otherwise the success outcome is returned with the form untouched, so this step only gates the
 * flow and leaves length checks and user creation to other processors.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.ValidatedForm;
import com.bea.p13n.appflow.webflow.forms.ValidatedFormFactory;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This processor causes the new user form to be validated for special characters
 * It sends the user to the failure page if invalid characters are found.
 * 
 * 
 */
public class SpecialCharacterProcessor extends AbstractPortalProcessor
{
    private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();

    private static Debug debug = Debug.getInstance(SpecialCharacterProcessor.class);

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.portal.appflow.processor.AbstractPortalProcessor#process(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse,
     *      com.bea.portal.appflow.PortalRequest,
     *      java.lang.Object)
     */
    public Object process( HttpServletRequest request, HttpServletResponse response,
            PortalRequest portalRequest, Object requestContext ) throws ProcessingException,
            InvalidFormDataException
    {

        if ( debug.ON )
        {
            debug.out("Validating the new user form");
        }

        // Check the username from the form
        ValidatedValues vValues = ValidatedValuesFactory.getValidatedValues(request);
        ValidatedForm vForm = ValidatedFormFactory.getValidatedForm();

        // Only the username is checked here. The return value is ignored because the outcome is
        // read from the invalid field count.
        vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.SpecialCharacterValidator", SecurityConstants.J_USERNAME, SecurityConstants.INVALID_CHARACTERS);

        // There was something odd, go directly to the failure flow
        if ( vValues.getInvalidFieldCount() > 0 )
        {
            // For example, a username of a+b contains '+', which is in the set. That makes one
            // invalid field and leads here.
            throw new InvalidFormDataException( textFormatter.invalidFields() );
        }

        // Reached only when no field was marked invalid.
        return SecurityConstants.SUCCESS;
    }

} // end of SpecialCharacterProcessor
