package portlets.collaboration.common;

import portlets.collaboration.common.c11n.IAccountListener;

/**
 * Like {@link ConnectionPropertyValue} but for properties having a boolean value.
 */
public class ConnectionPropertyValueCheck extends ConnectionPropertyValue
{

    private boolean m_bChecked;

    /**
     * Constructor.
     */
    public ConnectionPropertyValueCheck(ConnectionProperty property, IAccountListener listener)
    {
        super(property, listener);
        // Unchecked by default; the checked state is kept apart from the string value.
        m_bChecked = false;
    }

    /**
     * Constructor.
     */
    public ConnectionPropertyValueCheck(ConnectionProperty property, String sValue, boolean bChecked, IAccountListener listener)
    {
        super(property, sValue, listener);
        m_bChecked = bChecked;
    }

    @Override
    public IConnectionPropertyValue getCopy()
    {
        return( new ConnectionPropertyValueCheck(m_property, m_sValue, m_bChecked, m_accountListener) );
    }

    @Override
    public boolean isBoolean()
    {
        return( true );
    }

    public void setChecked(boolean bChecked)
    {
        m_bChecked = bChecked;
    }

    public boolean isChecked()
    {
        return m_bChecked;
    }

}
