/*
 * Verifies that an Exchange contact keeps every field it is given. Expected values are read from
 * test properties and set on a new item in the default contacts folder. The item is then
 * committed, fetched back by ID with an explicit list of keys, and each field is asserted. Simple
 * fields come from getProperty, while phone numbers and the other address are built from parts
 * read with getSafeProperty; gender, mailing address and sensitivity use fixed enum values. The
 * finally block deletes the contact and closes the session whether the asserts pass or not, and
 * suite() caches the class object it looks up by name.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.exchange.GenderEnum;
import com.evtavel.collab.exchange.IExchangeContact;
import com.evtavel.collab.exchange.IExchangeContactsContainer;
import com.evtavel.collab.exchange.IExchangeItem;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.SelectedMailingAddressEnum;
import com.evtavel.collab.exchange.SensitivityEnum;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.PhoneNumber;
import com.evtavel.collab.groupware.PostalAddress;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;
import com.evtavel.collab.test.groupware.ContactsTestCase;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestSuite;

/**
 * Inherits getSession, the property readers and the safeDelete and safeClose helpers from its
 * superclass chain.
 */
public class ContactsUt extends ContactsTestCase {
  // constructors
  public ContactsUt (String sName) throws TestException{super (sName);}
  public ContactsUt (String sName,UtInstance instance) throws
    TestException{super (sName,instance);}

 	/**
 	 * Each field follows the same three steps: a local value read up front, a setter call before
 	 * commit, and a getter assert after the refetch. Adding a field means touching all three
 	 * places plus the key list in the FetchProfile, or the refetched item may not carry the value.
 	 */
 	public void testExchangeContact(){
		IExchangeSession s = null;
		// All property keys share the "ContactsUt." prefix; the configured values decide both what
		// is stored and what is expected, so the test passes only when the server returns exactly
		// those values.
		String sAccount = getProperty("ContactsUt.account");
		String sAddressType = getProperty("ContactsUt.addressType");
		// Each PhoneNumber takes country code, area code, number and extension in that order; the
		// later assertEquals compares it with the refetched number through equals, so all four
		// parts must survive the round trip.
		PhoneNumber assistantPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.assistantPhone.countryCode"),
				getSafeProperty("ContactsUt.assistantPhone.areaCode"),
				getSafeProperty("ContactsUt.assistantPhone.number"),
				getSafeProperty("ContactsUt.assistantPhone.extension"));
		String sBillingInfo = getProperty("ContactsUt.billingInfo");
		PhoneNumber business2Phone = new PhoneNumber(
				getSafeProperty("ContactsUt.business2Phone.countryCode"),
				getSafeProperty("ContactsUt.business2Phone.areaCode"),
				getSafeProperty("ContactsUt.business2Phone.number"),
				getSafeProperty("ContactsUt.business2Phone.extension"));
		PhoneNumber callbackPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.callbackPhone.countryCode"),
				getSafeProperty("ContactsUt.callbackPhone.areaCode"),
				getSafeProperty("ContactsUt.callbackPhone.number"),
				getSafeProperty("ContactsUt.callbackPhone.extension"));
		PhoneNumber carPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.carPhone.countryCode"),
				getSafeProperty("ContactsUt.carPhone.areaCode"),
				getSafeProperty("ContactsUt.carPhone.number"),
				getSafeProperty("ContactsUt.carPhone.extension"));
		PhoneNumber companyMainPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.companyMainPhone.countryCode"),
				getSafeProperty("ContactsUt.companyMainPhone.areaCode"),
				getSafeProperty("ContactsUt.companyMainPhone.number"),
				getSafeProperty("ContactsUt.companyMainPhone.extension"));
		String sNetwork = getProperty("ContactsUt.network");
		String sEmail1 = getProperty("ContactsUt.email1");
		String sEmail1Display = getProperty("ContactsUt.email1Display");
		String sEmail1Type = getProperty("ContactsUt.email1Type");
		String sEmail2 = getProperty("ContactsUt.email2");
		String sEmail2Display = getProperty("ContactsUt.email2Display");
		String sEmail2Type = getProperty("ContactsUt.email2Type");
		String sEmail3 = getProperty("ContactsUt.email3");
		String sEmail3Display = getProperty("ContactsUt.email3Display");
		String sEmail3Type = getProperty("ContactsUt.email3Type");
		String sFileAs = getProperty("ContactsUt.fileAs");
		String sFreeBusy = getProperty("ContactsUt.freeBusy");
		String sFtp = getProperty("ContactsUt.ftp");
		String sHobbies = getProperty("ContactsUt.hobbies");
		PhoneNumber home2Phone = new PhoneNumber(
				getSafeProperty("ContactsUt.home2Phone.countryCode"),
				getSafeProperty("ContactsUt.home2Phone.areaCode"),
				getSafeProperty("ContactsUt.home2Phone.number"),
				getSafeProperty("ContactsUt.home2Phone.extension"));
		String sIm = getProperty("ContactsUt.im");
		String sInitials = getProperty("ContactsUt.initials");
		String sISDNNumber = getProperty("ContactsUt.isdn");
		String sLanguage = getProperty("ContactsUt.language");
		String sLocation = getProperty("ContactsUt.location");
		String sNickname = getProperty("ContactsUt.nickname");
		// The constructor order is street, city, state, country, postal; the FetchProfile below
		// requests these as five separate keys, while the assert compares the address as a whole.
		PostalAddress otherAddress = new PostalAddress(
				getSafeProperty("ContactsUt.otherAddress.street"),
				getSafeProperty("ContactsUt.otherAddress.city"),
				getSafeProperty("ContactsUt.otherAddress.state"),
				getSafeProperty("ContactsUt.otherAddress.country"),
				getSafeProperty("ContactsUt.otherAddress.postal"));
		PhoneNumber otherPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.otherPhone.countryCode"),
				getSafeProperty("ContactsUt.otherPhone.areaCode"),
				getSafeProperty("ContactsUt.otherPhone.number"),
				getSafeProperty("ContactsUt.otherPhone.extension"));
		String sHomePage = getProperty("ContactsUt.homePage");
		PhoneNumber primaryFax = new PhoneNumber(
				getSafeProperty("ContactsUt.primaryFax.countryCode"),
				getSafeProperty("ContactsUt.primaryFax.areaCode"),
				getSafeProperty("ContactsUt.primaryFax.number"),
				getSafeProperty("ContactsUt.primaryFax.extension"));
		PhoneNumber primaryPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.primaryPhone.countryCode"),
				getSafeProperty("ContactsUt.primaryPhone.areaCode"),
				getSafeProperty("ContactsUt.primaryPhone.number"),
				getSafeProperty("ContactsUt.primaryPhone.extension"));
		String sProfession = getProperty("ContactsUt.profession");
		PhoneNumber radioPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.radioPhone.countryCode"),
				getSafeProperty("ContactsUt.radioPhone.areaCode"),
				getSafeProperty("ContactsUt.radioPhone.number"),
				getSafeProperty("ContactsUt.radioPhone.extension"));
		String sReferred = getProperty("ContactsUt.referred");
		PhoneNumber telexPhone = new PhoneNumber(
				getSafeProperty("ContactsUt.telexPhone.countryCode"),
				getSafeProperty("ContactsUt.telexPhone.areaCode"),
				getSafeProperty("ContactsUt.telexPhone.number"),
				getSafeProperty("ContactsUt.telexPhone.extension"));
		String sTTYTDD = getProperty("ContactsUt.ttytdd");
		String sUser1 = getProperty("ContactsUt.user1");
		String sUser2 = getProperty("ContactsUt.user2");
		String sUser3 = getProperty("ContactsUt.user3");
		String sUser4 = getProperty("ContactsUt.user4");
		// The year is set and the time of day is cleared to midnight, so month and day are those
		// of the moment the test runs. The anniversary assert compares Date values, so a store
		// that keeps second or day precision returns this same value.
		Calendar cal = Calendar.getInstance();
		// 1980 is a leap year, so a run on 29 February keeps that day instead of rolling into
		// March; midnight here is in the default time zone of the machine running the test.
		cal.set(Calendar.YEAR,1980);
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		Date anniversary = cal.getTime();

		// Declared before the try so the finally block can reach it; it stays null if getSession,
		// getDefaultContainer or add throws.
		IExchangeContact contact = null;
		try{
			s = (IExchangeSession)getSession();
			IContainer container =s.getDefaultContainer(
					DefaultContainerClassEnum.CONTACTS);
			IExchangeContactsContainer contacts =
					(IExchangeContactsContainer)container;
			// The casts rely on the container and the added item having these types; a
			// ClassCastException is not caught below, so the test errors instead of failing with a
			// message.
			contact = (IExchangeContact)contacts.add(false);

			contact.setAccount(sAccount);
			contact.setAddressType(sAddressType);
			contact.setAssistantPhoneNumber(assistantPhone);
			contact.setBillingInfo(sBillingInfo);
			contact.setBusiness2PhoneNumber(business2Phone);
			contact.setCallbackPhoneNumber(callbackPhone);
			contact.setCarTelephoneNumber(carPhone);
			contact.setCompanyMainPhoneNumber(companyMainPhone);
			contact.setComputerNetworkName(sNetwork);
			contact.setEmail1Address(sEmail1);
			contact.setEmail1AddressDisplayName(sEmail1Display);
			contact.setEmail1AddressType(sEmail1Type);
			contact.setEmail2Address(sEmail2);
			contact.setEmail2AddressDisplayName(sEmail2Display);
			contact.setEmail2AddressType(sEmail2Type);
			contact.setEmail3Address(sEmail3);
			contact.setEmail3AddressDisplayName(sEmail3Display);
			contact.setEmail3AddressType(sEmail3Type);
			contact.setFileAs(sFileAs);
			contact.setFreeBusyAddress(sFreeBusy);
			contact.setFtpSite(sFtp);
			// Gender, selected mailing address and sensitivity are fixed enum constants rather
			// than properties, so their asserts compare against the same constants.
			contact.setGender(GenderEnum.MALE);
			contact.setHobbies(sHobbies);
			contact.setHome2TelephoneNumber(home2Phone);
			contact.setImAddress(sIm);
			contact.setInitials(sInitials);
			contact.setISDNNumber(sISDNNumber);
			contact.setLanguage(sLanguage);
			contact.setLocation(sLocation);
			contact.setNickname(sNickname);
			contact.setOtherAddress(otherAddress);
			contact.setOtherTelephoneNumber(otherPhone);
			contact.setPersonalHomePage(sHomePage);
			contact.setPrimaryFaxNumber(primaryFax);
			contact.setPrimaryTelephoneNumber(primaryPhone);
			contact.setProfession(sProfession);
			contact.setRadioPhoneNumber(radioPhone);
			contact.setReferredByName(sReferred);
			contact.setSelectedMailingAddress(SelectedMailingAddressEnum.BUSINESS);
			contact.setSensitivity(SensitivityEnum.PERSONAL);
			contact.setTelexNumber(telexPhone);
			contact.setTTYTDDPhoneNumber(sTTYTDD);
			contact.setUserField1(sUser1);
			contact.setUserField2(sUser2);
			contact.setUserField3(sUser3);
			contact.setUserField4(sUser4);
			contact.setWeddingAnniversary(anniversary);

			// The ID is read only after commit and is the sole link used to fetch a fresh copy;
			// the values set above are checked through that copy, not through this local object.
			contact.commit();
			String sID = contact.getID();
			// Only the keys listed here are requested for the refetched contact, so every getter
			// asserted below needs its key in this array. The other address is requested as five
			// separate part keys. The trailing comma after the last key is legal in a Java array
			// initializer.
			FetchProfile fp = new FetchProfile(new Key[]
					{IExchangeContact.ACCOUNT,
					IExchangeContact.ADDRESS_TYPE,
					IExchangeContact.ASSISTANT_TELEPHONE_NUMBER,
					IExchangeContact.BILLING_INFO,
					IMessagingItem.BODY_HTML,
					IExchangeContact.BUSINESS2_TELEPHONE_NUMBER,
					IExchangeContact.CALLBACK_TELEPHONE_NUMBER,
					IExchangeContact.CAR_TELEPHONE_NUMBER,
					IExchangeContact.COMPANY_MAIN_TELEPHONE_NUMBER,
					IExchangeContact.COMPUTER_NETWORK_NAME,
					IExchangeContact.EMAIL1_ADDRESS,
					IExchangeContact.EMAIL1_ADDRESS_TYPE,
					IExchangeContact.EMAIL1_DISPLAY_NAME,
					IExchangeContact.EMAIL2_ADDRESS,
					IExchangeContact.EMAIL2_ADDRESS_TYPE,
					IExchangeContact.EMAIL2_DISPLAY_NAME,
					IExchangeContact.EMAIL3_ADDRESS,
					IExchangeContact.EMAIL3_ADDRESS_TYPE,
					IExchangeContact.EMAIL3_DISPLAY_NAME,
					IExchangeContact.FILE_AS,
					IExchangeContact.INTERNET_FREE_BUSY_ADDRESS,
					IExchangeContact.FTP_SITE,
					IExchangeContact.GENDER,
					IExchangeContact.HOBBIES,
					IExchangeContact.HOME2_TELEPHONE_NUMBER,
					IExchangeContact.IM_ADDRESS,
					IExchangeContact.INITIALS,
					IExchangeContact.ISDN_NUMBER,
					IExchangeContact.LANGUAGE,
					IExchangeContact.LOCATION,
					IExchangeContact.NICKNAME,
					IExchangeContact.OTHER_ADDRESS_CITY,
					IExchangeContact.OTHER_ADDRESS_COUNTRY,
					IExchangeContact.OTHER_ADDRESS_POSTAL_CODE,
					IExchangeContact.OTHER_ADDRESS_STATE,
					IExchangeContact.OTHER_ADDRESS_STREET,
					IExchangeContact.OTHER_TELEPHONE_NUMBER,
					IExchangeContact.PERSONAL_HOME_PAGE,
					IExchangeContact.PRIMARY_FAX_NUMBER,
					IExchangeContact.PRIMARY_TELEPHONE_NUMBER,
					IExchangeContact.PROFESSION,
					IExchangeContact.RADIO_TELEPHONE_NUMBER,
					IExchangeContact.REFERRED_BY_NAME,
					IExchangeContact.SELECTED_MAILING_ADDRESS,
					IExchangeItem.SENSITIVITY,
					IExchangeContact.TELEX_NUMBER,
					IExchangeContact.TTYTDD_PHONE_NUMBER,
					IExchangeContact.USER_FIELD1,
					IExchangeContact.USER_FIELD2,
					IExchangeContact.USER_FIELD3,
					IExchangeContact.USER_FIELD4,
					IExchangeContact.WEDDING_ANNIVERSARY,
					});
			// Looks the item up by ID from the default root container and replaces the local
			// reference, so the asserts read the stored values and the finally block deletes
			// through the refetched object.
			contact = (IExchangeContact)s.getDefaultRootContainer().
					getItemByID(sID,fp);
			// JUnit's assertEquals takes the message, then the expected value, then the actual
			// one; the order affects only the failure text.
			assertEquals("ContactsUt account",sAccount,contact.getAccount());
			assertEquals("ContactsUt address type",sAddressType,contact.
					getAddressType());
			assertEquals("ContactsUt assistant phone",assistantPhone,contact.
					getAssistantPhoneNumber());
			assertEquals("ContactsUt billing info",sBillingInfo,contact.
					getBillingInfo());
			assertEquals("ContactsUt business 2 phone",business2Phone,contact.
					getBusiness2PhoneNumber());
			assertEquals("ContactsUt callback number",callbackPhone,contact.
					getCallbackPhoneNumber());
			assertEquals("ContactsUt car telephone",carPhone,contact.
					getCarTelephoneNumber());
			assertEquals("ContactsUt company main phone",companyMainPhone,contact.
					getCompanyMainPhoneNumber());
			assertEquals("ContactsUt network",sNetwork,contact.
					getComputerNetworkName());
			assertEquals("ContactsUt email 1",sEmail1,contact.getEmail1Address());
			assertEquals("ContactsUt email 1 display",sEmail1Display,contact.
					getEmail1AddressDisplayName());
			assertEquals("ContactsUt email 1 type",sEmail1Type,contact.
					getEmail1AddressType());
			assertEquals("ContactsUt email 2",sEmail2,contact.getEmail2Address());
			assertEquals("ContactsUt email 2 display",sEmail2Display,contact.
					getEmail2AddressDisplayName());
			assertEquals("ContactsUt email 2 type",sEmail2Type,contact.
					getEmail2AddressType());
			assertEquals("ContactsUt email 3",sEmail3,contact.getEmail3Address());
			assertEquals("ContactsUt email 3 display",sEmail3Display,contact.
					getEmail3AddressDisplayName());
			assertEquals("ContactsUt email 3 type",sEmail3Type,contact.
					getEmail3AddressType());
			assertEquals("ContactsUt file as",sFileAs,contact.getFileAs());
			assertEquals("ContactsUt free busy address",sFreeBusy,contact.
					getFreeBusyAddress());
			assertEquals("ContactsUt ftp site",sFtp,contact.getFtpSite());
			// Enum values are compared with equals, so the getter must return the same constant
			// that was set.
			assertEquals("ContactsUt gender",GenderEnum.MALE,contact.getGender());
			assertEquals("ContactsUt hobbies",sHobbies,contact.getHobbies());
			assertEquals("ContactsUt home 2 phone",home2Phone,contact.
					getHome2TelephoneNumber());
			assertEquals("ContactsUt IM address",sIm,contact.getImAddress());
			assertEquals("ContactsUt initials",sInitials,contact.getInitials());
			assertEquals("ContactsUt ISDN",sISDNNumber,contact.getISDNNumber());
			assertEquals("ContactsUt language",sLanguage,contact.getLanguage());
			assertEquals("ContactsUt location",sLocation,contact.getLocation());
			assertEquals("ContactsUt nickname",sNickname,contact.getNickname());
			// The other address was set as one PostalAddress but fetched as five keys, so this
			// passes only if the getter rebuilds an object equal to the one built from properties.
			assertEquals("ContactsUt other address",otherAddress,contact.
					getOtherAddress());
			assertEquals("ContactsUt  other phone",otherPhone,contact.
					getOtherTelephoneNumber());
			assertEquals("ContactsUt personal home page",sHomePage,contact.
					getPersonalHomePage());
			assertEquals("ContactsUt primary fax",primaryFax,contact.
					getPrimaryFaxNumber());
			assertEquals("ContactsUt primary phone",primaryPhone,contact.
					getPrimaryTelephoneNumber());
			assertEquals("ContactsUt profession",sProfession,contact.
					getProfession());
			assertEquals("ContactsUt radio phone",radioPhone,contact.
					getRadioPhoneNumber());
			assertEquals("ContactsUt referred name",sReferred,contact.
					getReferredByName());
			assertEquals("ContactsUt selected mailing",
					SelectedMailingAddressEnum.BUSINESS,contact.
					getSelectedMailingAddress());
			assertEquals("ContactsUt sensitivity",SensitivityEnum.PERSONAL,
					contact.getSensitivity());
			assertEquals("ContactsUt telex phone",telexPhone,contact.
					getTelexNumber());
			assertEquals("ContactsUt TTYDD",sTTYTDD,contact.
					getTTYTDDPhoneNumber());
			assertEquals("ContactsUt user 1",sUser1,contact.getUserField1());
			assertEquals("ContactsUt user 2",sUser2,contact.getUserField2());
			assertEquals("ContactsUt user 3",sUser3,contact.getUserField3());
			assertEquals("ContactsUt user 4",sUser4,contact.getUserField4());
			// Relies on the midnight value described where the anniversary is built.
			assertEquals("ContactsUt wedding anniversary",anniversary,
					contact.getWeddingAnniversary());
		}catch(CollaborationException e){
			// A CollaborationException is printed and turned into a test failure carrying its
			// message; assertTrue with false always fails.
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		}finally{
			// Delete runs before close, while the session has not yet been closed; both helpers
			// are called even when an assert above has failed.
			safeDelete(contact);
			safeClose(s);
		}
	}

	// suite method
	public static TestSuite suite() throws TestException{
		// The class object is looked up on the first call and kept in contactsUtClass, so later
		// calls reuse it.
		return CollabTestCase.suite(contactsUtClass == null ?
				(contactsUtClass = classForName(
				"com.evtavel.collab.test.exchange.ContactsUt")) :
				contactsUtClass);
	}

	// misc methods
	static Class classForName(String className){
		// Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
		// message, so suite() needs no extra throws clause.
		try{return Class.forName(className);}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());}
	}

	// static members
  static Class contactsUtClass;
}
