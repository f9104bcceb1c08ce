/*
 * Models the login form for container form authentication; the constructor presets the field names
 * inherited from Form to the standard j_username and j_password parameters.
 */
package oracle.webcenter.jaxrs.framework.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "form")
public class JSecurityForm extends Form {

    private static final String J_USERNAME = "j_username";

    private static final String J_PASSWORD = "j_password";

    public static final String J_SECURITY_CHECK = "j_security_check";

    public static final String J_SECURITY_PATH = "/" + J_SECURITY_CHECK;

    /**
     * Resolves to urn:oracle:webcenter:formauth.
     */
    public static final String REL = LinkElement.WC_URN + ":formauth";

    public JSecurityForm() {
        this.username = J_USERNAME;
        this.password = J_PASSWORD;
    }

}
