package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advislet;
import com.bea.p13n.advisor.AdvisletRegistry;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorException;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.util.debug.Debug;

/**
 * The implementation of {@link Advisor}.
 */
public class AdvisorImpl implements Advisor {
    private static final Debug DEBUG = Debug.getInstance(AdvisorImpl.class);

    /**
     * Set only after checkLicense returns normally. If the check throws, the next construction
     * runs it again.
     */
    private static boolean checkedLicense = false;

    public AdvisorImpl() {
        if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    public Advice getAdvice(String uri) throws IllegalArgumentException, AdvisorException {
        // The new request's id is this advisor's toString value.
        return getAdvice(AdvisorFactory.createAdviceRequest(uri, this.toString()));
    }

    public Advice getAdvice(AdviceRequest request) throws IllegalArgumentException, AdvisorException {
        // Get the uri prefix from the request and use it to get the advislet
        String uriPrefix = AdvisletRegistry.getUriPrefix(request.getUri());

        // Validation runs before the advislet is called, so a request that fails the
        // required-attribute check never reaches the advislet.
        Advislet advislet = AdvisletRegistry.getAdvislet(uriPrefix);

        // Validate the advice request against the required input parameters
        // for this advislet
        validateAdviceRequest(advislet, request);

        if (DEBUG.ON) {
            DEBUG.out("Advisor calling advislet: " + advislet);
            DEBUG.out("  request: " + request);
        }

        Advice result = advislet.getAdvice(request);

        if (DEBUG.ON)
            DEBUG.out("  result: " + result);

        return result;
    }

    /**
     * Validate input parameters against the required values for the advislet.
     *
     * The advislet is registered with an array of objects of the form [ key_1,
     * value_1, key_2, value_2, ..., key_N, value_N]. Each key_I must be a String
     * and each value_I must be a Class instance. This method verifies that the
     * AdviceRequest holds a non-null attribute for every key_I whose class is
     * assignable to value_I. Otherwise an IllegalArgumentException is thrown.
     *
     * @param advislet the Advislet that the request was intended for
     * @param adviceRequest the AdviceRequest to be validated
     * @throws IllegalArgumentException thrown if an object in the Advice
     * request is not in accordance with the specification
     */
    private void validateAdviceRequest(Advislet advislet, AdviceRequest adviceRequest)
    throws IllegalArgumentException {
        if (adviceRequest == null) {
            throw new IllegalArgumentException(new AdvisorExceptionTextFormatter().nullAdviceRequest());
        }

        // A null array means the advislet requires nothing.
        Object[] requiredAttributes = advislet.getRequiredAttributes();

        if (requiredAttributes == null)
            return;     // Nothing to do

        // The list of attributes must contain an even number of elements
        if ( requiredAttributes.length % 2 != 0 ) {
            // An odd length is rejected before any attribute is looked up. For example, length 3
            // fails even if its first pair is valid.
            throw new IllegalArgumentException(new AdvisorExceptionTextFormatter().oddNumberofAttributes());
        }

        // Steps by 2 over key/class pairs. For example, {"user", String.class, "count",
        // Integer.class} checks two attributes.
        for (int n = 0; n < requiredAttributes.length; n = n+2) {
            Object key = requiredAttributes[n];

            // The attribute key must be a String
            if ( !(key instanceof String) )
                throw new IllegalArgumentException(new AdvisorExceptionTextFormatter().attributeKeyNotAnInstanceofString());

            Object value = adviceRequest.getAttribute((String)key);
            Object clazz = requiredAttributes[n+1];

            // The attribute value must be a class instance
            if ( !(clazz instanceof Class) )
                throw new IllegalArgumentException(new AdvisorExceptionTextFormatter().attributeValueNotAnInstanceofClass());

            // Check that there's some value for this key
            if ( value == null )
                    throw new IllegalArgumentException(new AdvisorExceptionTextFormatter().noValueForAttributeKey((String)key));

            // Check class of stored value against the class provided in the array
            if ( !((Class)clazz).isAssignableFrom(value.getClass()))
                throw new IllegalArgumentException(new AdvisorExceptionTextFormatter().inCorrectValueClass((String)key, value.getClass(), value, clazz));
        }
    }


}
