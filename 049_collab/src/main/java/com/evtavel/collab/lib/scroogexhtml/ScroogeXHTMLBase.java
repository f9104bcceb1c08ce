package com.evtavel.collab.lib.scroogexhtml;

import com.evtavel.collab.lib.scroogexhtml.dom.ScroogeXHTMLDocText;
import com.evtavel.collab.lib.scroogexhtml.events.AfterTextConversionListener;
import com.evtavel.collab.lib.scroogexhtml.events.BeforeTextConversionListener;
import com.evtavel.collab.lib.scroogexhtml.events.DebugInterface;
import com.evtavel.collab.lib.scroogexhtml.events.DefaultDebugger;
import com.evtavel.collab.lib.scroogexhtml.events.DefaultLogger;
import com.evtavel.collab.lib.scroogexhtml.events.EmptyDebugger;
import com.evtavel.collab.lib.scroogexhtml.events.EmptyLogger;
import com.evtavel.collab.lib.scroogexhtml.events.HyperlinkListener;
import com.evtavel.collab.lib.scroogexhtml.events.LogInterface;
import com.evtavel.collab.lib.scroogexhtml.events.LogListener;
import com.evtavel.collab.lib.scroogexhtml.events.ProgressListener;
import com.evtavel.collab.lib.scroogexhtml.rtf.RTFKeywords;
import com.evtavel.collab.lib.scroogexhtml.translator.HTML401Strict;
import com.evtavel.collab.lib.scroogexhtml.translator.HTML401Transitional;
import com.evtavel.collab.lib.scroogexhtml.translator.Translator;
import com.evtavel.collab.lib.scroogexhtml.translator.W3CDocument;
import com.evtavel.collab.lib.scroogexhtml.translator.XHTML10Strict;
import com.evtavel.collab.lib.scroogexhtml.translator.XHTML10Transitional;
import com.evtavel.collab.lib.scroogexhtml.translator.XHTMLBasic10;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Properties;
import java.util.Vector;

/**
 * The superclass of all concrete ScroogeXHTML classes.
 *
 * <p>
 * It holds the switches and data fields that control a conversion from the
 * Rich Text Format into HTML or XHTML. They can be changed before the
 * actual conversion is performed.
 * </p>
 */

public abstract class ScroogeXHTMLBase
{
  //-------------------------------------------------------------------------
  // Class variables

  /**
   * The URL of the vendor's web page.
   */
  protected static final String BETABEANS_URL   = "http://www.componentvendor.example";
  /**
   * The default content type.
   */
  protected static final String CONTENT_TYPE    = "text/html; charset=UTF-8";
  /**
   * The RGB representation of the default font colour: black.
   */
  protected static final String DEFAULT_FONT_COLOR = "#000000";
  /**
   * The default font that is used as a document's 'base' font.
   */
  protected static final String DEFAULT_FONT_NAME  = "Times,serif";
  /**
   * The default font size of the base font.
   */
  protected static final int DEFAULT_FONT_SIZE     = 12;
  /**
   * The XHTML entity of a non-breaking space.
   */
  protected static final String NBSP_TAG = "&nbsp;";
  /**
   * The name that identifies this class.
   */
  protected static final String SCROOGEXHTML_NAME = "ScroogeXHTML for the Java(tm) platform";
  /**
   * The version of this class.
   */
  protected static final String SCROOGEXHTML_VERSION = "2.6";
  /**
   * The XML declaration.
   */
  protected static final String XML_DECLARATION = "<?xml version=\"1.0\"?>";
  //-------------------------------------------------------------------------
  // Instance variables

  /**
   * Just a collection point to access any number of constants.
   */
  private static ConstantCollector constants;
  /**
   * If set to <code>true</code>, an ongoing conversion aborts.
   */
  private boolean abortConversion = false;
  /**
   * If set to <code>true</code>, the whole outer HTML element is added to
   * text conversion events. The default value is <code>false</code>.
   */
  private boolean addOuterHTML = false;
  /**
   * The listeners to be informed after a section of text has been
   * converted to XHTML.
   */
  private Vector afterTextConversionListeners = new Vector();
  /**
   * The listeners to be informed before a section of text is converted
   * to XHTML.
   */
  private Vector beforeTextConversionListeners = new Vector();
  /**
   * If set to <code>true</code>, empty paragraphs are converted.
   * The default value is <code>false</code>.
   *
   * @see #getEmptyParagraph()
   */
  private boolean convertEmptyParagraphs = false;
  /**
   * If <code>false</code>, the colour of the background of a text element
   * is not converted to XHTML. The default value is <code>true</code>.
   *
   * @see #setConvertFontBGColor(boolean)
   * @see #getConvertFontBGColor
   */
  private boolean convertFontBGColor = true;
  /**
   * If <code>false</code>, the colour of a text element is not converted to
   * XHTML. The default value is <code>true</code>.
   *
   * @see #setConvertFontColor(boolean)
   * @see #getConvertFontColor
   */
  private boolean convertFontColor = true;
  /**
   * If set to <code>true</code>, the highlight colour of a text element is
   * converted. The default value is <code>true</code>.
   *
   * @see #setConvertFontHLColor(boolean)
   * @see #getConvertFontHLColor
   */
  private boolean convertFontHLColor = true;
  /**
   * If <code>false</code>, the font name of a text element is not converted
   * to XHTML. The default value is <code>true</code>.
   *
   * @see #setConvertFontName(boolean)
   * @see #getConvertFontName
   */
  private boolean convertFontName = true;
  /**
   * If <code>false</code>, the size of a text element is not converted to
   * HTML. The default value is <code>true</code>.
   *
   * @see #setConvertFontSize(boolean)
   * @see #getConvertFontSize
   */
  private boolean convertFontSize   = true;
  /**
   * If <code>false</code>, the font style of a text element is not converted
   * to HTML. The default value is <code>true</code>.
   *
   * @see #setConvertFontStyle(boolean)
   * @see #getConvertFontStyle
   */
  private boolean convertFontStyle   = true;
  /**
   * If set to <code>true</code>, hyperlinks are converted.
   * The default value is <code>false</code>.
   *
   * @see #setConvertHyperlinks
   * @see #getConvertHyperlinks
   */
  private boolean convertHyperlinks = false;
  /**
   * If set to <code>true</code>, spaces are converted into non-breaking
   * spaces. The default value is <code>false</code>.
   *
   * @see #setConvertSpaces
   * @see #getConvertSpaces
   */
  private boolean convertSpaces    = false;
  /**
   * The numeric Id of the current font's character set.
   */
  private int curFontCSet          = 0;
  /**
   * A StringBuffer that describes the name of the current font.
   */
  private StringBuffer curFontName = new StringBuffer();
  /**
   * The current font number.
   */
  private int curFontNr            = 0;
  /**
   * A short string that describes the current font's type.
   */
  private String curFontType       = "";
  /**
   * A reference to the debugging class.
   */
  private DebugInterface debugger = new EmptyDebugger();
  /**
   * The default font colour.
   * The default value is black (<code>#000000</code>).
   *
   * @see #setDefaultFontColor(String)
   * @see #getDefaultFontColor
   */
  private String defaultFontColor = DEFAULT_FONT_COLOR;
  /**
   * The default font name.
   * The default value is <code>Times,serif</code>.
   *
   * @see #setDefaultFontName(String)
   * @see #getDefaultFontName
   */
  private String defaultFontName = DEFAULT_FONT_NAME;
  /**
   * The number of the default font.
   */
  private int     defaultFontNr   = 0;
  /**
   * The default font size in points.
   * The default value is <code>12</code>.
   *
   * @see #setDefaultFontSize(int)
   * @see #getDefaultFontSize
   */
  private int defaultFontSize = DEFAULT_FONT_SIZE;
  /**
   * The document type declaration of the output document.
   * The default value is XHTML 1.0 Strict.
   *
   * @see Translator
   * @see #setDocType
   * @see #getDocType
   */
  private String docType = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">";
  /**
   * The &lt;title&gt; element's contents.
   *
   * @see #setDocumentTitle(String)
   * @see #getDocumentTitle
   */
  private String documentTitle = "Untitled document";
  /**
   * The contents of the &lt;head&gt; element. The transformation does not
   * check these contents.
   *
   * @see #setHeadTags(String)
   * @see #getHeadTags
   */
  private String headTags = "";
  /**
   * The listeners to be informed about hyperlinks.
   *
   * @see #addHyperlinkListener
   * @see #removeHyperlinkListener
   */
  private Vector hyperlinkListeners = new Vector();
  /**
   * If set to <code>true</code>, the default font style is included.
   * The default value is <code>false</code>.
   *
   * @see #setIncludeDefaultFontStyle
   * @see #getIncludeDefaultFontStyle
   */
  private boolean includeDefaultFontStyle = false;
  /**
   * If set to <code>true</code>, a document type declaration is included.
   * The default value is <code>false</code>.
   *
   * @see #setIncludeDocType
   * @see #getIncludeDocType
   */
  private boolean includeDocType = false;
  /**
   * If set to <code>true</code>, the XML declaration is included.
   * The default value is <code>true</code>.
   *
   * @see #setIncludeXMLDeclaration(boolean)
   * @see #getIncludeXMLDeclaration
   */
  private boolean includeXMLDeclaration = true;
  /**
   * The most detailed log level that shall trigger a log event.
   * The default value is <code>1</code>.
   *
   * @see #setLogLevel
   * @see #getLogLevel
   */
  private short   logLevel          = 1;
  /**
   * A vector with all {@link LogListener}s that have been added.
   *
   * @see #addLogListener
   * @see #removeLogListener
   */
  private Vector  logListeners      = new Vector();
  /**
   * The logger in use.
   */
  private LogInterface logger = new EmptyLogger(this);
  /**
   * If set to <code>false</code>, no messages are logged.
   * The default value is <code>false</code>.
   *
   * @see #setLoggingEnabled
   * @see #isLoggingEnabled
   */
  private boolean loggingEnabled    = false;
  /**
   * The original author of the input RTF.
   * The default value is an empty string.
   *
   * @see #setMetaAuthor
   * @see #getMetaAuthor
   */
  private String metaAuthor = "";
  /**
   * The content type.
   * The default value is <code>text/html; charset=UTF-8</code>.
   *
   * @see #setMetaContentType
   * @see #getMetaContentType
   */
  private String metaContentType = CONTENT_TYPE;
  /**
   * The date of the input RTF.
   * The default value is an empty string.
   *
   * @see #setMetaDate(String)
   * @see #getMetaDate
   */
  private String metaDate = "";
  /**
   * If set to <code>true</code>, the current date is used as meta date.
   */
  private boolean metaDateAuto = false;
  /**
   * The description of the input RTF.
   * The default value is an empty string.
   *
   * @see #setMetaDescription
   * @see #getMetaDescription
   */
  private String metaDescription = "";
  /**
   * If set to <code>true</code>, a generator meta tag is included.
   * The default value is <code>false</code>.
   *
   * @see #setMetaGenerator
   * @see #getMetaGenerator
   */
  private boolean metaGenerator = false;
  /**
   * The keywords of the input RTF.
   *
   * @see #setMetaKeywords(String)
   * @see #getMetaKeywords
   */
  private String metaKeywords = "";
  /**
   * Additional &lt;meta&gt; tags.
   *
   * @see #setMetaTags
   * @see #getMetaTags
   */
  private String metaTags = "";
  /**
   * This is null until setParser is called, and getParser returns null before then.
   */
  private RTFKeywords parser;
  /**
   * A vector with all {@link ProgressListener}s that have been added.
   *
   * @see #addProgressListener
   * @see #removeProgressListener
   */
  private Vector progressListeners = new Vector();
  /**
   * This is null until setReader is called, and getReader returns null before then.
   */
  private ScroogeXHTMLReader reader;
  /**
   * The default table is only a fallback layer. getProperty finds Arial, Courier, Symbol and
   * Times, but keys() or entrySet() on this table list only entries set on it directly. Replacing
   * the table through setReplaceFonts drops this layer unless the new table carries it.
   */
  private Properties replaceFonts = new Properties(getDefaultReplaceFonts());
  private String styleSheetInclude = "";
  /**
   * The URL to a style sheet file.
   *
   * @see #setStyleSheetLink(String)
   * @see #getStyleSheetLink
   */
  private String styleSheetLink = "";
  /**
   * The style attribute values, keyed by tag name.
   *
   * @see #setTagStyle(String,String)
   * @see #getTagStyle
   * @see #getTagStyleParam
   */
  private Properties tagStyles = new Properties();
  /**
   * The class attribute values, keyed by tag name.
   *
   * @see #setTagClass(String,String)
   * @see #getTagClass
   */
  private Properties tagClasses = new Properties();
   /**
   * The translator to be used for this instance. By default, an XHTML 1.0 Strict
   * is set. This variable may never be null; if it is, a {@link NullPointerException}
   * will occur later on.
   * <p>
   * <b>There is no direct way to check for a translator's validity.</b>
   * </p>
    *
   * @see #setTranslator(Translator)
   * @see #getTranslator
   */
  private Translator translator = new XHTML10Strict();
  /**
   * This is null until setWriter is called, and getWriter returns null before then.
   */
  private ScroogeXHTMLWriter writer;

  /**
   * An internal count variable to provide individual but unique identifiers to
   * the <code>src</code> attribute of <code>img</code> elements.
   *
   */
   private int iRenderingPosition = 0;


  //=========================================================================
  // Constructor

  public ScroogeXHTMLBase()
  {
  }

  //-------------------------------------------------------------------------
  // Static methods

  /**
   * Returns the String {@link ScroogeXHTMLBase#SCROOGEXHTML_NAME} and
   * {@link ScroogeXHTMLBase#SCROOGEXHTML_VERSION} in a compiled format.
   */

  public static final String nameAndVersion()
  {
    // This yields "ScroogeXHTML for the Java(tm) platform 2.6".
    return SCROOGEXHTML_NAME+" "+SCROOGEXHTML_VERSION;
  }

  //-------------------------------------------------------------------------
  // JavaBeans methods

  /**
   * If set to <code>true</code>, an ongoing conversion aborts.
   */

  public void setAbortConversion(boolean newValue)
  {
    abortConversion = newValue;
  }

  /**
   * If set to <code>true</code>, the whole outer HTML element is added to
   * text conversion events. The default value is <code>false</code>.
   */

  public void setAddOuterHTML(boolean newValue)
  {
    addOuterHTML = newValue;
  }

  /**
   * If set to <code>true</code>, empty paragraphs are converted.
   * The default value is <code>false</code>.
   *
   * @see #getEmptyParagraph()
   */

  public void setConvertEmptyParagraphs(boolean newValue)
  {
    convertEmptyParagraphs = newValue;
  }

  /**
   * If <code>false</code>, the background colour of a text element is
   * not converted to XHTML. The default value is <code>true</code>.
   *
   * @see #getConvertFontBGColor()
   */

  public void setConvertFontBGColor(boolean newValue)
  {
    convertFontBGColor = newValue;
  }

  /**
   * If <code>false</code>, the colour of a text element is not converted
   * to XHTML. The default value is <code>true</code>.
   *
   * @see #getConvertFontColor()
   */

  public void setConvertFontColor(boolean newValue)
  {
    convertFontColor = newValue;
  }

  /**
   * If set to <code>true</code>, the highlight colour of a text element is
   * converted. The default value is <code>true</code>.
   *
   * @see #getConvertFontHLColor()
   */

  public void setConvertFontHLColor(boolean newValue)
  {
    convertFontHLColor = newValue;
  }

  /**
   * If <code>false</code>, the font name of a text element is not converted
   * to XHTML. The default value is <code>true</code>.
   *
   * @see #getConvertFontName()
   */

  public void setConvertFontName(boolean newValue)
  {
    convertFontName = newValue;
  }

  /**
   * If <code>false</code>, the size of a text element is not converted to
   * HTML. The default value is <code>true</code>.
   *
   * @see #getConvertFontSize()
   */

  public void setConvertFontSize(boolean newValue)
  {
    convertFontSize = newValue;
  }

  /**
   * If <code>false</code>, the font style of a text element is not converted
   * to HTML. The default value is <code>true</code>.
   *
   * @see #getConvertFontStyle()
   */

  public void setConvertFontStyle(boolean newValue)
  {
    convertFontStyle = newValue;
  }

  /**
   * If set to <code>true</code>, hyperlinks are converted.
   * The default value is <code>false</code>.
   *
   * @see #getConvertHyperlinks()
   */

  public void setConvertHyperlinks(boolean newValue)
  {
    convertHyperlinks = newValue;
  }

  /**
   * If set to <code>true</code>, spaces are converted into non-breaking
   * spaces. The default value is <code>false</code>.
   *
   * @see #getConvertSpaces()
   */

  public void setConvertSpaces(boolean newValue)
  {
    convertSpaces = newValue;
  }

  /**
   * Sets the debug mode for this transformer.
   * Enabling it installs a new {@link DefaultDebugger}, disabling it a new
   * {@link EmptyDebugger}.
   * By default, debugging is turned off.
   *
   * @see DebugInterface
   * @see #isDebugMode
   */

  public void setDebugMode(boolean newValue)
  {
    // A new debugger is created on every call, even when the mode does not change, so anything the
    // old one gathered is lost. After this method the debugger is never null, which debug and
    // isDebugMode rely on.
    if (newValue)
      debugger = new DefaultDebugger();
    else
      debugger = new EmptyDebugger();

    // The flag is passed to the new instance as well, because isDebugMode reads it from the
    // debugger, not from a field here.
    debugger.setDebugMode(newValue);
  }

  /**
   * The default font colour.
   * The default value is black (<code>#000000</code>).
   *
   * @see #getDefaultFontColor()
   */

  public void setDefaultFontColor(String newValue)
  {
    // The value is not checked. A null colour makes getDefaultFontStyleDefinition throw, and ""
    // leaves the colour rule out.
    defaultFontColor = newValue;
  }

  /**
   * The default font name.
   * The default value is <code>Times,serif</code>.
   *
   * @see #getDefaultFontName()
   */

  public void setDefaultFontName(String newValue)
  {
    // The value is not checked. A null name makes getDefaultFontStyleDefinition throw, and ""
    // leaves font-family out.
    defaultFontName = newValue;
  }

  /**
   * The default font size (unit: Pt).
   * The default value is <code>12</code>.
   *
   * @see #getDefaultFontSize()
   */

  public void setDefaultFontSize(int newValue)
  {
    // Zero leaves font-size out of the default style definition. Any other value, negative
    // included, is written in pt.
    defaultFontSize = newValue;
  }

  /**
   * Sets the document type declaration. A known W3C document type also
   * selects the matching translator; any other value keeps the current one.
   * The default value is XHTML 1.0 Strict.
   *
   * @see #getDocType()
   */

  public void setDocType(String newValue)
  {
    // The field is assigned before the comparisons, so a null argument is stored and then equals
    // throws NullPointerException. Matching is exact: any difference in case, spacing or quoting
    // falls through every branch and keeps the previous translator. docType and translator can
    // then describe different document types.
    this.docType = newValue;

    if (this.docType.equals("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"))
      translator = new XHTML10Strict();
    else if (this.docType.equals("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"))
      translator = new XHTML10Transitional();
    else if (this.docType.equals("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML Basic 1.0//EN\" \"http://www.w3.org/TR/xhtml-basic/xhtml-basic10.dtd\">"))
      translator = new XHTMLBasic10();
    else if (this.docType.equals("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">"))
      translator = new HTML401Strict();
    else if (this.docType.equals("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">"))
      translator = new HTML401Transitional();
  }

  /**
   * The title of the document to be written in the <code>title</code> tag.
   * The default value is "Untitled document".
   *
   * @see #getDocumentTitle()
   */

  public void setDocumentTitle(String newValue)
  {
    documentTitle = newValue;
  }

  /**
   * The contents of the <code>head</code> tag the caller wants to include in
   * the output. This value is not checked in any way.
   * The default value is an empty string.
   *
   * @see #getHeadTags()
   */

  public void setHeadTags(String newValue)
  {
    headTags = newValue;
  }

 /**
  * If set to <code>true</code>, the default font style is included.
  * The default value is <code>false</code>.
  *
  * @see #getIncludeDefaultFontStyle
  */

  public void setIncludeDefaultFontStyle(boolean newValue)
  {
    includeDefaultFontStyle = newValue;
  }

  /**
   * If <code>true</code>, the returned document will include the
   * document type declaration given by the property 'DocType' of this class.
   * The default value is <code>false</code>.
   *
   * @see #setDocType
   * @see #getIncludeDocType
   */

  public void setIncludeDocType(boolean newValue)
  {
    includeDocType = newValue;
  }

  /**
   * If set to <code>true</code>, the XML declaration is included.
   * The default value is <code>true</code>.
   *
   * @see #getIncludeXMLDeclaration
   */

  public void setIncludeXMLDeclaration(boolean newValue)
  {
    includeXMLDeclaration = newValue;
  }

  /**
   * The most detailed log level that shall trigger a log event.
   * The default value is <code>1</code>.
   *
   * @see #getLogLevel
   */

  public void setLogLevel(short newValue)
  {
    logLevel = newValue;
  }

  /**
   * Sets the logger. Your own class must implement the {@link LogInterface}
   * interface. Passing an {@link EmptyLogger} disables logging.
   *
   * @see #getLogger
   */

  public void setLogger(LogInterface aLogger)
  {
    logger = aLogger;
    // Only an EmptyLogger clears loggingEnabled. Any other logger leaves the flag as it was, so
    // isLoggingEnabled can report false while a working logger is installed. A null argument is
    // stored, fails instanceof and leaves the flag unchanged.
    if (aLogger instanceof EmptyLogger)
      loggingEnabled = false;
  }

  /**
   * Enables or disables logging. Enabling it installs a new
   * {@link DefaultLogger}, disabling it a new {@link EmptyLogger}.
   * The default value is <code>false</code>.
   *
   * @see #isLoggingEnabled
   */

  public void setLoggingEnabled(boolean value)
  {
    this.loggingEnabled = value;
    // This always replaces the logger, so calling it after setLogger discards a custom logger. A
    // custom logger must be installed after this call to survive.
    if (value)
      logger = new DefaultLogger(this);
    else
      logger = new EmptyLogger(this);
  }

  /**
   * The original author of the input RTF.
   *
   * @see #getMetaAuthor
   */

  public void setMetaAuthor(String newValue)
  {
    metaAuthor = newValue;
  }

  /**
   * The content type.
   * The default value is <code>text/html; charset=UTF-8</code>.
   *
   * @see #getMetaContentType
   */

  public void setMetaContentType(String newValue)
  {
    metaContentType = newValue;
  }

  /**
   * The date of the input RTF.
   *
   * @see #getMetaDate
   */

  public void setMetaDate(String newValue)
  {
    metaDate = newValue;
  }

  /**
   * To automatically include the current date as a &lt;meta&gt; item in the
   * header data.
   *
   * @see #getMetaDateAuto
   */

  public void setMetaDateAuto(boolean newValue)
  {
    metaDateAuto = newValue;
  }

  /**
   * The description of the input RTF.
   * The default value is an empty string.
   *
   * @see #getMetaDescription
   */

  public void setMetaDescription(String newValue)
  {
    metaDescription = newValue;
  }

  /**
   * If set to <code>true</code>, a generator meta tag is included.
   * The default value is <code>false</code>.
   *
   * @see #getMetaGenerator
   */

  public void setMetaGenerator(boolean newValue)
  {
    metaGenerator = newValue;
  }

  /**
   * The keywords of the input RTF.
   *
   * @see #getMetaKeywords
   */

  public void setMetaKeywords(String newValue)
  {
    metaKeywords = newValue;
  }

  /**
   * Additional &lt;meta&gt; tags to include in the document header.
   *
   * @see #getMetaTags
   */

  public void setMetaTags(String newValue)
  {
    metaTags = newValue;
  }

  /**
   * Replacement settings for <b>font names</b> upon conversion.
   *
   * @see #getReplaceFonts()
   */

  public void setReplaceFonts(Properties newValue)
  {
    // The whole table is replaced, including its fallback defaults. A null value is stored as is.
    replaceFonts = newValue;
  }

  /**
   * The location of the style sheet file.
   * The default value is an empty string.
   *
   * @see #getStyleSheetLink
   */

  public void setStyleSheetLink(String newValue)
  {
    styleSheetLink = newValue;
  }

  /**
   * The style sheet text to include.
   * The default value is an empty string.
   *
   * @see #getStyleSheetInclude()
   */

  public void setStyleSheetInclude(String newValue)
  {
    styleSheetInclude = newValue;
  }

  /**
   * Sets the class attribute value for a tag name.
   *
   * @see #getTagClass
   * @see #getTagClassParam
   */

  public void setTagClass(String tagName,String className)
  {
    // Properties throws NullPointerException for a null tag name or value. Setting "" is the way
    // to suppress the attribute.
    tagClasses.setProperty(tagName,className);
  }

  /**
   * Sets the style attribute value for a tag name.
   *
   * @see #getTagStyle
   * @see #getTagStyleParam
   */

  public void setTagStyle(String tagName,String tagStyle)
  {
    // A null tag name or style throws NullPointerException. Setting "" suppresses the attribute.
    tagStyles.setProperty(tagName,tagStyle);
  }

  /**
   * The translator to be used for this instance. By default, an XHTML 1.0 Strict
   * is set. This variable may never be null; if it is, a {@link NullPointerException}
   * will occur later on.
   * <p>
   * <b>There is no direct way to check for a translator's validity.</b>
   * </p>
   *
   * @see com.evtavel.collab.lib.scroogexhtml.translator.Translator
   * @see #getTranslator
   */

  public void setTranslator(Translator t)
  {
    // docType is not updated, so getDocType may name a different document type than the translator
    // produces. A null value is accepted here and fails only when the translator is first used.
    translator = t;
  }
  /**
   * Does nothing; the version of this component cannot be changed.
   *
   * @see #getVersion
   */

  public void setVersion(String value)
  {
  }

  /**
   * Sets the character set of the current font
   */

  protected void setCurFontCSet(int cs)
  {
    curFontCSet = cs;
  }
  /**
   * Sets the name of the current font
   */

  protected void setCurFontName(StringBuffer n)
  {
    // The buffer is stored by reference, and getCurFontName returns the same object, so changes
    // made through either are shared.
    curFontName = n;
  }
  /**
   * Sets the number of the current font
   */

  protected void setCurFontNr(int n)
  {
    curFontNr = n;
  }
  /**
   * Sets the type of the actual font
   */

  protected void setCurFontType(String t)
  {
    curFontType = t;
  }
  /**
   * Sets the number of the default font
   */

  protected void setDefaultFontNr(int n)
  {
    defaultFontNr = n;
  }
  /**
   * Sets the parser to be used.
   */

  protected void setParser(RTFKeywords p)
  {
    parser = p;
  }
  /**
   * Sets the reader that is to be used for accessing the RTF elements on input.
   */

  protected void setReader(ScroogeXHTMLReader r)
  {
    reader = r;
  }
  /**
   * Sets the writer that is to be used for creating the XHTML elements on output.
   */

  protected void setWriter(ScroogeXHTMLWriter w)
  {
    writer = w;
  }
  /**
   * If <code>true</code>, an ongoing conversion aborts.
   *
   * @see #setAbortConversion(boolean)
   */

  public boolean getAbortConversion()
  {
    // Nothing in this class resets the flag. Once set, it stays true until
    // setAbortConversion(false) is called.
    return abortConversion;
  }
  /**
   * If set to <code>true</code>, the whole outer HTML element is added to
   * text conversion events. The default value is <code>false</code>.
   */

  public boolean getAddOuterHTML()
  {
    return addOuterHTML;
  }
  /**
   * Accesses the list of all {@link AfterTextConversionListener}s that want
   * to be informed after a section of text has been converted to
   * XHTML text.
   *
   * @see #addAfterTextConversionListener(AfterTextConversionListener)
   * @see #removeAfterTextConversionListener(AfterTextConversionListener)
   */

  public AfterTextConversionListener[] getAfterTextConversionListeners()
  {
    // toArray builds a new array on each call, so changing it does not alter the registered
    // listeners. An empty list yields an array of length zero, never null.
    return (AfterTextConversionListener[])afterTextConversionListeners.toArray(new AfterTextConversionListener[0]);
  }
  /**
   * Accesses the list of all {@link BeforeTextConversionListener}s that want
   * to be informed before a section of text is converted to
   * XHTML text.
   *
   * @see #addBeforeTextConversionListener(BeforeTextConversionListener)
   * @see #removeBeforeTextConversionListener(BeforeTextConversionListener)
   */

  public BeforeTextConversionListener[] getBeforeTextConversionListeners()
  {
    return (BeforeTextConversionListener[])beforeTextConversionListeners.toArray(new BeforeTextConversionListener[0]);
  }
  /**
   * If set to <code>true</code>, empty paragraphs are converted.
   * The default value is <code>false</code>.
   *
   * @see #setConvertEmptyParagraphs
   * @see #getEmptyParagraph()
   */

  public boolean getConvertEmptyParagraphs()
  {
    return convertEmptyParagraphs;
  }
  /**
   * If set to <code>true</code>, the background colour of a text element is
   * converted to XHTML.
   *
   * @see #setConvertFontBGColor(boolean)
   */

  public boolean getConvertFontBGColor()
  {
    return convertFontBGColor;
  }
  /**
   * If set to <code>true</code>, the colour of a text element is converted to
   * XHTML.
   *
   * @see #setConvertFontColor(boolean)
   */

  public boolean getConvertFontColor()
  {
    return convertFontColor;
  }
  /**
   * If set to <code>true</code>, the highlight colour of a text element is
   * converted. The default value is <code>true</code>.
   *
   * @see #setConvertFontHLColor(boolean)
   */

  public boolean getConvertFontHLColor()
  {
    return convertFontHLColor;
  }
  /**
   * If set to <code>true</code>, the name of a font is converted.
   * The default value is <code>true</code>.
   *
   * @see #setConvertFontName
   * @see #getReplaceFonts
   * @see #setReplaceFonts
   */

  public boolean getConvertFontName()
  {
    return convertFontName;
  }
  /**
   * If set to <code>true</code>, the size of each text element is converted.
   *
   * @see #setConvertFontSize
   */

  public boolean getConvertFontSize()
  {
    return convertFontSize;
  }
  /**
   * If set to <code>true</code>, the font style of each text element is
   * converted.
   *
   * @see #setConvertFontStyle
   */

  public boolean getConvertFontStyle()
  {
    return convertFontStyle;
  }
  /**
   * If set to <code>true</code>, hyperlinks are converted.
   *
   * @see #setConvertHyperlinks(boolean)
   */

  public boolean getConvertHyperlinks()
  {
    return convertHyperlinks;
  }
  /**
   * If set to <code>true</code>, spaces are converted into non-breaking
   * spaces. The default value is <code>false</code>.
   *
   * @see #setConvertSpaces(boolean)
   */

  public boolean getConvertSpaces()
  {
    return convertSpaces;
  }
  /**
   * Accesses the current state of the debugging mode.
   * By default, debugging is turned off.
   *
   * @see DebugInterface
   * @see #setDebugMode
   */

  public boolean isDebugMode()
  {
    // This reads the mode from the current debugger, which setDebugMode always sets to match.
    return debugger.isDebugMode();
  }
  /**
   * The default font colour.
   * The default value is black (<code>#000000</code>).
   *
   * @see #setDefaultFontColor(String)
   */

  public String getDefaultFontColor()
  {
    return defaultFontColor;
  }
  /**
   * The default font name.
   * The default value is <code>Times,serif</code>.
   *
   * @see #setDefaultFontName(String)
   */

  public String getDefaultFontName()
  {
    return defaultFontName;
  }
  /**
   * The default font size (unit: Pt).
   * The default value is <code>12</code>.
   *
   * @see #setDefaultFontSize(int)
   */

  public int getDefaultFontSize()
  {
    return defaultFontSize;
  }
  /**
   * The document type declaration of the output document.
   * The default value is XHTML 1.0 Strict.
   *
   * @see #setDocType(String)
   */

  public String getDocType()
  {
    return docType;
  }
  /**
   * The title of the document to be written in the <code>title</code> tag.
   * The default value is "Untitled document".
   *
   * @see #setDocumentTitle(String)
   */

  public String getDocumentTitle()
  {
    return documentTitle;
  }
  /**
   * Returns the markup inserted for an empty paragraph.
   *
   * @see #setConvertEmptyParagraphs
   * @see #getConvertEmptyParagraphs
   */

  public String getEmptyParagraph()
  {
    // Unlike getLinebreakTag, this ignores the translator and any class or style set for br. The
    // result is always four spaces, the tag and CR LF.
    return "    <br>\r\n";
  }
  /**
   * The contents of the &lt;head&gt; element. The transformation does not
   * check these contents.
   *
   * @see #setHeadTags(String)
   */

  public String getHeadTags()
  {
    return headTags;
  }
  /**
   * Accesses the list of all {@link HyperlinkListener}s.
   *
   * @see #addHyperlinkListener
   * @see #removeHyperlinkListener
   */

  public HyperlinkListener[] getHyperlinkListeners()
  {
    // The result is a fresh snapshot array, empty rather than null when no listener is registered.
    return ( HyperlinkListener[]) hyperlinkListeners.toArray(new HyperlinkListener[0]);
  }
  /**
   * If set to <code>true</code>, the default font style is included.
   *
   * @see #setIncludeDefaultFontStyle(boolean)
   */

  public boolean getIncludeDefaultFontStyle()
  {
    return includeDefaultFontStyle;
  }
  /**
   * Accesses the value of the property 'IncludeDocType'.
   * If set to <code>true</code>, the returned document will include the
   * document type declaration given by the 'DocType' property.
   * The default value is <code>false</code>.
   *
   * @see #setDocType
   * @see #getDocType
   * @see #setIncludeDocType
   */

  public boolean getIncludeDocType()
  {
    return includeDocType;
  }
  /**
   * If set to <code>true</code>, the XML declaration is included.
   * The default value is <code>true</code>.
   *
   * @see #setIncludeXMLDeclaration
   */

  public boolean getIncludeXMLDeclaration()
  {
    return includeXMLDeclaration;
  }
  /**
   * Returns a line break tag with the configured class and style, closed
   * as the current translator requires.
   */

  public String getLinebreakTag()
  {
    // For example, after setTagClass("br","x") with no style set, this yields <br class="x">
    // followed by whatever getCloseEmptyElement returns. The translator must not be null here.
    return new StringBuffer()
      .append("<br")
      .append(getTagClassParam("br"))
      .append(getTagStyleParam("br"))
      .append(getTranslator().getCloseEmptyElement())
      .toString();
  }
  /**
   * Creates an opening list item tag with the configured class and style.
   */

  public String getListItemTag()
  {
    // li is not an empty element, so it always ends with ">" whatever the translator.
    return new StringBuffer()
      .append("<li")
      .append(getTagClassParam("li"))
      .append(getTagStyleParam("li"))
      .append(">")
      .toString();
  }
  /**
   * Creates an inline image tag; each call uses the next rendering position.
   */

  public String getInlineImageTag()
  {
    // This is a post-increment, so the first call yields render:0, the next render:1, and so on.
    // Nothing in this class resets the counter, so numbering continues across every call on this
    // instance. Past Integer.MAX_VALUE it wraps to negative numbers.
    return new StringBuffer()
      .append("<img src=\"render:")
      .append(iRenderingPosition++)
      .append("\">")
      .toString();
  }
  /**
   * The most detailed log level that shall trigger a log event.
   * The default value is <code>1</code>.
   *
   * @see #setLogLevel(short)
   */

  public short getLogLevel()
  {
    return logLevel;
  }
  /**
   * Accesses the log listener list itself.
   *
   * @see #addLogListener(LogListener)
   * @see #removeLogListener(LogListener)
   * @see #getLogListeners
   */

  public Vector getLogListenerVector()
  {
    // Unlike getLogListeners, this returns the live vector, so adding or removing through it
    // changes who receives log events.
    return logListeners;
  }
  /**
   * Accesses the log listener list.
   * The log listener list is kept internally as a {@link java.util.Vector}, but returned as an
   * array, so listeners cannot be removed or added otherwise than by invoking
   * {@link #addLogListener(LogListener)} and {@link #removeLogListener(LogListener)}.
   *
   * @see #addLogListener(LogListener)
   * @see #removeLogListener(LogListener)
   * @see #getLogListenerVector
   */

  public LogListener[] getLogListeners()
  {
    // The result is a fresh snapshot array. Use getLogListenerVector for the live list.
    return (LogListener[])logListeners.toArray(new LogListener[0]);
  }
  /**
   * The logger in use.
   *
   * @see #setLogger
   */

  public LogInterface getLogger()
  {
    return logger;
  }
  /**
   * If <code>true</code>, processing events are logged.
   * The default value is <code>false</code>.
   *
   * @see #setLoggingEnabled
   */

  public boolean isLoggingEnabled()
  {
    return loggingEnabled;
  }
  /**
   * The original author of the input RTF.
   * The default value is an empty string.
   *
   * @see #setMetaAuthor
   */

  public String getMetaAuthor()
  {
    return metaAuthor;
  }
  /**
   * The content type.
   * The default value is <code>text/html; charset=UTF-8</code>.
   *
   * @see #setMetaContentType
   */

  public String getMetaContentType()
  {
    return metaContentType;
  }
  /**
   * The date of the input RTF.
   *
   * @see #setMetaDate
   * @see #setMetaDateAuto
   * @see #getMetaDateAuto
   */

  public String getMetaDate()
  {
    return metaDate;
  }
  /**
   * Accesses the <code>metaDateAuto</code> property.
   * If <code>true</code>, the current date is used as meta date.
   * The default value is <code>false</code>.
   *
   * @see #setMetaDate
   * @see #setMetaDateAuto
   * @see #getMetaDate
   */

  public boolean getMetaDateAuto()
  {
    return metaDateAuto;
  }
  /**
   * The description of the input RTF.
   * The default value is an empty string.
   *
   * @see #setMetaDescription
   */

  public String getMetaDescription()
  {
    return metaDescription;
  }
  /**
   * If <code>true</code>, a generator meta tag is included.
   * The default value is <code>false</code>.
   *
   * @see #setMetaGenerator
   */

  public boolean getMetaGenerator()
  {
    return metaGenerator;
  }
  /**
   * The keywords of the input RTF.
   *
   * @see #setMetaKeywords
   */

  public String getMetaKeywords()
  {
    return metaKeywords;
  }
  /**
   * Additional &lt;meta&gt; tags to include in the document header.
   *
   * @see #setMetaTags
   */

  public String getMetaTags()
  {
    return metaTags;
  }
  /**
   * Returns the paragraph closing tag "&lt;/p&gt;".
   *
   * @see #getParOpen
   */

  public String getParClose()
  {
    return "</p>";
  }
  /**
   * Returns the start of a paragraph opening tag, "&lt;p".
   * This method does not return any params like <code>class</code> or
   * <code>style</code>; see {@link #getTagClassParam} and
   * {@link #getTagStyleParam}.
   *
   * @see #getParClose
   */

  public String getParOpen()
  {
    // Only "<p" is returned so that class and style parameters can be appended before the caller
    // adds ">".
    return "<p";
  }
  /**
   * Accesses the progress listener list.
   * The progress listener list is kept internally as a {@link java.util.Vector}, but returned as an
   * array, so listeners cannot be removed or added otherwise than by invoking
   * {@link #addProgressListener(ProgressListener)} and {@link #removeProgressListener(ProgressListener)}.
   *
   * @see #addProgressListener(ProgressListener)
   * @see #removeProgressListener(ProgressListener)
   */

  public ProgressListener[] getProgressListeners()
  {
    // The result is a fresh snapshot array, empty rather than null when no listener is registered.
    return (ProgressListener[])progressListeners.toArray(new ProgressListener[0]);
  }
  /**
   * Returns the replacement settings for font names.
   *
   * @see #setReplaceFonts(Properties)
   */

  public Properties getReplaceFonts()
  {
    // The live table is returned, so changes to it affect later conversions.
    return replaceFonts;
  }
  /**
   * The style sheet text to include.
   *
   * @see #setStyleSheetInclude(String)
   */

  public String getStyleSheetInclude()
  {
    return styleSheetInclude;
  }
  /**
   * The location of the style sheet file.
   * The default value is an empty string.
   *
   * @see #setStyleSheetLink(String)
   */

  public String getStyleSheetLink()
  {
    return styleSheetLink;
  }
  /**
   * Returns the class attribute value for a tag name, or an empty string.
   *
   * @see #setTagClass
   * @see #getTagClassParam
   */

  public String getTagClass(String tagName)
  {
    // Because of the "" default, an unset tag and a tag set to "" look the same. Neither produces
    // a class attribute.
    return tagClasses.getProperty(tagName,"");
  }
  /**
   * Returns the style attribute value for a tag name, or an empty string.
   *
   * @see #setTagStyle
   * @see #getTagStyleParam
   */

  public String getTagStyle(String tagName)
  {
    // Because of the "" default, an unset tag and a tag set to "" look the same. Neither produces
    // a style attribute.
    return tagStyles.getProperty(tagName,"");
  }
  /**
   * The translator to be used for this instance. By default, an XHTML 1.0 Strict.
   * This variable may never be null; if it is, a {@link NullPointerException}
   * will occur later on.
   * <p>
   * <b>There is no direct way to check for a translator's validity.</b>
   * </p>
   *
   * @see com.evtavel.collab.lib.scroogexhtml.translator.Translator
   * @see #setTranslator(Translator)
   */

  public Translator getTranslator()
  {
    return translator;
  }
  /**
   * Returns this component's version
   */

  public String getVersion()
  {
    // setVersion ignores its argument, so this always returns the constant.
    return SCROOGEXHTML_VERSION;
  }

  //-------------------------------------------------------------------------
  // Methods

  /**
   * Returns the list of listeners to be informed after a section of text
   * has been converted to XHTML.
   */

  protected Vector getAfterTextConversionListenerVector()
  {
    // This is the live vector, not a copy, so changes made through it affect notification.
    return afterTextConversionListeners;
  }
  /**
   * Returns the list of listeners to be informed before a section of text
   * is converted to XHTML.
   */

  protected Vector getBeforeTextConversionListenerVector()
  {
    // This is the live vector, not a copy, so changes made through it affect notification.
    return beforeTextConversionListeners;
  }
  /**
   * The character set of the current font
   */

  protected int getCurFontCSet()
  {
    return curFontCSet;
  }
  /**
   * The name of the current font
   */

  protected StringBuffer getCurFontName()
  {
    // This is the stored buffer itself, so appending to it changes the current font name.
    return curFontName;
  }
  /**
   * The number of the current font
   */

  protected int getCurFontNr()
  {
    return curFontNr;
  }
  /**
   * The type of the current font
   */

  protected String getCurFontType()
  {
    return curFontType;
  }
  /**
   * The debugger in case a message must be given to a debug stream.
   */

  protected DebugInterface getDebugger()
  {
    return debugger;
  }
  /**
   * The number of the default font
   */

  protected int getDefaultFontNr()
  {
    return defaultFontNr;
  }
  /**
   * Returns a CSS rule for the body with the default font name, size and
   * colour; empty or zero settings are left out.
   */

  protected String getDefaultFontStyleDefinition()
  {
    // With the defaults the result is BODY {font-family:Times,serif;font-size:12pt;color:#000000;
    // } plus CR LF. With an empty name, size 0 and an empty colour it is BODY { } plus CR LF. A
    // null name or colour throws NullPointerException at equals.
    String result = "BODY {";
    if (!getDefaultFontName().equals(""))
      result = result+"font-family:"+getDefaultFontName()+";";
    // Only zero is skipped. A negative size is written as given, for example font-size:-2pt;.
    if (getDefaultFontSize()!=0)
      result = result+"font-size:"+getDefaultFontSize()+"pt;";
    if (!getDefaultFontColor().equals(""))
      result = result+"color:"+getDefaultFontColor()+";";
    // The closing brace and CR LF are appended even when no declaration was added.
    result = result+" }\r\n";
    return result;
  }
  /**
   * Returns the list of hyperlink listeners.
   */

  protected Vector getHyperlinkListenerVector()
  {
    // This is the live vector, not a copy, so changes made through it affect notification.
    return hyperlinkListeners;
  }
  /**
   * The parser of the input RTF.
   */

  protected RTFKeywords getParser()
  {
    return parser;
  }
  /**
   * The reader used for the input.
   */

  protected ScroogeXHTMLReader getReader()
  {
    return reader;
  }
  /**
   * The tab substitute used for converting tab characters in RTF:
   * eight non-breaking spaces.
   */

  protected String getTabString()
  {
    // Each tab becomes exactly eight non-breaking spaces, regardless of the column it appears in.
    return "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
  }
  /**
   * Returns the class attribute for a tag name, with a leading space,
   * i.e. <code> class="menu"</code>, or an empty string if none is set.
   *
   * @see #getTagClass
   */

  protected String getTagClassParam(String tagName)
  {
    // For example, after setTagClass("p","menu") this returns class="menu" with a leading space.
    // The value is inserted unchanged, so it must be valid inside double quotes.
    String tagClass = getTagClass(tagName);
    if (!tagClass.equals(""))
      return new StringBuffer()
        .append(" class=\"")
        .append(tagClass)
        .append("\"")
        .toString();
    else
      return "";
  }
  /**
   * Returns the style attribute for a tag name, with a leading space,
   * or an empty string if none is set.
   *
   * @see #getTagStyle
   */

  protected String getTagStyleParam(String tagName)
  {
    // For example, after setTagStyle("li","margin:0") this returns style="margin:0" with a leading
    // space. The value is inserted unchanged.
    String tagStyle = getTagStyle(tagName);
    if (!tagStyle.equals(""))
      return new StringBuffer()
        .append(" style=\"")
        .append(tagStyle)
        .append("\"")
        .toString();
    else
      return "";
  }
  /**
   * The writer used for the output.
   */

  protected ScroogeXHTMLWriter getWriter()
  {
    return writer;
  }
  /**
   * Returns a Properties instance with some font mappings.
   *
   * @return A mapping for default font replacements.
   * @see #getReplaceFonts
   */

  private Properties getDefaultReplaceFonts()
  {
    // Keys are matched exactly and with case. Symbol maps to itself and so adds no fallback
    // family.
    Properties result = new Properties();
    result.setProperty("Arial","Arial,Helvetica,sans-serif");
    result.setProperty("Courier","Courier,monospace");
    result.setProperty("Symbol","Symbol");
    result.setProperty("Times","Times,serif");
    return result;
  }
    /**
   * Adds a listener to be informed after a ScroogeXHTMLDocText node has
   * been translated into XHTML text.
   * Multiple listeners may be added, they will be informed in sequence.
   *
   * @see #getAfterTextConversionListeners
   * @see #removeAfterTextConversionListener
   */

  public void addAfterTextConversionListener(AfterTextConversionListener listener)
  {
    // Vector accepts duplicates and null. A listener added twice is informed twice, and a null
    // entry is stored as is.
    afterTextConversionListeners.addElement(listener);
  }
  /**
   * Adds a listener to be informed before a ScroogeXHTMLDocText node is
   * translated into XHTML text.
   * Multiple listeners may be added, they will be informed in sequence.
   *
   * @see #getBeforeTextConversionListeners
   * @see #removeBeforeTextConversionListener
   */

  public void addBeforeTextConversionListener(BeforeTextConversionListener listener)
  {
    beforeTextConversionListeners.addElement(listener);
  }
  /**
   * Adds a {@link HyperlinkListener}.
   *
   * @see #getHyperlinkListeners
   * @see #removeHyperlinkListener
   */

  public void addHyperlinkListener(HyperlinkListener listener)
  {
    hyperlinkListeners.addElement(listener);
  }
  /**
   * Adds a listener that monitors the conversion log.
   * Multiple listeners may be added, they will be informed in sequence.
   *
   * @see #getLogListeners
   * @see #removeLogListener
   */

  public void addLogListener(LogListener listener)
  {
    // Duplicates are kept, so a listener added twice receives each log event twice.
    logListeners.addElement(listener);
  }
  /**
   * Adds a listener to be informed about the conversion progress.
   *
   * @see #getProgressListeners
   * @see #removeProgressListener
   */

  public void addProgressListener(ProgressListener listener)
  {
    // Duplicates and null are stored as given. A null entry later breaks notifyProgress.
    progressListeners.addElement(listener);
  }
  /**
   * Removes a listener to be informed after a ScroogeXHTMLDocText node has
   * been translated into XHTML text.
   *
   * @see #addAfterTextConversionListener
   */

  public void removeAfterTextConversionListener(AfterTextConversionListener listener)
  {
    // removeElement drops only the first equal entry, so a listener added twice needs two
    // removals. Removing an absent listener does nothing.
    afterTextConversionListeners.removeElement(listener);
  }
  /**
   * Removes a listener to be informed before a ScroogeXHTMLDocText node is
   * translated into XHTML text.
   *
   * @see #addBeforeTextConversionListener
   */

  public void removeBeforeTextConversionListener(BeforeTextConversionListener listener)
  {
    beforeTextConversionListeners.removeElement(listener);
  }
  /**
   * Removes a previously added {@link HyperlinkListener}.
   *
   * @see #addHyperlinkListener
   */

  public void removeHyperlinkListener(HyperlinkListener listener)
  {
    hyperlinkListeners.removeElement(listener);
  }
  /**
   * Removes a previously added log listener.
   *
   * @see #addLogListener
   */

  public void removeLogListener(LogListener listener)
  {
    logListeners.removeElement(listener);
  }
  /**
   * Removes a listener that has been added previously via
   * {@link #addProgressListener}.
   *
   * @see #addProgressListener
   */

  public void removeProgressListener(ProgressListener aListener)
  {
    // Only the first equal entry is removed. An absent listener is ignored.
    progressListeners.removeElement(aListener);
  }
  /**
   * Serializes one RTF entry to its corresponding HTML representation. To be
   * implemented by true serializers
   */

  public abstract String textElementToXHTML(ScroogeXHTMLDocText docText);

  //-------------------------------------------------------------------------
  // Protected methods


  /**
   * Sends a debug message to the debugger.
   * This helper method simply passes the messages on to the {@link DebugInterface}
   * instance that is currently in use. Note that invoking
   * {@link #setDebugMode} will create a new debugger, thus losing all contents
   * of the old one.
   *
   * @see DebugInterface
   * @see #setDebugMode
   * @see #isDebugMode
   */
  protected void debug(String color,String debugText)
  {
    // debugger is never null here. It starts as an EmptyDebugger, and setDebugMode always assigns
    // a new instance.
    debugger.write(color,debugText);
  }
  /**
   * Sends a debug message to the debugger.
   * This helper method simply passes the messages on to the {@link DebugInterface}
   * instance that is currently in use. Note that invoking
   * {@link #setDebugMode} will create a new debugger, thus losing all contents
   * of the old one.
   *
   * @see DebugInterface
   * @see #setDebugMode
   * @see #isDebugMode
   */
  protected void debug(String color,char debugChar)
  {
    debugger.write(color,debugChar);
  }
  /**
   * Checks if any {@link ProgressListener} has been added.
   */
  protected boolean hasProgressListeners()
  {
    // An empty check lets callers skip progress work when no listener is registered.
    return !progressListeners.isEmpty();
  }
  /**
   * Sends a new progress event to every registered listener.
   *
   * @see #getProgressListeners
   * @see #removeProgressListener
   */
  protected void notifyProgress()
  {
    // Listeners are called in the order they were added, each with a new EventObject whose source
    // is this instance. A null entry stored by addProgressListener throws NullPointerException
    // here, and the listeners after it are not called.
    Enumeration e = progressListeners.elements();
    while (e.hasMoreElements())
      ((ProgressListener)e.nextElement()).progress(new EventObject(this));
  }
  /**
   * Handles a hyperlink found in a text element. To be implemented by
   * subclasses.
   *
   * @see #addHyperlinkListener
   * @see #removeHyperlinkListener
   * @see #getHyperlinkListeners
   */
  protected abstract void replaceHyperlink(ScroogeXHTMLDocText docText);

  
  //=========================================================================
  // Nested classes definition


  /**
   * Just a collection of all constants that are used in {@link  ScroogeXHTMLBase}
   * 
   */

  static class ConstantCollector implements W3CDocument
  {
  }
}
/* eof */
