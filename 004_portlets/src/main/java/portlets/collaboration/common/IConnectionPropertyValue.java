/*
 * Serializable contract for one value of a connection property: it exposes the property
 * definition, a string value with a setter, descriptive text for users and admins, a locale
 * setter, and flags for optional, sensitive, boolean, list and modifiable kinds.
 */
package portlets.collaboration.common;

import java.io.Serializable;
import java.util.Locale;

public interface IConnectionPropertyValue extends Serializable
{
    public String getValue ();

    public void setValue (String value);

    public ConnectionProperty getConnectionProperty ();

    public IConnectionPropertyValue getCopy ();

    public String getAdminDescription ();

    public String getInternalName ();

    public String getSampleValue ();

    public String getShortUserDescription ();

    public String getUserDescription ();

    public String getUserName ();

    public boolean isOptional ();

    public boolean isSensitive ();

    public void setLocale (Locale locale);

    public boolean isBoolean ();

    public boolean isList ();

    public boolean isModifiable ();

} // end public interface IConnectionPropertyValue
