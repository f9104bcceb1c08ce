package com.bea.apps.groupspace.util;

public class SearchUtils
{


    /**
     * Return the original searchWords string as a string array.
     * @param searchWordsStr The string of text containing the search terms.
     * @return String[] The string array of search words.
     */
    public static String[] toArray(String searchWordsStr)
	{
        // Null, empty or all-blank input returns null, not an empty array.
        String[] searchWords = null;

        if (searchWordsStr != null)
        {
            searchWordsStr = searchWordsStr.trim();
            if (searchWordsStr.length() > 0)
            {
                // Commas take precedence over spaces: "red car, blue" gives ["red car", "blue"].
                // Repeated separators leave empty entries.
                if (searchWordsStr.contains(","))
                {
                    searchWords = searchWordsStr.split(",");
                }
                else if (searchWordsStr.contains(" "))
                {
                    searchWords = searchWordsStr.split(" ");
                }
                else
                {
                    searchWords = new String[]{searchWordsStr};
				}

                if (searchWords != null)
                {
                    int counter = 0;
                    for (String s : searchWords)
                    {
                        // Trims each term in place, so no extra array is created.
                        searchWords[counter++] = s.trim();
                    }
                }
            }
        }

        return searchWords;
    }
}
