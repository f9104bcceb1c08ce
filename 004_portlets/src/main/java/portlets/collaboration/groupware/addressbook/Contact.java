package portlets.collaboration.groupware.addressbook;

import com.evtavel.collab.groupware.PhoneNumber;
import com.evtavel.collab.groupware.PostalAddress;

import java.util.Date;

import portlets.collaboration.common.ItemType;
import portlets.collaboration.groupware.GroupwareItem;

/**
 * A leaf item holding names, phones and addresses. Phone and address getters create an empty
 * object on first use and never return null.
 */
public class Contact extends GroupwareItem
{
   /** assistant name */
   protected String m_sAssistant;
   /** first name */
   protected String m_sFirstName;
   /** last name */
   protected String m_sLastName;
   /** middle name */
   protected String m_sMiddleName;
   /** name prefix ( ie Mr., Ms., Mrs., Dr. )*/
   protected String m_sNamePrefix;
   /** name suffix ( ie II, MD, CSS )*/
   protected String m_sNameSuffix;
   /** job title */
   protected String m_sJobTitle;
   /** company name */
   protected String m_sCompanyName;
   /** department name */
   protected String m_sDepartmentName;
   /** name of business manager */
   protected String m_sManagerName;
   /** office location */
   protected String m_sOfficeLocation;
   /** display name */
   protected String m_sDisplayName;
   /** web page address */
   protected String m_sWebpage;
   /** smtp address */
   protected String m_sSmtpAddress;
   /** Spouse/ Partner of this person */
   protected String m_sSpouse;
   /** businessPhone */
   protected PhoneInfo m_businessPhone;
   /** businessFax */
   protected PhoneInfo m_businessFax;
   /** home phone */
   protected PhoneInfo m_homePhone;
   /** home fax */
   protected PhoneInfo m_homeFax;
   /** business pager */
   protected PhoneInfo m_businessPager;
   /** personal mobile phone */
   protected PhoneInfo m_personalMobile;
   /** address of the business */
   protected AddressInfo m_businessAddress;
   /** personal address */
   protected AddressInfo m_personalAddress;
   /** Date of birth */
   protected Date m_birthday;
   /** Date of birth string representation */
   protected String m_sBirthdayString;
   /** Children of this person */
   protected String[] m_children;
   
   public Contact()
   {
      // The id is null here, and it is passed on to GroupwareItem as is.
      this( null );
   }
   
   public Contact( String id )
   {
      super( id );
      
      // A contact holds neither items nor subcontainers, and is always typed CONTACT.
      setHoldsItems( false );
      setHoldsSubcontainers( false );
      setItemType( ItemType.CONTACT );
   }
    
   /**
    * set method
    * @param sAssistant assistant name
    */
   public void setAssistant( String sAssistant )
   {
      m_sAssistant = sAssistant;
   }
  
   public String getAssistant()
   {
      return m_sAssistant;
   }
   
   /**
    * set method
    * @param sFirstName first name
    */
   public void setFirstName( String sFirstName )
   {
      m_sFirstName = sFirstName;
   }
  
   public String getFirstName()
   {
      return m_sFirstName;
   }
   
   /**
    * set method
    * @param sLastName last name
    */
   public void setLastName( String sLastName )
   {
      m_sLastName = sLastName;
   }
  
   public String getLastName()
   {
      return m_sLastName;
   }
   
   /**
    * set method
    * @param sMiddleName middle name
    */
   public void setMiddleName( String sMiddleName )
   {
      m_sMiddleName = sMiddleName;
   }
  
   public String getMiddleName()
   {
      return m_sMiddleName;
   }
   
   /**
    * set method
    * @param sNamePrefix name prefix ( ie Mr., Ms., Mrs., Dr. )
    */
   public void setNamePrefix( String sNamePrefix )
   {
      m_sNamePrefix = sNamePrefix;
   }
  
   public String getNamePrefix()
   {
      return m_sNamePrefix;
   }
   
   /**
    * set method
    * @param sNameSuffix name suffix ( ie II, MD, CSS )
    */
   public void setNameSuffix( String sNameSuffix )
   {
      m_sNameSuffix = sNameSuffix;
   }
  
   public String getNameSuffix()
   {
      return m_sNameSuffix;
   }
   
   /**
    * set method
    * @param sJobTitle job title
    */
   public void setJobTitle( String sJobTitle )
   {
      m_sJobTitle = sJobTitle;
   }
  
   public String getJobTitle()
   {
      return m_sJobTitle;
   }
   
   /**
    * set method
    * @param sCompanyName company name
    */
   public void setCompanyName( String sCompanyName )
   {
      m_sCompanyName = sCompanyName; 
   }
  
   public String getCompanyName()
   {
      return m_sCompanyName;
   }
   
   /**
    * set method
    * @param sDepartmentName department name
    */
   public void setDepartmentName( String sDepartmentName )
   {
      m_sDepartmentName = sDepartmentName;
   }
  
   public String getDepartmentName()
   {
      return m_sDepartmentName;
   }
   
   /**
    * set method
    * @param sOfficeLocation office location
    */
   public void setOfficeLocation( String sOfficeLocation )
   {
      m_sOfficeLocation = sOfficeLocation;
   }
  
   public String getOfficeLocation()
   {
      return m_sOfficeLocation;
   }
   
   /**
    * set method
    * @param name manager's name
    */
   public void setManagerName( String name )
   {
      m_sManagerName = name;
   }
  
   public String getManagerName()
   {
      return m_sManagerName;
   }
   
   /**
    * set method
    * @param address address of the business
    */
   public void setBusinessAddress( PostalAddress address )
   {
      // Replaces the whole stored address. The argument must be non-null, because
      // convertCollabAddress dereferences it.
      m_businessAddress = convertCollabAddress( address, AddressTypeEnum.BUSINESS );
   }
  
   /**
    * get method
    * 
    * @return address of the business
    */
   public AddressInfo getBusinessAddress()
   {
      // An address made here is kept, and getIsEmpty reports it as empty until fields are set.
      if( m_businessAddress == null )
      {
         m_businessAddress = new AddressInfo( AddressTypeEnum.BUSINESS );
      }
      
      return m_businessAddress;
   }
   
   /**
    * set method
    * 
    * @param address personal address to set
    */
   public void setPersonalAddress( PostalAddress address )
   {
      m_personalAddress = convertCollabAddress( address, AddressTypeEnum.HOME );
   }
  
   /**
    * get method
    * @return personal address
    */
   public AddressInfo getPersonalAddress()
   {
      if( m_personalAddress == null )
      {
         m_personalAddress = new AddressInfo( AddressTypeEnum.HOME );
      }
      
      return m_personalAddress;
   }
   
   /**
    * set method
    * @param number business phone
    */
   public void setBusinessPhone( PhoneNumber number )
   {
      // The number must be non-null, because convertCollabPhone calls toString on it.
      m_businessPhone = convertCollabPhone( number, PhoneTypeEnum.BUSINESS );
   }
  
   /**
    * get method
    * @return business phone
    */
   public PhoneInfo getBusinessPhone()
   {
      if( m_businessPhone == null )
      {
         // A new PhoneInfo defaults to the BUSINESS type, whatever slot it fills. This holds for
         // the fax, home, pager and mobile getters too.
         m_businessPhone = new PhoneInfo();
      }
      
      return m_businessPhone;
   }
   
   /**
    * set method
    * @param number business fax
    */
   public void setBusinessFax( PhoneNumber number )
   {
      m_businessFax = convertCollabPhone( number, PhoneTypeEnum.BUSINESS_FAX );
   }
  
   /**
    * get method
    * @return business fax
    */
   public PhoneInfo getBusinessFax()
   {
      if( m_businessFax == null )
      {
         m_businessFax = new PhoneInfo();
      }
      
      return m_businessFax;
   }
   
   /**
    * set method
    * @param phone home phone
    */
   public void setHomePhone( PhoneNumber phone )
   {
      m_homePhone = convertCollabPhone( phone, PhoneTypeEnum.HOME );
   }
  
   /**
    * get method
    * @return home phone
    */
   public PhoneInfo getHomePhone()
   {
      if( m_homePhone == null )
      {
         // This empty home phone is typed BUSINESS, not HOME, until setHomePhone replaces it.
         m_homePhone = new PhoneInfo();
      }
      
      return m_homePhone;
   }
   
   /**
    * set method
    * @param phone home fax
    */
   public void setHomeFax( PhoneNumber phone )
   {
      m_homeFax = convertCollabPhone( phone, PhoneTypeEnum.HOME_FAX );
   }
  
   /**
    * get method
    * @return home fax
    */
   public PhoneInfo getHomeFax()
   {
      if( m_homeFax == null )
      {
         m_homeFax = new PhoneInfo();
      }
      
      return m_homeFax;
   }
   
   /**
    * set method
    * @param phone business pager
    */
   public void setBusinessPager( PhoneNumber phone )
   {
      m_businessPager = convertCollabPhone( phone, PhoneTypeEnum.BUSINESS_PAGER );
   }
  
   /**
    * get method
    * @return business pager
    */
   public PhoneInfo getBusinessPager()
   {
      if( m_businessPager == null )
      {
         m_businessPager = new PhoneInfo();
      }
      
      return m_businessPager;
   }
   
   /**
    * set method
    * @param phone mobile phone
    */
   public void setPersonalMobilePhone( PhoneNumber phone )
   {
      m_personalMobile = convertCollabPhone( phone, PhoneTypeEnum.MOBILE );
   }
  
   /**
    * get method
    * @return mobile phone
    */
   public PhoneInfo getPersonalMobilePhone()
   {
      if( m_personalMobile == null )
      {
         m_personalMobile = new PhoneInfo();
      }
      
      return m_personalMobile;
   }
   
   /**
    * set method
    * @param sDisplayName display name
    */
   public void setDisplayName( String sDisplayName )
   {
      m_sDisplayName = sDisplayName;
   }
  
   /** @return display name */
   public String getDisplayName()
   {
      return m_sDisplayName;
   }
      
   /**
    * set method
    * @param sWebPage web page address
    */
   public void setWebPage( String sWebPage )
   {
      m_sWebpage = sWebPage;
   }
  
   /**
    * get method
    * @return web page address
    */
   public String getWebPage()
   {
      return m_sWebpage;
   }
   
   /**
    * set method
    * @param sSmtpAddress Smtp address
    */
   public void setSmtpAddress( String sSmtpAddress )
   {
      m_sSmtpAddress = sSmtpAddress;
   }
  
   /**
    * get method
    * @return email address
    */
   public String getSmtpAddress()
   {
      return m_sSmtpAddress;
   }
   
   /**
   * set method
   * @param birthday date of birth
   */
   public void setBirthday( Date birthday )
   {
      // The Date is stored by reference. The birthday string is kept separately and is never
      // derived from it.
      m_birthday = birthday;
   }
 
  /** @return date of birth */
  public Date getBirthday()
  {
     return m_birthday;
  }
  
  /** set method 
   * @param children names of the children of this person
   */
  public void setChildren( String[] children )
  {
     // The array is stored and returned by reference, so the caller's later changes show through.
     m_children = children;
  }
  
  /** @return name of the children */
  public String[] getChildren()
  {
     return m_children;
  }
  
  /** set method 
   * @param sSpouse name of the Spouse/ Partner of this person
   */
  public void setSpouse( String sSpouse )
  {
     m_sSpouse = sSpouse;
  }
  
  public String getSpouse()
  {
     return m_sSpouse;
  }
  
  /** set method 
   * @param sBirthdayString the date string
   */
  public void setBirthdayString( String sBirthdayString )
  {
     // Independent of m_birthday. Setting one never updates the other.
     m_sBirthdayString = sBirthdayString;
  }
  
  /** @return date string */
  public String getBirthdayString()
  {
     return m_sBirthdayString;
  }
  
  /**
   * The number's toString text becomes the stored number. A null phoneNumber throws
   * NullPointerException.
   */
  private PhoneInfo convertCollabPhone( PhoneNumber phoneNumber, PhoneType phoneType )
  {
     PhoneInfo phoneInfo = new PhoneInfo();
     phoneInfo.setPhoneNumber( phoneNumber.toString() );
     phoneInfo.setPhoneType( phoneType );
     
     return phoneInfo;
  }
  
  /**
   * The street maps to line 1 only. Line 2 and the post office box stay null, so getIsEmpty
   * depends on the copied fields.
   */
  private AddressInfo convertCollabAddress( PostalAddress address, AddressType type )
  {
     AddressInfo addressInfo = new AddressInfo( type );
     addressInfo.setAddressLine1( address.getStreet() );
     addressInfo.setCity( address.getCity() );
     addressInfo.setState( address.getState() );
     addressInfo.setPostalCode( address.getPostalCode() );
     addressInfo.setCountry( address.getCountry() );
     
     return addressInfo;
  }
}
