/*
 * Supplies the message texts of this library for the sv locale as a class-based resource bundle.
 * ResourceBundle.getBundle finds the class by the _sv suffix on its base name, creates it through
 * the public no-argument constructor, and reads its key/value table through getContents. Each row
 * pairs a message key with a pattern whose numbered placeholders the caller fills in. Keys are
 * grouped by prefixes such as UTIL_ISO8601_, FILTER_MANAGER_, SERIALIZE_, PROTOCOL_ or
 * CONVENIENCE_ADF_MBEANS_. A key missing from this table is resolved through any parent bundle
 * that getBundle chains in for the same base name.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * Inherits lookup, key enumeration and parent fallback from ListResourceBundle, so the only data
 * this subclass adds is the table returned by getContents. A getString call for a key that is
 * absent both here and in every parent throws MissingResourceException. A getObject call on a key
 * that is present returns the value column unchanged.
 */
public class RIDCResources_sv extends ListResourceBundle
{
  /**
   * Must stay public and take no arguments, because getBundle creates class-based bundles by
   * reflection and cannot load the class otherwise. The body stays empty because all data sits in
   * the static table, and instances hold no state of their own.
   */
  public RIDCResources_sv()
  {
  }

  /**
   * ListResourceBundle calls this when it first needs its lookup, typically on the first
   * getString, getObject or getKeys. It does not call it again on each later lookup. It turns the
   * rows into a map keyed by the first column, so lookups after that do not scan the array.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance and every call
    // sees the same rows. It stays valid even for an instance that has not yet served any lookup,
    // since the table is filled when the class is initialized.
    return contents;
  }

  static final Object contents[][] =
  {
    {
      "HTTP_UTILS_INVALID_CLIENT_LIB", "Ogiltigt http-klientbibliotek {0}"
    }
    ,
    {
      "UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Kan inte l?sa tecknet ''{0}''"
    }
    ,
    {
      "UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Ov?ntat slut p? str?ngen ''{0}''"
    }
    ,
    {
      "UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Tecknet ?r inte ett heltal ''{0}''"
    }
    ,
    {
      "UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Ogiltigt tidszonstecken ''{0}''"
    }
    ,
    {
      "UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "Kan inte tolka str?ngen [{0}]"
    }
    ,
    {
      "UTIL_XML_NULL_PREFIX", "Null-prefix"
    }
    ,
    {
      "CONFIG_UNABLE_TO_READ_URL", "Kan inte l?sa konfiguration f?r klienten med URL:en ''{0}''"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_URL_UPDATED", "k?rnings-URL uppdaterad"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Meddelande om ?ndring av anv?ndarens inloggningsuppgifter"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Denna MBean anv?nder IdcConnection-b?na f?r att underl?tta k?rnings?ndringar i anslutningsegenskaper f?r inneh?llsservern"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "K?rnings-URL f?r IDC-anslutning (t.ex. idc://localhost:4444)"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Egenskapsnyckel f?r godtycklig anslutning"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Egenskapsv?rde f?r godtycklig anslutning"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Egenskapsnyckel f?r godtycklig anslutning"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "Uppdatera IDC-anslutnings-URL f?r k?rning"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "St?ll in ett godtyckligt v?rde f?r anslutningsegenskapen"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "H?mta ett godtyckligt v?rde f?r anslutningsegenskapen"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "IDC-anslutning"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "Kan inte h?mta instansen av MBeanServer"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "Kan inte registrera IDC-anslutnings-MBeans"
    }
    ,
    {
      "CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "Kan inte h?mta adf-anslutningens jndi-kontext"
    }
    ,
    {
      "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "ResultSet UserAttribInfo hittades inte"
    }
    ,
    {
      "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "Null-DataObject till?ts inte"
    }
    ,
    {
      "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "Null-DataBinder till?ts inte"
    }
    ,
    {
      "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "Anv?ndarnamnet f?r inte vara null eller tomt"
    }
    ,
    {
      "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "Null-IdcClient till?ts inte"
    }
    ,
    {
      "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "Null-CacheId eller cacheId med anv?ndarnamn som ?r null eller tomt till?ts inte"
    }
    ,
    {
      "FILTER_MANAGER_NULL_FILTER_CLASS", "Kan inte registrera en null-filterklass"
    }
    ,
    {
      "FILTER_MANAGER_NO_SLOTS_LEFT", "Kan inte registrera filtret {0}, inga platser kvar mellan {1} och {2}"
    }
    ,
    {
      "FILTER_MANAGER_MISSING_INSTANCE", "Filterinstansen som ska tas bort saknas"
    }
    ,
    {
      "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "Filterinstansen p? platsen {0} matchar inte"
    }
    ,
    {
      "MODEL_RESULTSET_CANNOT_ADD_FIELD", "Kan inte l?gga till f?lt. F?ltet ''{0}'' finns redan i den h?r resultatupps?ttningen"
    }
    ,
    {
      "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "Antal kolumner i rad m?ste vara lika med antal f?lt"
    }
    ,
    {
      "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Det finns inga f?lt, kan inte l?gga till rad"
    }
    ,
    {
      "MODEL_RESULTSET_ROW_INVALID_KEY", "Nyckeln ''{0}'' ?r inte en giltig nyckel f?r denna resultatupps?ttningsrad"
    }
    ,
    {
      "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "ResultSet-rader kan inte ta bort data"
    }
    ,
    {
      "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "ResultSet-rader kan inte ?ndras"
    }
    ,
    {
      "MODEL_RESULTSET_NOT_FOUND", "ResultSet ''{0}'' hittades inte i bindningen"
    }
    ,
    {
      "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Inmatning avbr?ts innan raden kunde l?sas"
    }
    ,
    {
      "SERIALIZE_PARSE_RESULTSET_ERROR", "Tolkningsfel intr?ffade p? raden {0}, hittar inte f?ltet ''{1}''"
    }
    ,
    {
      "SERIALIZE_RESULTSET_MALFORMED", "Resultatupps?ttningen ?r felaktigt utformad"
    }
    ,
    {
      "SERIALIZE_UNABLE_TO_COUNT_BYTES", "Kan inte ber?kna byte, kodningsfel: {0}"
    }
    ,
    {
      "SERIALIZE_RESPONSE_ERROR", "Kan inte tolka svarsstr?ng"
    }
    ,
    {
      "SERIALIZE_NOT_SERIALIZABLE", "Klassen {0} har inte skapats f?r att vara serialiserbar"
    }
    ,
    {
      "DATA_RESULTSET_INVALID_ORDINAL", "Ogiltigt ordningsnummerv?rde {0}"
    }
    ,
    {
      "PROTOCOL_NULL_PARAMETER", "Parametern f?r inte vara null"
    }
    ,
    {
      "PROTOCOL_REQUIRES_SUPPORT", "HttpClient-?sidos?ttning i RIDC kr?ver {0}-st?d"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Kan inte hitta autentiseringshanterare f?r inneh?llsserversvar: {0}"
    }
    ,
    {
      "PROTOCOL_PING_HEADERS", "Pingrubriker fr?n inneh?llsserver: {0}"
    }
    ,
    {
      "PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Sessionen ?r ogiltig, omauktoriserar anv?ndaren f?r sessions-ID: {0}"
    }
    ,
    {
      "PROTOCOL_ATTEMPTING_FORM_LOGIN", "F?rs?ker med formul?rinloggning till URI:n ''{0}''"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_USE_LOCATION", "Kan inte anv?nda rubriken ''Plats'' i omdirigeringssvar vid formul?rinloggning"
    }
    ,
    {
      "PROTOCOL_NO_LOGIN_FORM_FOUND", "Hittade inget loginForm i IdcContext, anv?nder JAAS-formul?r som standard"
    }
    ,
    {
      "PROTOCOL_FORM_VALIDATION_FAILED", "Formul?rvalidering utf?rdes inte"
    }
    ,
    {
      "PROTOCOL_PROXY_EXCEPTION", "Proxyundantag {0}"
    }
    ,
    {
      "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Fel vid konstruktion av autentiseringshanteraren {0}: ''{1}''"
    }
    ,
    {
      "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Kan inte skicka resultatupps?ttningar med IsJava=0-upps?ttningen i DataBinder. Resultatupps?ttningar skickades inte: {0}"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Kan inte h?mta anslutning fr?n poolen efter {0} sekunders v?ntetid"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Kan inte initiera anslutningen {0}"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Kan inte h?mta anslutning"
    }
    ,
    {
      "PROTOCOL_ERROR_CLEANING_UP", "Fel vid rensning av anslutningen {0}"
    }
    ,
    {
      "PROTOCOL_ERROR_RETURNING_TO_POOL", "Fel vid returnering av anslutningen till poolen {0}"
    }
    ,
    {
      "PROTOCOL_AUTH_SCHEME_TRYING", "F?rs?ker med autentiseringsschemat ''{0}''"
    }
    ,
    {
      "PROTOCOL_AUTH_SCHEME_USING", "Anv?nder autentiseringsschemat ''{0}''"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_INSTANTIATE", "Kan inte instansiera {0} {1}"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_INITIALIZE", "Kan inte initiera {0}"
    }
    ,
    {
      "PROTOCOL_NOT_A_VALID_KEYSTORE", "{0}-filen [{1}] ?r inte ett giltigt nyckellager"
    }
    ,
    {
      "PROTOCOL_NOT_A_VALID_ALGORITHM", "Algoritmen [{0}] ?r inte en giltig algoritm {1}"
    }
    ,
    {
      "PROTOCOL_CREATING_NEW_SSL_SOCKET", "Skapar ny ssl-socket [{0}]"
    }
    ,
    {
      "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Felaktig socket uppt?cktes, omf?rs?k [{0}]"
    }
    ,
    {
      "PROTOCOL_NO_HEADERS_FROM_INPUT", "Inga rubriker l?stes fr?n indata"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Kunde inte fastst?lla svarstypen"
    }
    ,
    {
      "PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "Hittade icke-standardrad i rubrik: ''{0}''"
    }
    ,
    {
      "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "Hittade icke-standardrad i rubrik, hoppar ?ver rubrikl?sning: ''{0}''"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Hittar inte slutrubrikmark?r! ({0})"
    }
    ,
    {
      "PROTOCOL_ADDING_MESSAGE_HEADER", "L?gger till meddelanderurik [{0},{1}]"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Kan inte tolka inneh?llsl?ngd: {0}"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_RESET_STREAM", "Kunde inte ?terst?lla str?mmen {0}"
    }
    ,
    {
      "PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "P?tr?ffade ingen inneh?llsl?ngd, f?rs?ker l?sa HDA via protokoll"
    }
    ,
    {
      "PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Fel vid l?sning av HDA utan inneh?llsl?ngd: {0}"
    }
    ,
    {
      "PROTOCOL_MALFORMED_CONNECTION_STRING", "Anslutningsstr?ngen ?r felaktigt utformad: {0}"
    }
    ,
    {
      "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Autentiseringscookie hittades: anv?ndare ''{0}'', IdcContext-hash {1}, cookie ''{2}''"
    }
    ,
    {
      "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Autentiseringscookie hittades inte: anv?ndare ''{0}'', IdcContext-hash {1}, f?rv?ntade ''{2}'', hittade ''{3}''"
    }
    ,
    {
      "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Kan inte autentisera anv?ndaren [{0}]"
    }
    ,
    {
      "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Fel vid skrivning av beg?ran till kanalindatastr?m"
    }
    ,
    {
      "PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Inte implementerad"
    }
    ,
    {
      "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Kan inte initiera tr?dmodellen {0}"
    }
    ,
    {
      "CONNECTION_POOL_THREADING_MODEL_INVALID", "Tr?dmodellen {0} ?r ogiltig. Enkel tr?dmodell anv?nds"
    }
    ,
    {
      "CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Ingen leverant?r har registrerats f?r protokollet {0}"
    }
    ,
    {
      "CLIENT_INVALID_URL", "Ogiltig URL, ''{0}'', angavs"
    }
    ,
    {
      "CONTEXT_CONSTRUCTION_ERROR", "IdcContext-konstruktorfel: anv?ndaren matchar inte anv?ndaren i inloggningsuppgifterna"
    }
    ,
    {
      "NULL_CREDENTIALS", "Null-inloggningsuppgifter"
    }
    ,
    {
      "INVALID_METHOD", "Metoden {0} ?r inte giltig, anv?nd inte denna metod"
    }
    ,
    {
      "REQUIRED_VERSION_MORE_SPECIFIC", "Obligatorisk version ({0}) mer specifik ?n biblioteket ({1})"
    }
    ,
    {
      "PLUGIN_COMMON_PRODUCT_LONG_NAME", "Fj?rr-Intradoc Connection till Universal Content Server"
    }
    ,
  };
}
