/*
 * Holds one parsed license entry, its product mask and its properties, together with the cached
 * result of the external check. BeaLicense.checkAll runs that check once per entry and afterwards
 * reuses the stored text.
 */
package com.evtavel.collab.license;

import java.util.Properties;

class BeaLicenseInfo
{
  private Long m_lProdInfo;
  private Properties m_props;
  private String m_sLicenseText;
  private boolean m_bChecked;

  BeaLicenseInfo(Long lProdInfo, Properties props)
  {
    m_sLicenseText = null;
    m_bChecked = false;
    m_lProdInfo = lProdInfo;
    m_props = props;
  }

  void setLicenseText(String sLicenseText)
  {
    m_sLicenseText = sLicenseText;
  }

  String getLicenseText()
  {
    return m_sLicenseText;
  }

  long getProdInfo()
  {
    return m_lProdInfo.longValue();
  }

  Properties getProperties()
  {
    return m_props;
  }

  void setChecked(boolean bChecked)
  {
    m_bChecked = bChecked;
  }

  boolean isChecked()
  {
    return m_bChecked;
  }

  public String toString()
  {
    return m_props.toString();
  }
}
