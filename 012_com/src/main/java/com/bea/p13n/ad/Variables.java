package com.bea.p13n.ad;

import com.bea.p13n.management.ApplicationHelper;

public class Variables
{

    /**
     * Replaces variables in the form "...${varname}..." with the properties
     * @param vars variables values that you want to assign
     * @param inStr the source string which may contain sequences in the form of "${varname}"
     * @return the input string with all the variables resolved
     */
    public static String varSubstitute( String inStr, VariableFinder vars )
    {
        // Returns the input unchanged when it is null or blank, or has no "${" or no "}".
        if( inStr == null || inStr.trim().length( ) <= 0 ||
            inStr.indexOf("${") < 0 || inStr.indexOf( "}" ) < 0 )
            return inStr;
        StringBuffer out = new StringBuffer( );
        int start = 0, trueStart = 0, end = -1; 
        String name = null;
        String value = null;
        while( true )
        {
            trueStart = start;
            // For "a${x}b" with x set to "1" the result is "a1b". An unknown name keeps "${x}" in
            // the output.
            start = inStr.indexOf( "${", start );
            if( start < 0 )
            {
                // no more, finish it
                out.append( inStr.substring( trueStart ) );
                break;
            }
            end = inStr.indexOf( "}", start );
            // An unclosed "${" and everything after it are copied verbatim.
            if( end < 0 )
            {
                // malformed no more, finish it
                out.append( inStr.substring(trueStart) );
                break;
            }
            out.append( inStr.substring( trueStart, start ) );
            // The name runs up to the first "}", so nesting is not supported: "${a${b}}" yields
            // the name "a${b".
            name = inStr.substring( start +2 ).substring( 0, end-start-2 ); 
            if( name.length( ) < 0 )
            {
                out.append( "${}" );
            }
            else
            {
                value = vars.getVariableValue( name );
                if( value == null || value.length( ) < 0 )
                {
                    // assume no value for this, just keep going
                    out.append( "${" ).append( name ).append( "}" );
                }
                else
                {
                    out.append( value );
                }
            }
            // Scanning resumes after the brace, so substituted values are never scanned again.
            start = end+1;
        }
        return out.toString( );
    }
    
    
	/**
	 * Returns null when the application name is unavailable or its lookup throws.
	 */
	public static VariableFinder createAppNameVariableFinder()
    {
        String appName;
		try
		{
	        appName = ApplicationHelper.getVersionedAppName();
		}
		catch( Exception ex )
		{
			return null;  // no app name
		}
        if( appName == null )
            return null;
        
        return new VariableFinder() 
        {

			public String getVariableValue(String name)
            {
                // Accepts appname, app-name and app_name in any case.
                if( !name.equalsIgnoreCase( "appname" ) &&
                    !name.equalsIgnoreCase( "app-name" ) &&
                    !name.equalsIgnoreCase( "app_name" ))
                    return null;
                return appName;
            }
            
        };
    }

	/**
	 * Returns the input unchanged when no application name is available.
	 */
	public static String fixAppName(String in)
    {
        VariableFinder finder = createAppNameVariableFinder();
        if( finder == null )
            return in; // no app name defined.
        return varSubstitute(
            in,
			finder );
    }
    
}
