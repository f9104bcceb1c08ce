/*
 * Validates a posted login form and hands the credentials to the next step of the page flow. The
 * username and password fields are each checked as strings of length 1 to 80, and the autologin
 * field is read without a validator or bound. If any field is invalid, the method aborts with an
 * InvalidFormDataException. Otherwise the credentials are stored as request attributes in the
 * "security" namespace, where LoginProcessor reads them back by the same keys. The returned string
 * chooses the next flow step.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.InputProcessorSupport;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.MinMaxExpression;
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

public class LoginFormProcessor extends AbstractPortalProcessor {

    private static final PortalAppflowExceptionTextFormatter textFormatter = new PortalAppflowExceptionTextFormatter();
    private static Debug debug = Debug.getInstance(LoginFormProcessor.class);

    public Object process(HttpServletRequest request,
            HttpServletResponse response,
            PortalRequest portalRequest,
            Object requestContext)
            throws ProcessingException
    {
        if (debug.ON) debug.out("Validate the login form");

        ValidatedValues vValues = ValidatedValuesFactory.getValidatedValues(request);
        ValidatedForm vForm = ValidatedFormFactory.getValidatedForm();
        // Both credential fields share this bound, so an empty value or one longer than 80
        // characters counts as invalid.
        MinMaxExpression minMax = new MinMaxExpression(1, 80);

        String username = vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.StringValidator", "j_username", minMax);
        String password = vForm.validate(vValues, "com.bea.p13n.appflow.webflow.forms.internal.StringValidator", "j_password", minMax);
        // Only whether this value is present matters below; no bound applies to it.
        String autoLogin = vForm.validate(vValues, "autologin");

        // Failures pile up in vValues instead of being thrown per field, so this single check
        // after all three fields have been read covers them all.
        if (vValues.getInvalidFieldCount() > 0) {
            throw new InvalidFormDataException(textFormatter.invalidFields());
        }
        // The keys and the "security" namespace must match what LoginProcessor passes to
        // getRequestAttribute, or it will find null and report failure.
        InputProcessorSupport.setRequestAttribute("j_username", username, "security", requestContext, InputProcessorSupport.getPipelineSession(request));
        InputProcessorSupport.setRequestAttribute("j_password", password, "security", requestContext, InputProcessorSupport.getPipelineSession(request));
        if (debug.ON) debug.out("User\'s autologin selection: " + autoLogin);
        // Any non-null autologin value routes to "dropcookies"; when the field is absent the flow
        // goes to "login".
        return autoLogin != null ? "dropcookies" : "login";
    }

}
