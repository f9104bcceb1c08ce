package com.bea.jsptools.usermgmt.profile;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.portal.tools.ugm.Property;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the submitted form values for a profile property and converts them 
 * into the property's value. 
 * 
 * Each property will call a different update method  depending on whether or not 
 * the property has restricted values and depending on if the property is single 
 * or multi-value. 
 */
   
@ResourceBundlePath(bundlePath="wlp.tools.WEB-INF.tags.ugmTools.profile.singleUnrestrictedDate")
public class ProfileUpdateFormAction 
{

    
    /**
     * updateAction will be called when the property is saved.
     * The value cast will count on the property's data type to know which 
     * type of casting is appropriate. 
     *  
     */
    public Object updateAction(HttpServletRequest request, Property property) 
    {
    	//get the input name of the property 
    	String propInputName = property.getInputName(); 
       
        //check which branch below executes 
        String type = request.getParameter("profile_data_type");
        
        //Declare the Object that will be returned with each casting below
        Object propValue = null; 
        
        //the raw submitted value of the property 
        String stringValue = ""; 
           
        //call the appropriate parsing function based on which type of 
        // property is requested
      	
        if ("singleRestrictedRadio".equals(type))
    	{
        	//get the proper value based on which radio button property the user selected
        	stringValue = request.getParameter(propInputName);
        	// parseBoolean yields true only for "true" in any letter case; a missing or other
        	// value gives false, never null.
        	Boolean boolValue = Boolean.parseBoolean(stringValue); 
        	propValue = boolValue;
    	}
        //handle a single-restricted value 
    	else if ("singleRestrictedText".equals(type))    		
    	{
   		 // Single restricted and single unrestricted text both read the "single_text_" parameter,
   		 // so both form variants must use that prefix.
   		 stringValue = request.getParameter("single_text_" + propInputName);
   		 propValue = getObjectType(property, stringValue); 
    	}
    	//handle a single-restricted value in date format
    	else if ("singleRestrictedDate".equals(type))
    	{
    		//get the date as a string value
    		stringValue = request.getParameter("single_date_" + propInputName); 
    		// A date that can't be parsed throws IllegalArgumentException, as a malformed number
    		// throws NumberFormatException, so the value is not cleared.
    		propValue = getObjectDate(stringValue, request);
    	}
    	//handle multiselect lists 
    	else if ("multiRestrictedText".equals(type))
    	{ 
    		// Keeps only the restricted values whose own checkbox parameter came back carrying
    		// that value; nothing checked gives an empty list, not null.
    		propValue = getRestrictedObjectArrayList("multi_restrict_text_", property, request);
    	}
    	
    	else if ("multiRestrictedDate".equals(type))
    	{
    		propValue = getRestrictedObjectArrayListDate("multi_restrict_date_", property, request); 
    	}
    	
    	

    	else if ("singleUnrestrictedText".equals(type))   		
    	{
   		 stringValue = request.getParameter("single_text_" + propInputName);
   		 propValue = getObjectType(property, stringValue); 
    	}
    	    	
    	else if ("singleUnrestrictedDate".equals(type))
    	{
    		 // Unrestricted single dates come from the "id_" parameter, unlike restricted single
    		 // dates, which use "single_date_".
    		 stringValue = request.getParameter("id_" + propInputName); 
    		 propValue = getObjectDate(stringValue, request);
    	}
    	
    	else if ("multiUnrestrictedText".equals(type))
    	{
    		 stringValue = request.getParameter("single_text_" + propInputName);
    		 // Reads the indexed "multi_unrestrict_text_" parameters itself.
    		 propValue = getObjectArrayList(property, request);
    	}
     	else if ("multiUnrestrictedDate".equals(type))
    	{
    		 stringValue = request.getParameter("single_date_" + propInputName);
    		propValue = getObjectArrayListDate(property, request);
    	}
        // Null when profile_data_type is missing or matches none of the branches above.
        return propValue; 
    }

	/**
	 * Gets the appropriate casting from the string value passed in depending on 
	 * the property's type code (1 = long, 2 = double, 3 and 5 = string).  
	 * @param property
	 * @param stringValue
	 * @return
	 */
	private Object getObjectType(Property property, String stringValue)
	{
		Object propValue = null; 
		
		try 
    	{
    	// Type codes 1, 2, 3 and 5 are handled; any other code returns null.
    	if (property.getType() == 1)
    	{
    		// A malformed or missing number throws NumberFormatException (NullPointerException
    		// from parseDouble), which the ClassCastException handler below does not catch, so it
    		// reaches the caller.
    		propValue = Long.parseLong(stringValue); 
    	}
    	else if (property.getType() == 2)
    	{
    		propValue = Double.parseDouble(stringValue); 
    	}
    	else if (property.getType() == 3)
    	{
    		propValue = stringValue;    		
    	}
    	else if (property.getType() == 5)
    	{
    		propValue = stringValue;
    	}
    	
    	}
    	catch (ClassCastException e)
    	{
    		ThrowableUtilities.unexpected(e);
    	}
		return propValue;
	}
	
	/**
	 * Holds the functionality to take a string with date information and return 
	 * a timestamp holding the same time information. 
	 * @param stringDate
	 * @return
	 */
	private Object getObjectDate(String stringDate, HttpServletRequest request)
	{
		Timestamp ts = null; 
		
		//format the date 
    	try 
    	{
    		//get the resource bundle
    		ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, ProfileUpdateFormAction.class); 
    		
    		//get the information from it
    		String datePattern = resourceBundle.getString("dateFormat");
            
            Locale dateFormatLocale = resourceBundle.getLocale();
            // A base bundle reports an empty locale, so the JVM default locale is used for month
            // and day names instead.
            if (dateFormatLocale == null || dateFormatLocale.toString().equals("")) 
            {
                dateFormatLocale = Locale.getDefault();
            }
            
    		// The pattern comes from the bundle key "dateFormat"; if the key is absent, getString
    		// throws MissingResourceException, which is not caught here.
    		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, dateFormatLocale);
    		// Parsing is lenient and reads only a leading match, so out-of-range fields roll over
    		// and trailing text is ignored rather than failing.
    		Date date = dateFormat.parse(stringDate);
			
    		// Carries the parsed millisecond value; the nanosecond part stays zero.
    		ts = new Timestamp(date.getTime()); 
    	}
    	
    	 
    	
    	catch (ParseException e)
    	{
    		ThrowableUtilities.unexpected(e); 
    		throw new IllegalArgumentException(e.getMessage(), e);
    	}	
    	return ts;
	}

	/**
	 * Collects the restricted values whose form parameter (name + value) was 
	 * submitted with that value.
	 * @param name
	 * @param property
	 * @return
	 */
	private Object getRestrictedObjectArrayList(String name, Property property, HttpServletRequest request) 
	{
		//create an ArrayList object to hold the information 
		ArrayList<Object> arrayValues = new ArrayList<Object>(); 
		//make sure there are restricted values then iterate over them
		Collection restrictedValues = property.getRestrictedValues();
		

		// No restricted values yields an empty list.
		if (restrictedValues != null)
		{
			Iterator valueIterator = restrictedValues.iterator(); 
			String tempValue = ""; 
			
			while (valueIterator.hasNext())
			{
				// The value's toString is both the parameter-name suffix and the value the
				// submitted parameter must equal.
				tempValue = valueIterator.next().toString(); 
				//get the parameters 
				if (tempValue.equals(request.getParameter(name + tempValue)))
				{
					arrayValues.add(getObjectType(property, tempValue)); 
				}
			}
		}
		return arrayValues; 
	}
	
	private Object getRestrictedObjectArrayListDate(String name, Property property, HttpServletRequest request) 
	{
		//create an ArrayList object to hold the information 
		ArrayList<Timestamp> arrayValues = new ArrayList<Timestamp>(); 
		Collection restrictedValues = property.getRestrictedValues();
		// Unlike the text variant, this requires getRestrictedValues to be non-null.
		Iterator valueIterator = restrictedValues.iterator(); 
		Object tempValue = "";
		

			while (valueIterator.hasNext())
			{
				tempValue = valueIterator.next(); 
				
				Timestamp timestamp = null; 
				//get the parameters
				if (request.getParameter(name + tempValue.toString()) != null)
				{
					timestamp = (Timestamp) getObjectDate(request.getParameter(name + tempValue.toString()), request);
				
					// Kept only when the stored restricted value equals the parsed Timestamp, so
					// any precision the bundle's date pattern drops makes the comparison fail.
					if (tempValue.equals(timestamp))
					{
						arrayValues.add(timestamp);
					}
				}
				
				}
			return arrayValues; 
	}
	
	/**
	 * Rows whose parameter is blank are dropped, so clearing a field removes that entry; if the
	 * property has no current list, only the "_new" field is read.
	 */
	private Object getObjectArrayList(Property property, HttpServletRequest request)
	{
		//create an ArrayList object to hold the information 
		ArrayList<Object> arrayValues = new ArrayList<Object>();
		//pull the current property values only if they exist
		ArrayList oldArray = (ArrayList) property.getValue();
		//temporary value that will hold the current value as it is checked
		String tempValue = ""; 
		
		//parse the property's values if they exist 
		if (oldArray != null)
		{
			//need to loop through the indexed parameters 
			for (int i = 0; i <= oldArray.size() +1; i++)
			{
				//get the name of the required parameter 
				
				tempValue = request.getParameter("multi_unrestrict_text_" + i); 
				
				//check if the found parameter exists. If yes, update the properties array. 
				//If not, nothing is needed. 
				if (tempValue != null && !tempValue.equals("")) 			
				{
					// With 3 existing values the loop reads indexes 0 through 4, so up to two rows
					// beyond the current count are picked up.
					arrayValues.add(getObjectType(property, request.getParameter("multi_unrestrict_text_" + i)));
				}
			}
		}
		
		//handle the new information if it exists 
		if (request.getParameter("multi_unrestrict_text_new") != null && !request.getParameter("multi_unrestrict_text_new").equals(""))
		{
			// The new entry is always appended after the indexed rows.
			arrayValues.add(getObjectType(property, request.getParameter("multi_unrestrict_text_new")));
		}
		
		return arrayValues;          
	}
	
	//handles all the date listings for multi-unrestricted property values 
	private Object getObjectArrayListDate(Property property, HttpServletRequest request)
	{
		//create an ArrayList object to hold the information 
		ArrayList<Object> arrayValues = new ArrayList<Object>(); 
		//pull the current property values ONLY if they exist
		ArrayList oldArray = (ArrayList) property.getValue(); 
		String tempValue = ""; 

		if (oldArray != null)
		{
			// Same index range as the text variant: size 3 reads indexes 0 through 4.
			for (int i = 0; i <= oldArray.size() +1; i++)
			{
				//get the name of the required parameter
				tempValue = request.getParameter("multi_unrestrict_date_" + i); 
				if (tempValue != null && !tempValue.equals(""))
				{
					// An unparseable date throws here rather than adding a null element.
					arrayValues.add(getObjectDate(tempValue, request));
				}
			}
		}
		
		if (request.getParameter("multi_unrestrict_date_new") != null && !request.getParameter("multi_unrestrict_date_new").equals(""))
		{
			arrayValues.add(getObjectDate(request.getParameter("multi_unrestrict_date_new"), request)); 
		}
		return arrayValues; 
		
	}


    
}
