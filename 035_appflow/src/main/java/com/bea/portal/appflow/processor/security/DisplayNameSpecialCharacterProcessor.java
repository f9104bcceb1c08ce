/*
 * Checks that the "displayName" field of the submitted form holds none of a listed set of
 * characters, using a special-character validator named by class. If any field is then invalid, it
 * throws InvalidFormDataException with a localized message; otherwise it returns "success". Values
 * come from ValidatedValuesFactory for this request.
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
 * Validates that the display name of the user form contains no special characters.
 *
 */
public class DisplayNameSpecialCharacterProcessor extends AbstractPortalProcessor
{

    private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();

    private static Debug debug = Debug.getInstance( SpecialCharacterProcessor.class);
    public Object process(HttpServletRequest request,HttpServletResponse response,PortalRequest portalRequest, Object requestContext) 
        throws ProcessingException,InvalidFormDataException
    {
        if (debug.ON)
            debug.out("Validating the new user form");

        // GET the form and check the display name
        ValidatedValues vValues = ValidatedValuesFactory.getValidatedValues(request);
        ValidatedForm vForm = ValidatedFormFactory.getValidatedForm();
        // The validator is given as a class-name string. The last argument lists the characters
        // rejected in displayName; the quote and the backslash appear escaped in the literal.
        vForm.validate(vValues,"com.bea.p13n.appflow.webflow.forms.internal.SpecialCharacterValidator","displayName","~`!$%^&-*()\"{}[]|\\/?<>,:;+='");

        // FAIL if any field is invalid
        if (vValues.getInvalidFieldCount() > 0)
        {
            throw new InvalidFormDataException(textFormatter.invalidFields());
        }

        return "success";
    }

}
