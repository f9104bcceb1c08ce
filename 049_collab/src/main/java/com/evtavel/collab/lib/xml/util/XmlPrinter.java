package com.evtavel.collab.lib.xml.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class XmlPrinter
{

    /**
     * These are the tag kinds writeElement accepts. Any value other than these three writes
     * nothing.
     */
    public static final int TAG_OPENING = 0;

    public static final int TAG_CLOSING = 1;

    public static final int TAG_NO_CONTENT = 2;

    private static final String ESC_APOS = "&#39;";

    private static final String ESC_AMP = "&amp;";

    private static final String ESC_LT = "&lt;";

    private static final String ESC_GT = "&gt;";

    private static final String ESC_OUML = "&ouml;";

    private static final String ESC_OGRAVE = "&ograve;";

    private static final String ESC_NTILDE = "&ntilde;";

    private boolean m_bHeader = false;

    /**
     * Static fields are set before any instance exists, so the first buffer gets 256 * 1.25 = 320
     * chars. Later buffers use the average at construction time plus a quarter.
     */
    protected StringBuffer m_buffer = new StringBuffer( (int) (m_iCurrentSize * 1.25) );

    protected Writer m_writer = null;

    /**
     * Static and shared by every instance, this is the running average output length used to
     * presize buffers. It starts at 256 and each toString call rewrites it.
     */
    private static int m_iCurrentSize = 256;

    /**
     * This is the number of samples folded into m_iCurrentSize. It starts at 1, so the initial 256
     * counts as one sample.
     */
    private static int m_iAvgCount = 1;

    public XmlPrinter()
    {
        this( true );
    }

    public XmlPrinter( Writer writer )
    {
        this( writer, true );
    }

    public XmlPrinter( boolean bHeader )
    {
        this( null, bHeader );
    }

    /**
     * The header goes into the buffer before anything else. m_bHeader is kept so that sendData and
     * clear put the header back at the start of each new buffer.
     */
    public XmlPrinter( Writer writer, boolean bHeader )
    {
        if ( bHeader )
        {
            writeXMLHeader();
        }
        m_bHeader = bHeader;
        m_writer = writer;
    }

    /**
     * Every call adds one sample to the shared average, so calling toString twice on the same
     * printer counts its length twice. The average lives in static fields shared by all instances,
     * which is why it is updated under the class lock.
     */
    public String toString()
    {
        // keeps a running average of the output size to presize new buffers
        synchronized ( XmlPrinter.class )
        {
            // Java evaluates the left operand before the pre-increment, so the sum uses the old
            // count. With count 1, size 256 and a 1024-char buffer, (1*256 + 1024) / 2 = 640, and
            // the count becomes 2. Integer division truncates.
            m_iCurrentSize = (int) (((long) m_iAvgCount * m_iCurrentSize + m_buffer.length()) / ++m_iAvgCount);
        }
        return m_buffer.toString();
    }

    public void writeProperty( String sNamespace, String sName, Map attributes, String sValue,
            boolean bCdata )
    {
        // sValue must not be null, because escaping calls toCharArray on it and throws
        // NullPointerException. Attributes go on the opening tag only.
        writeElement( sNamespace, attributes, sName, TAG_OPENING );
        if ( bCdata )
        {
            writeData( sValue );
        }
        else
        {
            writeText( sValue );
        }
        writeElement( sNamespace, sName, TAG_CLOSING );
    }

    public void writeProperty( String sNamespace, String sName, Map attributes, String sValue )
    {
        writeProperty( sNamespace, sName, attributes, sValue, false );
    }

    public void writeProperty( String sNamespace, String sName, String sValue )
    {
        writeProperty( sNamespace, sName, null, sValue );
    }

    public void writeProperty( String sNamespace, String sName )
    {
        // This writes the self-closing form, and this overload takes no attributes.
        writeElement( sNamespace, sName, TAG_NO_CONTENT );
    }

    public void writeElement( String sNamespace, String sName, int iType )
    {
        writeElement( sNamespace, null, sName, iType );
    }

    /**
     * The prefix is written only for a non-null, non-empty namespace. Attributes are used only
     * with TAG_OPENING, and TAG_NO_CONTENT ignores them. Any other iType appends nothing. Names
     * are appended without escaping.
     */
    public void writeElement( String sNamespace, Map attributes, String sName, int iType )
    {
        if ( sNamespace != null && sNamespace.length() > 0 )
        {
            switch ( iType )
            {
            case TAG_OPENING:
                m_buffer.append( "<" );
                m_buffer.append( sNamespace );
                m_buffer.append( ":" );
                m_buffer.append( sName );
                if ( attributes != null )
                {
                    appendAttributes( attributes );
                }
                m_buffer.append( ">" );
                break;
            case TAG_CLOSING:
                m_buffer.append( "</" );
                m_buffer.append( sNamespace );
                m_buffer.append( ":" );
                m_buffer.append( sName );
                m_buffer.append( ">" );
                break;
            case TAG_NO_CONTENT:
                m_buffer.append( "<" );
                m_buffer.append( sNamespace );
                m_buffer.append( ":" );
                m_buffer.append( sName );
                m_buffer.append( "/>" );
                break;
            }
        }
        else
        {
            switch ( iType )
            {
            case TAG_OPENING:

                m_buffer.append( "<" );
                m_buffer.append( sName );
                if ( attributes != null )
                {
                    appendAttributes( attributes );
                }
                m_buffer.append( ">" );
                break;
            case TAG_CLOSING:
                m_buffer.append( "</" );
                m_buffer.append( sName );
                m_buffer.append( ">" );
                break;
            case TAG_NO_CONTENT:
                m_buffer.append( "<" );
                m_buffer.append( sName );
                m_buffer.append( "/>" );
                break;
            }
        }
    }

    public void writeText( String sText )
    {
        escape( sText );
    }

    public void writeData( String sData )
    {
        m_buffer.append( "<![CDATA[" );
        // The text is written as is. A "]]>" in the value is split across two sections, so it
        // cannot close the section early.
        m_buffer.append( sData.replace( "]]>", "]]]]><![CDATA[>" ) );
        m_buffer.append( "]]>" );
    }

    private void writeXMLHeader()
    {
        m_buffer.append( "<?xml version=\"1.0\"?>" );
    }

    /**
     * This writes the whole buffer in one call and starts over, so when m_bHeader is set every
     * later chunk opens with the header again. The writer is not flushed here. If write throws,
     * the buffer is left as it was. With no writer this does nothing and the buffer keeps growing.
     */
    public void sendData() throws IOException
    {
        if ( m_writer != null )
        {
            m_writer.write( m_buffer.toString() );
            // The replacement buffer uses the default capacity, not the running average.
            m_buffer = new StringBuffer();
            if ( m_bHeader )
            {
                writeXMLHeader();
            }
        }
    }

    /**
     * Attributes appear in the map's iteration order. Keys must be Strings and are written as
     * given. Values are converted with toString and then escaped, so a null value throws
     * NullPointerException. A '"' in a value becomes &#34;, which keeps the double-quote delimiter
     * intact.
     */
    private void appendAttributes( Map attributes )
    {
        Set attributesSet = attributes.entrySet();
        Iterator itAttributes = attributesSet.iterator();
        while ( itAttributes.hasNext() )
        {
            Map.Entry nsEntry = (Map.Entry) itAttributes.next();
            m_buffer.append( " " );
            m_buffer.append( (String) nsEntry.getKey() );
            m_buffer.append( "=\"" );
            escape( nsEntry.getValue().toString() );
            m_buffer.append( "\"" );
        }
    }

    private void escape( String str )
    {
        escape( str.toCharArray() );
    }

    /**
     * Each UTF-16 char is handled on its own. &, <, >, ' and " are always replaced, listed chars
     * get the references shown, and the default branch decides the rest.
     */
    private void escape( char[] chars )
    {
        for ( int i = 0; i < chars.length; i++ )
        {
            switch ( chars[ i ] )
            {
                case '&':
                    m_buffer.append( ESC_AMP );
                    break;
                case '<':
                    m_buffer.append( ESC_LT );
                    break;
                case '>':
                    m_buffer.append( ESC_GT );
                    break;
                case '\'':
                    m_buffer.append( ESC_APOS );
                    break;
                // These cases write each char's own code point, the same number the default
                // branch would write.
                case '\u0152':
                    escapeChars( "338", m_buffer ); // -- LATIN CAPITAL LIGATURE OE
                    break;
                case '\u0153':
                    escapeChars( "339", m_buffer ); // -- LATIN SMALL LIGATURE OE
                    break;
                case '\u0160':
                    escapeChars( "352", m_buffer ); // -- LATIN CAPITAL LETTER S WITH CARON
                    break;
                case '\u0161':
                    escapeChars( "353", m_buffer ); // -- LATIN SMALL LETTER S WITH CARON
                    break;
                case '\u0178':
                    escapeChars( "376", m_buffer ); // -- LATIN CAPITAL LETTER Y WITH DIAERESIS
                    break;
                case '\u0192':
                    escapeChars( "402", m_buffer ); // -- LATIN SMALL LETTER F WITH HOOK
                    break;
                case '\u02c6':
                    escapeChars( "710", m_buffer ); // -- MODIFIER LETTER CIRCUMFLEX ACCENT
                    break;
                case '\u02dc':
                    escapeChars( "732", m_buffer ); // -- SMALL TILDE
                    break;
                case '\u2013':
                    escapeChars( "8211", m_buffer ); // -- EN DASH
                    break;
                case '\u2014':
                    escapeChars( "8212", m_buffer ); // -- EM DASH
                    break;
                case '\u2018':
                    escapeChars( "8216", m_buffer ); // -- LEFT SINGLE QUOTATION MARK
                    break;
                case '\u2019':
                    escapeChars( "8217", m_buffer ); // -- RIGHT SINGLE QUOTATION MARK
                    break;
                case '\u201a':
                    escapeChars( "8218", m_buffer ); // -- SINGLE LOW-9 QUOTATION MARK
                    break;
                case '\u201c':
                    escapeChars( "8220", m_buffer ); // -- LEFT DOUBLE QUOTATION MARK
                    break;
                case '\u201d':
                    escapeChars( "8221", m_buffer ); // -- RIGHT DOUBLE QUOTATION MARK
                    break;
                case '\u201e':
                    escapeChars( "8222", m_buffer ); // -- DOUBLE LOW-9 QUOTATION MARK
                    break;
                case '\u2020':
                    escapeChars( "8224", m_buffer ); // -- DAGGER
                    break;
                case '\u2021':
                    escapeChars( "8225", m_buffer ); // -- DOUBLE DAGGER
                    break;
                case '\u2022':
                    escapeChars( "8226", m_buffer ); // -- BULLET, U+2022 ISOpub
                    break;
                case '\u2026':
                    escapeChars( "8230", m_buffer ); // -- HORIZONTAL ELLIPSIS
                    break;
                case '\u2039':
                    escapeChars( "8249", m_buffer ); // -- SINGLE LEFT-POINTING ANGLE QUOTATION
                    // MARK
                    break;
                case '\u203a':
                    escapeChars( "8250", m_buffer ); // -- SINGLE RIGHT-POINTING ANGLE QUOTATION
                    // MARK,
                    break;
                case '\u2122':
                    escapeChars( "8482", m_buffer ); // -- TRADE MARK SIGN, U+2122 ISOnum
                    break;
                case '"':
                    escapeChars( "34", m_buffer ); // -- QUOTATION MARK, U+0022 ISOnum
                    break;
                // The default branch copies every char below 256 unchanged, so these Latin-1 cases
                // are what turn such chars into references. Here the number equals the code point,
                // so 'é' becomes &#233;.
                case '¡':
                    escapeChars( "161", m_buffer ); // -- INVERTED EXCLAMATION MARK, U+00A1 ISOnum
                    break;
                case '¢':
                    escapeChars( "162", m_buffer ); // -- CENT SIGN, U+00A2 ISOnum
                    break;
                case '£':
                    escapeChars( "163", m_buffer ); // -- POUND SIGN, U+00A3 ISOnum
                    break;
                case '¤':
                    escapeChars( "164", m_buffer ); // -- CURRENCY SIGN, U+00A4 ISOnum
                    break;
                case '¥':
                    escapeChars( "165", m_buffer ); // -- YEN SIGN, U+00A5 ISOnum
                    break;
                case '¦':
                    escapeChars( "166", m_buffer ); // -- BROKEN BAR, U+00A6 ISOnum
                    break;
                case '§':
                    escapeChars( "167", m_buffer ); // -- SECTION SIGN, U+00A7 ISOnum
                    break;
                case '¨':
                    escapeChars( "168", m_buffer ); // -- DIAERESIS, U+00A8 ISOdia
                    break;
                case '©':
                    escapeChars( "169", m_buffer ); // -- COPYRIGHT SIGN, U+00A9 ISOnum
                    break;
                case 'ª':
                    escapeChars( "170", m_buffer ); // -- FEMININE ORDINAL INDICATOR, U+00AA
                    // ISOnum
                    break;
                case '«':
                    escapeChars( "171", m_buffer ); // -- LEFT-POINTING DOUBLE ANGLE QUOTATION
                    // MARK
                    // = left pointing guillemet, U+00AB ISOnum
                    break;
                case '¬':
                    escapeChars( "172", m_buffer ); // -- NOT SIGN, U+00AC ISOnum
                    break;
                case '\u00ad':
                    escapeChars( "173", m_buffer ); // -- SOFT HYPHEN, U+00AD ISOnum
                    break;
                case '®':
                    escapeChars( "174", m_buffer ); // -- REGISTERED SIGN, U+00AE ISOnum
                    break;
                case '¯':
                    escapeChars( "175", m_buffer ); // -- MACRON, U+00AF ISOdia
                    break;
                case '°':
                    escapeChars( "176", m_buffer ); // -- DEGREE SIGN, U+00B0 ISOnum
                    break;

                case '±':
                    escapeChars( "177", m_buffer ); // -- PLUS-MINUS SIGN, U+00B1 ISOnum
                    break;
                case '²':
                    escapeChars( "178", m_buffer ); // -- SUPERSCRIPT TWO, U+00B2 ISOnum
                    break;
                case '³':
                    escapeChars( "179", m_buffer ); // -- SUPERSCRIPT THREE, U+00B3 ISOnum
                    break;
                case '´':
                    escapeChars( "180", m_buffer ); // -- ACUTE ACCENT, U+00B4 ISOdia
                    break;
                case 'µ':
                    escapeChars( "181", m_buffer ); // -- MICRO SIGN, U+00B5 ISOnum
                    break;
                case '¶':
                    escapeChars( "182", m_buffer ); // -- PILCROW SIGN = PARAGRAPH SIGN, U+00B6
                    // ISOnum
                    break;
                case '·':
                    escapeChars( "183", m_buffer ); // -- MIDDLE DOT = GEORGIAN COMMA = Greek
                    // middle dot, U+00B7 ISOnum
                    break;
                case '¸':
                    escapeChars( "184", m_buffer ); // -- CEDILLA, U+00B8 ISOdia
                    break;
                case '¹':
                    escapeChars( "185", m_buffer ); // -- SUPERSCRIPT ONE, U+00B9 ISOnum
                    break;
                case 'º':
                    escapeChars( "186", m_buffer ); // -- MASCULINE ORDINAL INDICATOR, U+00BA
                    // ISOnum
                    break;
                case '»':
                    escapeChars( "187", m_buffer ); // -- RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
                    // = right pointing guillemet, U+00BB ISOnum
                    break;
                case '¼':
                    escapeChars( "188", m_buffer ); // -- VULGAR FRACTION ONE QUARTER =
                    // fraction one quarter,
                    // U+00BC ISOnum
                    break;
                case '½':
                    escapeChars( "189", m_buffer ); // -- VULGAR FRACTION ONE HALF = fraction one
                    // half,
                    // U+00BD ISOnum
                    break;
                case '¾':
                    escapeChars( "190", m_buffer ); // -- VULGAR FRACTION THREE QUARTERS = fraction
                    // three quarters, U+00BE ISOnum
                    break;
                case '¿':
                    escapeChars( "191", m_buffer ); // -- INVERTED QUESTION MARK = turned question
                    // mark,
                    // U+00BF ISOnum
                    break;
                case 'À':
                    escapeChars( "192", m_buffer ); // -- LATIN CAPITAL LETTER A WITH GRAVE =
                    // Latin capital
                    // letter A grave,
                    // U+00C0 ISOlat1
                    break;
                case 'Á':
                    escapeChars( "193", m_buffer ); // -- LATIN CAPITAL LETTER A WITH ACUTE,
                    // U+00C1 ISOlat1
                    break;
                case 'Â':
                    escapeChars( "194", m_buffer ); // -- LATIN CAPITAL LETTER A WITH CIRCUMFLEX,
                    // U+00C2 ISOlat1
                    break;
                case 'Ã':
                    escapeChars( "195", m_buffer ); // -- LATIN CAPITAL LETTER A WITH TILDE,
                    // U+00C3 ISOlat1
                    break;
                case 'Ä':
                    escapeChars( "196", m_buffer ); // -- LATIN CAPITAL LETTER A WITH DIAERESIS,
                    // U+00C4 ISOlat1
                    break;
                case 'Å':
                    escapeChars( "197", m_buffer ); // -- LATIN CAPITAL LETTER A WITH RING ABOVE =
                    // LATIN
                    // CAPITAL LETTER A RING, U+00C5 ISOlat1
                    break;
                case 'Æ':
                    escapeChars( "198", m_buffer ); // -- LATIN CAPITAL LETTER AE =
                    // LATIN CAPITAL LIGATURE AE,
                    // U+00C6 ISOlat1
                    break;
                case 'Ç':
                    escapeChars( "199", m_buffer ); // -- LATIN CAPITAL LETTER C WITH CEDILLA,
                    // U+00C7
                    // ISOlat1
                    break;
                case 'È':
                    escapeChars( "200", m_buffer ); // -- LATIN CAPITAL LETTER E WITH GRAVE,
                    // U+00C8 ISOlat1
                    break;
                case 'É':
                    escapeChars( "201", m_buffer ); // -- LATIN CAPITAL LETTER E WITH ACUTE,
                    // U+00C9 ISOlat1
                    break;
                case 'Ê':
                    escapeChars( "202", m_buffer ); // -- LATIN CAPITAL LETTER E WITH CIRCUMFLEX,
                    // U+00CA ISOlat1
                    break;
                case 'Ë':
                    escapeChars( "203", m_buffer ); // -- LATIN CAPITAL LETTER E WITH DIAERESIS,
                    // U+00CB ISOlat1
                    break;
                case 'Ì':
                    escapeChars( "204", m_buffer ); // -- LATIN CAPITAL LETTER I WITH GRAVE,
                    // U+00CC ISOlat1
                    break;
                case 'Í':
                    escapeChars( "205", m_buffer ); // -- LATIN CAPITAL LETTER I WITH ACUTE,
                    // U+00CD ISOlat1
                    break;
                case 'Î':
                    escapeChars( "206", m_buffer ); // -- LATIN CAPITAL LETTER I WITH CIRCUMFLEX,
                    // U+00CE ISOlat1
                    break;
                case 'Ï':
                    escapeChars( "207", m_buffer ); // -- LATIN CAPITAL LETTER I WITH DIAERESIS,
                    // U+00CF
                    // ISOlat1
                    break;
                case 'Ð':
                    escapeChars( "208", m_buffer ); // -- LATIN CAPITAL LETTER ETH, U+00D0 ISOlat1
                    break;
                case 'Ñ':
                    escapeChars( "209", m_buffer ); // -- LATIN CAPITAL LETTER N WITH TILDE,
                    // U+00D1 ISOlat1
                    break;
                case 'Ò':
                    escapeChars( "210", m_buffer ); // -- LATIN CAPITAL LETTER O WITH GRAVE,
                    // U+00D2 ISOlat1
                    break;
                case 'Ó':
                    escapeChars( "211", m_buffer ); // -- LATIN CAPITAL LETTER O WITH ACUTE,
                    // U+00D3 ISOlat1
                    break;
                case 'Ô':
                    escapeChars( "212", m_buffer ); // -- LATIN CAPITAL LETTER O WITH CIRCUMFLEX,
                    // U+00D4 ISOlat1
                    break;
                case 'Õ':
                    escapeChars( "213", m_buffer ); // -- LATIN CAPITAL LETTER O WITH TILDE,
                    // U+00D5 ISOlat1
                    break;
                case 'Ö':
                    escapeChars( "214", m_buffer ); // -- LATIN CAPITAL LETTER O WITH DIAERESIS,
                    // U+00D6 ISOlat1
                    break;
                case '×':
                    escapeChars( "215", m_buffer ); // -- MULTIPLICATION SIGN, U+00D7 ISOnum
                    break;
                case 'Ø':
                    escapeChars( "216", m_buffer ); // -- LATIN CAPITAL LETTER O WITH STROKE =
                    // LATIN
                    // CAPITAL LETTER O SLASH, U+00D8 ISOlat1
                    break;
                case 'Ù':
                    escapeChars( "217", m_buffer ); // -- LATIN CAPITAL LETTER U WITH GRAVE,
                    // U+00D9 ISOlat1
                    break;
                case 'Ú':
                    escapeChars( "218", m_buffer ); // -- LATIN CAPITAL LETTER U WITH ACUTE,
                    // U+00DA ISOlat1
                    break;
                case 'Û':
                    escapeChars( "219", m_buffer ); // -- LATIN CAPITAL LETTER U WITH CIRCUMFLEX,
                    // U+00DB ISOlat1
                    break;
                case 'Ü':
                    escapeChars( "220", m_buffer ); // -- LATIN CAPITAL LETTER U WITH DIAERESIS,
                    // U+00DC ISOlat1
                    break;
                case 'Ý':
                    escapeChars( "221", m_buffer ); // -- LATIN CAPITAL LETTER Y WITH ACUTE,
                    // U+00DD ISOlat1
                    break;
                case 'Þ':
                    escapeChars( "222", m_buffer ); // -- LATIN CAPITAL LETTER THORN, U+00DE ISOlat1
                    break;
                case 'ß':
                    escapeChars( "223", m_buffer ); // -- LATIN SMALL LETTER SHARP S = ess-zed,
                    // U+00DF
                    // ISOlat1
                    break;
                case 'à':
                    escapeChars( "224", m_buffer ); // -- LATIN SMALL LETTER A WITH GRAVE = Latin
                    // small letter a grave,
                    // U+00E0 ISOlat1
                    break;
                case 'á':
                    escapeChars( "225", m_buffer ); // -- LATIN SMALL LETTER A WITH ACUTE,
                    // U+00E1 ISOlat1
                    break;
                case 'â':
                    escapeChars( "226", m_buffer ); // -- LATIN SMALL LETTER A WITH CIRCUMFLEX,
                    // U+00E2 ISOlat1
                    break;
                case 'ã':
                    escapeChars( "227", m_buffer ); // -- LATIN SMALL LETTER A WITH TILDE,
                    // U+00E3 ISOlat1
                    break;
                case 'ä':
                    escapeChars( "228", m_buffer ); // -- LATIN SMALL LETTER A WITH DIAERESIS,
                    // U+00E4 ISOlat1
                    break;
                case 'å':
                    escapeChars( "229", m_buffer ); // -- LATIN SMALL LETTER A WITH RING ABOVE =
                    // LATIN
                    // SMALL LETTER A RING, U+00E5 ISOlat1
                    break;
                case 'æ':
                    escapeChars( "230", m_buffer ); // -- LATIN SMALL LETTER AE =
                    // LATIN SMALL LIGATURE ae, U+00E6 ISOlat1
                    break;
                case 'ç':
                    escapeChars( "231", m_buffer ); // -- LATIN SMALL LETTER C WITH CEDILLA,
                    // U+00E7
                    // ISOlat1
                    break;
                case 'è':
                    escapeChars( "232", m_buffer ); // -- LATIN SMALL LETTER E WITH GRAVE,
                    // U+00E8 ISOlat1
                    break;
                case 'é':
                    escapeChars( "233", m_buffer ); // -- LATIN SMALL LETTER E WITH ACUTE,
                    // U+00E9 ISOlat1
                    break;
                case 'ê':
                    escapeChars( "234", m_buffer ); // -- LATIN SMALL LETTER E WITH CIRCUMFLEX,
                    // U+00EA ISOlat1
                    break;
                case 'ë':
                    escapeChars( "235", m_buffer ); // -- LATIN SMALL LETTER E WITH DIAERESIS,
                    // U+00EB ISOlat1
                    break;
                case 'ì':
                    escapeChars( "236", m_buffer ); // -- LATIN SMALL LETTER I WITH GRAVE,
                    // U+00EC ISOlat1
                    break;
                case 'í':
                    escapeChars( "237", m_buffer ); // -- LATIN SMALL LETTER I WITH ACUTE,
                    // U+00ED ISOlat1
                    break;
                case 'î':
                    escapeChars( "238", m_buffer ); // -- LATIN SMALL LETTER I WITH CIRCUMFLEX,
                    // U+00EE ISOlat1
                    break;
                case 'ï':
                    escapeChars( "239", m_buffer ); // -- LATIN SMALL LETTER I WITH DIAERESIS,
                    // U+00EF ISOlat1
                    break;
                case 'ð':
                    escapeChars( "240", m_buffer ); // -- LATIN SMALL LETTER ETH, U+00F0 ISOlat1
                    break;
                case 'ñ':
                    escapeChars( "241", m_buffer ); // -- LATIN SMALL LETTER N WITH TILDE,
                    // U+00F1 ISOlat1
                    break;
                case 'ò':
                    escapeChars( "242", m_buffer ); // -- LATIN SMALL LETTER O WITH GRAVE,
                    // U+00F2 ISOlat1
                    break;
                case 'ó':
                    escapeChars( "243", m_buffer ); // -- LATIN SMALL LETTER O WITH ACUTE,
                    // U+00F3 ISOlat1
                    break;
                case 'ô':
                    escapeChars( "244", m_buffer ); // -- LATIN SMALL LETTER O WITH CIRCUMFLEX,
                    // U+00F4 ISOlat1
                    break;
                case 'õ':
                    escapeChars( "245", m_buffer ); // -- LATIN SMALL LETTER O WITH TILDE,
                    // U+00F5 ISOlat1
                    break;
                case 'ö':
                    escapeChars( "246", m_buffer ); // -- LATIN SMALL LETTER O WITH DIAERESIS,
                    // U+00F6 ISOlat1
                    break;
                case '÷':
                    escapeChars( "247", m_buffer ); // -- DIVISION SIGN, U+00F7 ISOnum
                    break;
                case 'ø':
                    escapeChars( "248", m_buffer ); // -- LATIN SMALL LETTER O WITH STROKE =
                    // LATIN
                    // SMALL LETTER O SLASH, U+00F8 ISOlat1
                    break;
                case 'ù':
                    escapeChars( "249", m_buffer ); // -- LATIN SMALL LETTER U WITH GRAVE,
                    // U+00F9 ISOlat1
                    break;
                case 'ú':

                    escapeChars( "250", m_buffer ); // -- LATIN SMALL LETTER U WITH ACUTE,
                    // U+00FA ISOlat1
                    break;
                case 'û':
                    escapeChars( "251", m_buffer ); // -- LATIN SMALL LETTER U WITH CIRCUMFLEX,
                    // U+00FB ISOlat1
                    break;
                case 'ü':
                    escapeChars( "252", m_buffer ); // -- LATIN SMALL LETTER U WITH DIAERESIS,
                    // U+00FC ISOlat1
                    break;
                case 'ý':
                    escapeChars( "253", m_buffer ); // -- LATIN SMALL LETTER Y WITH ACUTE,
                    // U+00FD ISOlat1
                    break;
                case 'þ':
                    escapeChars( "254", m_buffer ); // -- LATIN SMALL LETTER THORN, U+00FE ISOlat1
                    break;
                case 'ÿ':
                    escapeChars( "255", m_buffer ); // -- LATIN SMALL LETTER Y WITH DIAERESIS,
                    // U+00FF ISOlat1
                    break;
                default:
                    // Any other char from 256 up becomes a decimal reference to its UTF-16 code
                    // unit, so U+0100 gives &#256;. A character outside the BMP arrives as two
                    // surrogates and is written as two references, so U+1F600 becomes
                    // &#55357;&#56832;.
                    if ( chars[ i ] >= 256 )
                    {
                        String tmp = String.valueOf( (int) chars[ i ] );
                        escapeChars( tmp, m_buffer );
                    }
                    else
                    {

                        // Unlisted chars below 256 are appended as they are, including control
                        // chars and U+0080 to U+00A0.
                        m_buffer.append( chars[ i ] );
                    }
                    break;
            }
        }

    }

    /**
     * This builds a decimal character reference, so "233" becomes &#233;.
     */
    private static void escapeChars( String str, StringBuffer buf )
    {

        buf.append( "&#" );
        buf.append( str );
        buf.append( ';' );
    }

    /**
     * This discards everything written so far, header included, then rewrites the header if it is
     * enabled. The new buffer is sized to the running average without the extra quarter used at
     * construction.
     */
    public void clear()
    {
        m_buffer = new StringBuffer( m_iCurrentSize );
        if ( m_bHeader )
        {
            writeXMLHeader();
        }
    }

}
