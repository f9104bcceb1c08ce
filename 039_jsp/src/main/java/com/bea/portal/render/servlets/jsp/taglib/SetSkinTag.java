/*
 * Stores a skin, chosen by name, as the selected skin in the current user's portal
 * personalization. The portal request and its state must exist before the skin identifier can be
 * built from the portal identifier. The updated personalization is then written back through the
 * portal manager.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.SkinIdentifier;

import javax.servlet.jsp.JspException;

/**
 * Allows for setting the skin
 * 
 */
public class SetSkinTag extends RenderBaseTag {

    private static final RenderExceptionTextFormatter textFormatter =
        new RenderExceptionTextFormatter();

    private String skin;

    /**
     * Sets the <code>skin</code> tag attribute
     * Expecting String
     * @param skin the name of the skin
     */
    public void setSkin(String skin) {
        this.skin = skin;
    }

    /**
     * Releases any allocated memory
     */
    public void release() {
        skin = null;
        super.release();
    }

    /**
     * Set the skin for the current user
     */
    public int doStartTag() throws JspException {
        try {
            // A missing request or portal state raises IllegalStateException, which the catch
            // below turns into a JspException.
            if (getPortalRequest() == null)
                throw new IllegalStateException(
                    textFormatter.portalRequestNotInitialized());
            PortalState portalState = getPortalRequest().getPortalState();
            if (portalState == null)
                throw new IllegalStateException(
                    textFormatter.portalStateNotInitialized());
            SkinIdentifier skinIdentifier =
                InternalFactory.createSkinIdentifier(
                    portalState.getPortalIdentifier(),
                    skin);
            MutablePortalPersonalization mutableP13N = null;
            mutableP13N =
                getPortalManager().getMutablePortalPersonalization(
                    getIdentity(),
                    getPortalIdentifier());
            // The selection lasts only after the set call that follows writes the personalization
            // back for this identity.
            mutableP13N.setSelectedSkin(skinIdentifier);
            getPortalManager().setMutablePortalPersonalization(
                getIdentity(),
                mutableP13N);
        }
        catch (Exception e) {
            // Every failure, including the two state checks, surfaces as a JspException carrying
            // only the exception's toString text.
            throw new JspException(e.toString());
        }
        return SKIP_BODY;
    }
}
