package portlets.collaboration.groupware.addressbook;

import java.io.Serializable;

/**
 * A phone number with its type. The type starts as BUSINESS and setPhoneType keeps it non-null.
 */
public class PhoneInfo implements Serializable
{
   /** phone number */
   private String m_sPhoneNumber;
   /** type of phone number (business, home, etc...)*/
   private PhoneType m_phoneType = PhoneTypeEnum.BUSINESS;
   
   public PhoneInfo()
   {
      super();
   }
   
   /**
    * 
    * 
    * @param sPhoneNumber phone number to be contained in this object
    * @param phoneType type of phone number to be used with <code>sPhoneNumber</code>
    */
   public PhoneInfo( String sPhoneNumber,
                     PhoneType phoneType )
   {
      m_sPhoneNumber = sPhoneNumber;
      // Stored without the null check that setPhoneType applies, so a null type can get in here.
      m_phoneType = phoneType;
   }
   
   /**
    * get method
    * @return phoneNumber phone number to be contained in this object
    */
   public String getPhoneNumber()
   {
      // Returns "" for an unset number, so callers need no null check.
      return (m_sPhoneNumber == null) ? "" : m_sPhoneNumber;
   }
   
   /**
    * set method
    * @param sPhoneNumber the phone number to set
    */
   public void setPhoneNumber( String sPhoneNumber )
   {
      m_sPhoneNumber = sPhoneNumber;
   }

   /**
    * get method
    * @return type of phone number to be used with this phone number
    */
   public PhoneType getPhoneType()
   {
      return m_phoneType;
   }
   
   /**
    * set method
    * @param phoneType type of phone number to set (business, fax, pager, home, mobile)
    */
   public void setPhoneType( PhoneType phoneType )
   {
      if( phoneType == null )
      {
         throw new IllegalArgumentException( "'phone number type' may not be null" );
      }
      
      m_phoneType = phoneType;
   }
}
