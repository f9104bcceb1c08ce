package portlets.collaboration.groupware.addressbook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * This class defines an address object that can be used to store a user's home or business address
 * 
 */
public class AddressInfo implements Serializable
{
   /** generated serial ID */
   private static final long serialVersionUID = 1L;
   /** Street address line 1 */
   private String m_sAddressLine1;
   /** Street address line 2 */
   private String m_sAddressLine2;
   /** Address city */
   private String m_sCity;
   /** Address state ( ie "Ontario" for Ontario, Canada ) */
   private String m_sState;
   /** Address country */
   private String m_sCountry;
   /** Address Postal code */
   private String m_sPostalCode;
   /** post office box */
   private String m_sPostOfficeBox;
   /** address type ( home or business ) of this address */
   private AddressType m_addressType = AddressTypeEnum.NONE;
   
   /**
    * Constructs an empty address of type <code>addressType</code>
    * 
    * @param addressType the type of addres (home or business)
    */
   public AddressInfo( AddressType addressType )
   {
      // Stores addressType as given and replaces the NONE default, even with null. Only
      // setAddressType rejects null.
      m_addressType = addressType;
   }
   
   /**
    * Constructs an address of type <code>addressType</code> with each address piece
    * defined by it's respective parameter.
    * 
    * @param sAddressLine1 the first line of the street address
    * @param sAddressLine2 the second line of the street address
    * @param sCity the city
    * @param sState the state
    * @param sCountry the country
    * @param sPostalCode the postal code
    * @param addressType one of AddressTypeEnum.HOME or AddressTypeEnum.BUSINESS
    */
   public AddressInfo( String sAddressLine1,
                       String sAddressLine2,
                       String sCity,
                       String sState,
                       String sCountry,
                       String sPostalCode,
                       AddressType addressType )
   {
      // The type is set first. The post office box is not a parameter, so it stays null.
      this( addressType );
      
      m_sAddressLine1 = sAddressLine1;
      m_sAddressLine2 = sAddressLine2;
      m_sCity = sCity;
      m_sState = sState;
      m_sCountry = sCountry;
      m_sPostalCode = sPostalCode;
   }
   
   /**
    * Standard get method
    * @return first line of the street address
    */
   public String getAddressLine1()
   {
      // The string getters return "" in place of null, so callers never see null. getIsEmpty reads
      // the fields directly to tell unset from empty.
      return (m_sAddressLine1 == null) ? "" : m_sAddressLine1;
   }
   
   /**
    * set method
    * @param sAddressLine1 the first line of the street address to set
    */
   public void setAddressLine1( String sAddressLine1 )
   {
      m_sAddressLine1 = sAddressLine1;
   }
   
   /**
    * Standard get method
    * @return second line of the street address
    */
   public String getAddressLine2()
   {
      return (m_sAddressLine2 == null) ? "" : m_sAddressLine2;
   }
   
   /**
    * set method
    * @param sAddressLine2 the second line of the street address to set
    */
   public void setAddressLine2( String sAddressLine2 )
   {
      m_sAddressLine2 = sAddressLine2;
   }
   
   /**
    * Standard get method
    * @return city
    */
   public String getCity()
   {
      return (m_sCity == null) ? "" : m_sCity;
   }
   
   /**
    * set method
    * @param sCity the name of the city to set
    */
   public void setCity( String sCity )
   {
      m_sCity = sCity;
   }
   
   /**
    * Standard get method
    * @return state
    */
   public String getState()
   {
      return (m_sState == null) ? "" : m_sState;
   }
   
   /**
    * set method
    * @param sState the name of the state to set
    */
   public void setState( String sState )
   {
      m_sState = sState;
   }
   
   /**
    * Standard get method
    * @return postal code
    */
   public String getPostalCode()
   {
      return (m_sPostalCode == null) ? "" : m_sPostalCode;
   }
   
   /**
    * set method
    * @param sPostalCode the postal code to set
    */
   public void setPostalCode( String sPostalCode )
   {
      m_sPostalCode = sPostalCode;
   }
 
   /**
    * Standard get method
    * @return country
    */
   public String getCountry()
   {
      return (m_sCountry == null) ? "" : m_sCountry;
   }
   
   /**
    * set method
    * @param sCountry the country to set
    */
   public void setCountry( String sCountry )
   {
      m_sCountry = sCountry;
   }
   
   /**
    * Standard get method
    * @return post office box
    */
   public String getPostOfficeBox()
   {
      return (m_sPostOfficeBox == null) ? "" : m_sPostOfficeBox;
   }
   
   /**
    * set method
    * @param sPostOfficeBox the post office box to set
    */
   public void setPostOfficeBox( String sPostOfficeBox )
   {
      m_sPostOfficeBox = sPostOfficeBox;
   }
   
   /**
    * Standard get method
    * @return address type 
    */
   public AddressType getAddressType()
   {
      return m_addressType;
   }
   
   /**
    * set method
    * @param addressType the address type ( home or business )
    */
   public void setAddressType( AddressType addressType )
   {
      if( addressType == null )
      {
         throw new IllegalArgumentException( "'address type' may not be null" );
      }
      
      m_addressType = addressType;
   }
   
   /**
    * Builds an HTML fragment from line 1, city, state, postal code and country. Line 2 and the
    * post office box are never shown. The locale is only checked for null. For example, "1 Main
    * St", "Toronto", "ON", "M5V 1A1", "Canada" gives "1 Main St<br>Toronto, ON M5V 1A1<br>Canada".
    */
   public String getDisplayAddress( Locale locale )
   {
      if( locale == null )
      {
         throw new IllegalArgumentException( "'locale' may not be null" );
      }
      
      StringBuffer sb = new StringBuffer();
      
      if( getAddressLine1() != null && getAddressLine1().length() > 0 )
      {
         sb.append( getAddressLine1Html() );
      }
      
      // Only the city is trimmed before the emptiness test, so a state of spaces still adds its
      // text and a trailing space.
      if( getCity() != null && getCity().trim().length() > 0)
      {
         sb.append( getCity() );
         sb.append( ", " );
      }
      
      if( getState() != null && getState().length() > 0 )
      {
         sb.append( getState() );
         sb.append( " " );
      }
      
      if( getPostalCode() != null && getPostalCode().length() > 0 )
      {
         sb.append( getPostalCode() );
         // The break before the country comes only with the postal code. Without a postal code the
         // result runs on as "Toronto, ON Canada".
         sb.append( "<br>" );
      }
      
      if( getCountry() != null && getCountry().length() > 0 )
      {
         sb.append( getCountry() );
      }
      
      return sb.toString();
   }
   
   /**
    * Each line of line 1 is followed by "<br>", whether it ends in \n, \r or \r\n. So "a\nb"
    * becomes "a<br>b<br>", and "" stays "". The null branch cannot be taken, because the getter
    * never returns null.
    */
   public String getAddressLine1Html()
   {
      String sText = getAddressLine1();
      if( sText == null )
      {
         return "";
      }
      
      
      try
      {
         StringWriter writer = new StringWriter();
         BufferedReader reader = new BufferedReader( new StringReader( sText ) );
         String sLine = null;
         while( null != (sLine=reader.readLine()) )
         {
            writer.write( sLine );
            writer.write( "<br>" );
         }
         reader.close();
         sText = writer.toString();
      }
      catch( IOException io )
      {
         Log.getLogger().log( io, PortletLogPrototype.ADDRESSINFO_GET_ADDRESS_LINE_1_HTML_LOG );
      }
      
      return sText;
   }
   
   /**
    * Tests the raw fields, so an address whose fields were all set to "" counts as not empty. The
    * address type plays no part.
    */
   public boolean getIsEmpty() {
      if( null == m_sAddressLine1 && null == m_sAddressLine2 &&
          null == m_sCity && null == m_sState &&
          null == m_sPostalCode && null == m_sCountry &&
          null == m_sPostOfficeBox) {
         return true;
      } else {
         return false;
      }
   }
}
