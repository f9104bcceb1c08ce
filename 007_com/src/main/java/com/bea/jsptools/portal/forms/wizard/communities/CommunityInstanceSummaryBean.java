package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.portal.forms.wizard.SummaryForm;

import javax.servlet.http.HttpServletRequest;

/**
 * Form bean for the summary pages.
 */
public class CommunityInstanceSummaryBean extends SummaryForm
{
    private static final long serialVersionUID = 1L;

    /**
     * Returns whether the community is public.
     */
    public Boolean getPublic()
    {
        return _public;
    }

    /**
     * Sets whether the community is public.
     */
    public void setPublic(Boolean _public)
    {
        this._public = booleanValue(_public);
    }
    /**
     * These are wrapper fields, so each one stays null until its setter runs.
     */
    private Boolean _public;

    /**
     * Returns whether the registration is public.
     */
    public Boolean getPublicRegistration()
    {
        return publicRegistration;
    }

    /**
     * Sets whether the registration is public.
     */
    public void setPublicRegistration(Boolean publicRegistration)
    {
        this.publicRegistration = booleanValue(publicRegistration);
    }
    private Boolean publicRegistration;

    /**
     * Returns whether to enable personal pages.
     */
    public Boolean getPersonalPages()
    {
        return personalPages;
    }

    /**
     * Sets whether to enable personal pages.
     */
    public void setPersonalPages(Boolean personalPages)
    {
        this.personalPages = booleanValue(personalPages);
    }
    private Boolean personalPages;

    /**
     * Returns the registration URI.
     */
    public String getRegistrationUri()
    {
        return registrationUri;
    }

    /**
     * Sets the registration URI.
     */
    public void setRegistrationUri(String registrationUri)
    {
        this.registrationUri = trim(registrationUri);
    }
    private String registrationUri;

    /**
     * Returns the error URI.
     */
    public String getErrorUri()
    {
        return errorUri;
    }

    /**
     * Sets the error URI.
     */
    public void setErrorUri(String errorUri)
    {
        this.errorUri = trim(errorUri);
    }
    private String errorUri;

    /**
     * Returns whether the expiration is set.
     */
    public Boolean getExpirationSet()
    {
        return expirationSet;
    }

    /**
     * Sets whether the expiration is set.
     */
    public void setExpirationSet(Boolean expirationSet)
    {
        this.expirationSet = booleanValue(expirationSet);
    }
    /**
     * Kept separately from the expiration text. createCommunityHelper sets both from the same
     * calendar, so true goes with a non-empty string.
     */
    private Boolean expirationSet;

    /**
     * Returns the expiration date.
     */
    public String getExpiration()
    {
        return expiration;
    }

    /**
     * Sets the expiration date after cropping whitespace.
     */
    public void setExpiration(String expiration)
    {
        this.expiration = trim(expiration);
    }
    /**
     * Holds already formatted text, not a date. An empty string means no expiration.
     */
    private String expiration;

    /**
     * Returns whether the community is active.
     */
    public Boolean getActive()
    {
        return active;
    }

    /**
     * Sets whether the community is active.
     */
    public void setActive(Boolean active)
    {
        this.active = booleanValue(active);
    }
    private Boolean active;

    /**
     * Validates entered data.
     */
    @Override
    public boolean validate(HttpServletRequest request)
    {
        // Accepts any input; the summary page checks nothing.
        return true;
    }
}
