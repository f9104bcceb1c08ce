package com.evtavel.collab.license;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

/**
* This class represents the Evtavel product license for BEA products
*/
public class BeaLicense extends ProductLicense
{
  private BeaLicenseInfo[] m_infos;
  /**
  * Construct license object from the given license infos
  */
  public BeaLicense(BeaLicenseInfo[] infos)
  {
    super(67583L, null, "BEA Licensee", "Production", 10, null, -1, null, null, null, null);
    m_infos = infos;
  }


  /**
  * Checks the product against BEA's license check.  Returns null if the
  * product is licensed, otherwise the reason it is not.
  */
  public String checkAll(long lProdInfo)
  {
    // Stays as the result only when no info covers every bit of lProdInfo. A null result means
    // licensed; any other value is the reason it is not.
    String sReturn = new StringBuffer().append("Could not find license for '")
                                 .append(ProductDefinitions.getPackageString(lProdInfo)).append("'").toString();
    for(int i = 0; i < m_infos.length; i++)
    {
      BeaLicenseInfo info = m_infos[i];
      // Skip null entries. BeaLicenseProvider leaves trailing nulls for records with no known
      // component.
      if(null == info)
      {
        continue;
      }
      // Matches when the info holds every bit of lProdInfo. For example, info 0b0110 covers 0b0100
      // but not 0b1000.
      if(lProdInfo == (lProdInfo & info.getProdInfo()))
      {
        // A result already worked out is reused and ends the loop. A fresh check does not end the
        // loop, so a later matching info can replace sReturn.
        if(info.isChecked())
        {
          sReturn = info.getLicenseText();
          break;
        }
        try
        {
          Method memCheck = BeaLicenseProvider.getCheckMethod();
          Long l = new Long(new Random(System.currentTimeMillis()).nextLong());
          // Passes the check when the static method returns without throwing. Reflection unboxes
          // the Long for the long parameter.
          memCheck.invoke(null, new Object[] {l, info.getProperties()});
          info.setLicenseText(null);
        }
        catch(InvocationTargetException ite)
        {
          ite.printStackTrace();
          // The message of the exception thrown inside the check becomes the reason.
          info.setLicenseText(ite.getTargetException().getMessage());
        }
        catch(Throwable t)
        {
          t.printStackTrace();
          info.setLicenseText(t.getMessage());
        }
        finally
        {
          // Runs whether or not the check threw, so each info is checked only once.
          sReturn = info.getLicenseText();
          info.setChecked(true);
        }
      }
    }
    return sReturn;
  }
}
