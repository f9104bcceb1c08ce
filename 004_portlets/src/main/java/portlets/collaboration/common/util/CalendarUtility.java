/*
 * Builds the array of offered time zones once from a fixed ID list, caches it in a static field
 * and gives every caller a copy. getSubstituteTimeZone maps any zone onto that array in three
 * passes of falling strictness, and getTimeZoneGMT formats a zone's standard offset as text.
 */
package portlets.collaboration.common.util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zone helpers of the collaboration portlets: the list of time zones a user chooses from,
 * and their "GMT+hh:mm" labels.
 */
public class CalendarUtility implements java.io.Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * The IDs of the time zones offered, one or a few per offset from GMT, west to east.
     */
    private static final String[] COMMON_TIME_ZONE_IDS = new String[]
    {
        "Pacific/Midway", "Pacific/Honolulu", "America/Anchorage", "America/Los_Angeles",
        "America/Phoenix", "America/Denver", "America/Chicago", "America/Mexico_City",
        "America/New_York", "America/Bogota", "America/Halifax", "America/Caracas",
        "America/St_Johns", "America/Sao_Paulo", "America/Argentina/Buenos_Aires",
        "Atlantic/South_Georgia", "Atlantic/Azores", "Europe/London", "UTC",
        "Europe/Paris", "Europe/Berlin", "Africa/Lagos", "Europe/Athens", "Africa/Cairo",
        "Africa/Johannesburg", "Europe/Moscow", "Asia/Riyadh", "Asia/Tehran", "Asia/Dubai",
        "Asia/Kabul", "Asia/Karachi", "Asia/Kolkata", "Asia/Kathmandu", "Asia/Dhaka",
        "Asia/Yangon", "Asia/Bangkok", "Asia/Shanghai", "Asia/Singapore", "Australia/Perth",
        "Asia/Tokyo", "Asia/Seoul", "Australia/Adelaide", "Australia/Darwin",
        "Australia/Sydney", "Australia/Brisbane", "Pacific/Guam", "Pacific/Noumea",
        "Pacific/Auckland", "Pacific/Fiji", "Pacific/Tongatapu"
    };

    /**
     * Null until the first call of getCommonTimeZones. Only that synchronized method writes it, so
     * the filtering runs once per class load.
     */
    private static TimeZone[] s_commonTimeZones = null;

    /**
     * @return the time zones a user chooses from, in order of their offset from GMT
     */
    public static synchronized TimeZone[] getCommonTimeZones()
    {
        if ( s_commonTimeZones == null )
        {
            List list = new ArrayList();
            for ( int i = 0; i < COMMON_TIME_ZONE_IDS.length; i++ )
            {
                TimeZone tz = TimeZone.getTimeZone( COMMON_TIME_ZONE_IDS[ i ] );
                // an ID the JDK does not know comes back as GMT: leave it out
                if ( tz.getID().equals( COMMON_TIME_ZONE_IDS[ i ] ) )
                {
                    list.add( tz );
                }
            }
            // The array keeps the ID list's order, minus unknown IDs. That order decides which
            // entry wins in each pass of getSubstituteTimeZone.
            s_commonTimeZones = (TimeZone[]) list.toArray( new TimeZone[ list.size() ] );
        }
        // A clone is returned so that a caller who sorts or changes the array cannot alter the
        // cached one.
        return s_commonTimeZones.clone();
    }

    /**
     * Gives the common time zone that stands for the given one: the zone itself when it is
     * common, else a common zone with the same rules, else one with the same offset from GMT,
     * else the given zone.
     */
    public static TimeZone getSubstituteTimeZone( TimeZone timeZone )
    {
        TimeZone[] common = getCommonTimeZones();
        for ( int i = 0; i < common.length; i++ )
        {
            if ( common[ i ].getID().equals( timeZone.getID() ) )
            {
                return common[ i ];
            }
        }
        for ( int i = 0; i < common.length; i++ )
        {
            // hasSameRules compares the raw offset and the daylight-saving rules. A zone with
            // another ID but the same behaviour maps to the first such entry.
            if ( common[ i ].hasSameRules( timeZone ) )
            {
                return common[ i ];
            }
        }
        for ( int i = 0; i < common.length; i++ )
        {
            // This pass ignores daylight saving. A zone that matches no rules but has offset 0
            // gets Europe/London, the first zero-offset entry, whatever its summer time.
            if ( common[ i ].getRawOffset() == timeZone.getRawOffset() )
            {
                return common[ i ];
            }
        }
        return timeZone;
    }

    /**
     * @return the offset of the zone from GMT, e.g. "GMT+05:30" or "GMT-08:00", with the digits
     *         of the locale
     */
    public static String getTimeZoneGMT( TimeZone timeZone, Locale locale )
    {
        // The raw offset leaves daylight saving out, so the label shows standard time. For
        // example, 19800000 ms / 60000 gives 330 minutes.
        int iMinutes = timeZone.getRawOffset() / 60000;
        NumberFormat nf = NumberFormat.getIntegerInstance( locale );
        nf.setMinimumIntegerDigits( 2 );
        nf.setGroupingUsed( false );

        StringBuffer sb = new StringBuffer( 10 );
        sb.append( "GMT" );
        // The sign is taken before Math.abs so that hours and minutes format as positive numbers,
        // each padded to two digits. For example, -210 gives '-', then 210 / 60 = 3 and 210 % 60 =
        // 30, giving "GMT-03:30"; 0 gives "GMT+00:00".
        sb.append( iMinutes < 0 ? '-' : '+' );
        iMinutes = Math.abs( iMinutes );
        sb.append( nf.format( iMinutes / 60 ) );
        sb.append( ':' );
        sb.append( nf.format( iMinutes % 60 ) );
        return sb.toString();
    }
}
