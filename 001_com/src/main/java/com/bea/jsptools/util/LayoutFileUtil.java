package com.bea.jsptools.util;

import com.bea.p13n.management.ApplicationHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Helper methods for reading layout HTML files and filling in their
 * placeholders.
 * 
 * This class no where holds any state information.
 */
public class LayoutFileUtil
{

	private static LayoutFileUtil	objLayoutFileUtility	= new LayoutFileUtil();

	private LayoutFileUtil()
	{
	}

	/**
	 * All work is done by static methods; the single instance holds no state.
	 */
	public static synchronized LayoutFileUtil getInstance()
	{
		return objLayoutFileUtility;
	}

	/**
	 * This method will take html file content as input and will replace all
	 * <placeholder .../> tags with the contents mapped to their number
	 * attribute in the supplied Map
	 * 
	 * @param layoutHTML
	 *            HTML file content as String with which <placeholder
	 *            number=""/> tags are present
	 * @param placeHolderHTML
	 *            Map with the contents for the placeholders in key-value
	 *            pairs. Key is the number attribute of <placeholder> tags.
	 *            Value is the content for these tags. Placeholders without
	 *            an entry are replaced with an empty div.
	 * @return the layout with all <placeholder number=""/> tags replaced
	 *         by the contents from the supplied Map
	 */
	public static String insertPlaceHolderHTML(String layoutHTML, Map placeHolderHTML)
	{
		StringBuffer tmpStrBuffer = new StringBuffer(layoutHTML);
		int startIndex = tmpStrBuffer.indexOf("<placeholder");
		int endIndex = 0;
		int tmpSubstringIndex = 0;
		String tmpSubString = "";
		String arrSubStr[] = null;
		int location = 0;

		while (startIndex != -1)
		{
			// The placeholder tag is self-closing, so it ends at the next "/>"
			endIndex = tmpStrBuffer.indexOf("/>", startIndex);
			// Every "<placeholder" must be followed by "/>"; otherwise indexOf returns -1 and
			// substring throws.
			tmpSubString = tmpStrBuffer.substring(startIndex, endIndex);
			tmpSubstringIndex = tmpSubString.indexOf("number");
			tmpSubString = tmpSubString.substring(tmpSubstringIndex);
			tmpSubString = tmpSubString.substring(tmpSubString.indexOf("=") + 1);
			tmpSubString = tmpSubString.replaceAll("\"", "");
			arrSubStr = tmpSubString.split(" ");
			// Extract the value of the number attribute
			// For e.g. if it was <placeholder name="dummy" number="2"/>
			// arrSubStr[0] will have 2
			location = Integer.parseInt(arrSubStr[0].trim());
			// The lookup key is the parsed int as a string, so number="02" finds the entry "2".
			// The replaced range runs to endIndex + 2 so the "/>" goes as well.
			if (placeHolderHTML.containsKey(String.valueOf(location)))
				tmpStrBuffer.replace(startIndex, endIndex + 2,
					(String) placeHolderHTML.get(String.valueOf(location)));
			else
				tmpStrBuffer.replace(startIndex, endIndex + 2, "<div></div>");
			// The search restarts at the start of the buffer, so placeholder tags inside inserted
			// content are replaced too.
			startIndex = tmpStrBuffer.indexOf("<placeholder");
		}
		return tmpStrBuffer.toString();
	}

	/**
	 * This method will return appropriate HTML contents of the file given layout
	 * HTML file path
	 * 
	 * @param webAppUri
	 *            URI of the web application the layout file belongs to
	 * @param layoutHTMLPath
	 *            Path of Layout HTML file (both /book and /page file will have
	 *            seperate path as seperate layout will be present for each i.e.
	 *            each can have its own layout size, no of placeholders etc
	 * @return String containing the HTML contents of the given file
	 */
	public static String getLayoutHtmlFileContent(String webAppUri, String layoutHTMLPath)
	{
		String layoutHTML = "";

		boolean resourceExists = false;
		
		try {
			resourceExists = ApplicationHelper.resourceExists(webAppUri + layoutHTMLPath);
		}catch(Exception ioex) {
			// A failed existence check counts as a missing file, so the method returns an empty
			// string.
			resourceExists = false;
		}
		
		if (layoutHTMLPath == null || resourceExists == false)
			return "";

		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try
		{
			is = ApplicationHelper.getResourceAsStream(webAppUri + layoutHTMLPath);

			if (is == null)
				return "";

			// Reads with the platform default charset.
			isr = new InputStreamReader(is);
			
			br = new BufferedReader(isr);
			String line = null;
			// Each line gets a trailing \n, so CRLF endings come back as LF and a file without a
			// final newline gains one.
			while ((line = br.readLine()) != null)
				layoutHTML += line + "\n";

		}
		catch (IOException ioe)
		{
			// Return whatever was read so far
		}
		finally
		{
			try
			{
				if (is != null) is.close();
				if (isr != null) isr.close();
				if (br != null) br.close();
			}
			catch (Exception e)
			{
				// Ignore failures while closing
			}
		}

		return layoutHTML;
	}
}
