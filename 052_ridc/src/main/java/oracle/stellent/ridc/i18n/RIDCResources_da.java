/*
 * Supplies Danish text for the client library's messages as a list-based resource bundle. A static
 * table pairs each message key with a translated pattern, and getContents hands that table to
 * ListResourceBundle, which builds its key map from it the first time a key or the key set is
 * requested. A key not found in the table is looked up in the parent bundle when one is set, and
 * otherwise getObject throws MissingResourceException. Most patterns hold numbered placeholders
 * such as {0} that the caller fills with arguments, so the number and order of arguments a message
 * expects come from its pattern here.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _da suffix when the requested locale's language
 * is Danish, using oracle.stellent.ridc.i18n.RIDCResources as the base name; to be loaded this way
 * the class has to stay public, concrete and a subclass of ResourceBundle.
 */
public class RIDCResources_da
  extends ListResourceBundle
{

  /**
   * getBundle creates the bundle by reflection through a public parameterless constructor, so this
   * constructor must keep that form; adding another constructor without keeping this one would
   * stop the bundle from loading.
   */
  public RIDCResources_da()
  {
  }

  /**
   * ListResourceBundle calls this to get its key and value pairs and copies them into its own map
   * when it first needs them, so each row must be a two-element array of a String key and a
   * non-null value, or loading fails with an exception.
   */
  public Object[][] getContents()
  {
    // The shared static array is handed out as is rather than copied, so anything a caller writes
    // into it would change the text every instance of this bundle gives out.
    return contents;
  }

  /**
   * Each inner array is {key, pattern}; the keys must match exactly the keys the lookups use, and
   * within one table a repeated key would leave only its last value in the map. Read as
   * java.text.MessageFormat patterns, {n} is replaced by the n-th argument and a doubled
   * apostrophe prints as one, so "Ugyldig URL ''{0}'' er angivet" with the argument abc becomes
   * Ugyldig URL 'abc' er angivet, while a single apostrophe would start a quoted section and leave
   * the placeholder unreplaced. Square brackets, as in [{0}], are literal text. A trailing comma
   * after the second element, as in several rows below, is legal Java and adds no element, so each
   * of those rows still has exactly two. Strings split with + are joined at compile time with
   * nothing added, so the space before each + belongs to the message.
   */
  static final Object contents[][] = {
    {
      "HTTP_UTILS_INVALID_CLIENT_LIB", "Ugyldigt http-klient-bibliotek {0}"
    }, {
      "UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Kan ikke l?se tegnet ''{0}''"
    }, {
      "UTIL_ISO8601_UNEXPECTED_END_OF_STRING",
      "Uventet slutning af streng ''{0}''"
    }, {
      "UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Tegn er ikke et heltal ''{0}''"
    }, {
      "UTIL_ISO8601_INVALID_TIMEZONE_CHAR",
      "Ugyldigt tidszonetegn ''{0}''"
    }, {
      "UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING",
      "Kan ikke analysere strengen [{0}]"
    }, {
      "UTIL_XML_NULL_PREFIX", "NULL-pr?fiks"
    }, {
      "CONFIG_UNABLE_TO_READ_URL",
      "Kan ikke l?se konfiguration for klient med URL''en ''{0}''", 
    }, {
      "CONVENIENCE_ADF_MBEANS_URL_UPDATED", "runtime-URL er opdateret",
    }, {
      "CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED",
      "Meddelelse om ?ndringer af bruger-ID-oplysninger"
    }, {
      "CONVENIENCE_ADF_MBEANS_DESCRIPTION",
      "Denne MBean bruger IdcConnection-bean'en til at lette runtime-?ndringer af " +
      "egenskaber for Content Server-forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION",
      "Runtime-URL for IDC-forbindelse (dvs. idc://localhost:4444)",
          }, {
      "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION",
      "Vilk?rlig egenskabsn?gle for forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION",
      "Vilk?rlig egenskabsv?rdi for forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION",
      "Vilk?rlig egenskabsn?gle for forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION",
      "Opdat?r runtime-URL for IDC-forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION",
      "S?t en vilk?rlig egenskabsv?rdi for forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION",
      "Hent en vilk?rlig egenskabsv?rdi for forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC",
    }, {
      "CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "IDC-forbindelse",
          }, {
      "CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR",
      "Kan ikke hente instans af MBeanServer"
    }, {
      "CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR",
      "Kan ikke hente register-MBeans for IDC-forbindelse"
    }, {
      "CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR",
      "Kan ikke hente JNDI-kontekst for ADF-forbindelse"
    }, {
      "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND",
      "UserAttribInfo for ResultSet blev ikke fundet"
    }, {
      "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED",
      "NULL-DataObject er ikke tilladt"
    }, {
      "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED",
      "NULL-DataBinder er ikke tilladt"
    }, {
      "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY",
      "Brugernavn kan ikke v?re NULL eller tomt"
    }, {
      "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED",
      "NULL-IdcClient er ikke tilladt"
    }, {
      "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED",
      "NULL-CacheId eller cacheId med NULL-brugernavn eller tomt brugernavn " +
      "er ikke tilladt"
    }, {
      "FILTER_MANAGER_NULL_FILTER_CLASS",
      "Kan ikke registrere en NULL-filterklasse"
    }, {
      "FILTER_MANAGER_NO_SLOTS_LEFT",
      "Kan ikke registrere filteret {0}, ingen pladser tilbage mellem {1} og {2}"
    }, {
      "FILTER_MANAGER_MISSING_INSTANCE",
      "Filterinstans, der skal fjernes, mangler"
    }, {
      "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH",
      "Filterinstans p? pladsen {0} matcher ikke"
    }, {
      "MODEL_RESULTSET_CANNOT_ADD_FIELD",
      "Kan ikke tilf?je felt; feltet ''{0}'' er allerede i dette resultats?t"
    }, {
      "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH",
      "Antal kolonner i r?kke skal v?re lig med antallet af felter"
    }, {
      "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS",
      "Ingen felter findes, kan ikke tilf?je r?kke"
    }, {
      "MODEL_RESULTSET_ROW_INVALID_KEY",
      "N?glen ''{0}'' er ikke en gyldig n?gle for denne resultats?tr?kke"
    }, {
      "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA",
      "ResultSet-r?kker kan ikke fjerne data"
    }, {
      "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE",
      "ResultSet-r?kker kan ikke ?ndres"
    }, {
      "MODEL_RESULTSET_NOT_FOUND",
      "ResultSet ''{0}'' blev ikke fundet i binder"
    }, {
      "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE",
      "Input blev afsluttet, f?r linjen kunne l?ses"
    }, {
      "SERIALIZE_PARSE_RESULTSET_ERROR",
      "Analysefejl opstod i r?kken {0}. Kan ikke finde feltet ''{1}''"
    }, {
      "SERIALIZE_RESULTSET_MALFORMED",
      "Resultats?ttet er udformet forkert"
    }, {
      "SERIALIZE_UNABLE_TO_COUNT_BYTES",
      "Kan ikke t?lle byte, kodningsfejl: {0}"
    }, {
      "SERIALIZE_RESPONSE_ERROR",
      "Kan ikke analysere svarstreng"
    }, {
      "SERIALIZE_NOT_SERIALIZABLE",
      "Klassen {0} er ikke designet til at kunne seraliseres"
    }, {
      "DATA_RESULTSET_INVALID_ORDINAL",
      "Ugyldig ordenstalv?rdi {0}"
    }, {
      "PROTOCOL_NULL_PARAMETER",
      "Parameter m? ikke v?re NULL"
    }, {
      "PROTOCOL_REQUIRES_SUPPORT",
      "HttpClient-tilsides?ttelse i RIDC kr?ver {0}-underst?ttelse"
    }, {
      "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER",
      "Kan ikke finde autentificerings-handler for Content Server-svar: {0}"
    }, {
      "PROTOCOL_PING_HEADERS",
      "Ping-overskrifter fra Content Server: {0}"
    }, {
      "PROTOCOL_SESSION_INVALID_REAUTHORIZING",
      "Session er ugyldig. Genautoriserer bruger til sessions-ID: {0}"
    }, {
      "PROTOCOL_ATTEMPTING_FORM_LOGIN",
      "Fors?ger formular-logon til URI''en ''{0}''"
    }, {
      "PROTOCOL_UNABLE_TO_USE_LOCATION",
      "Kan ikke bruge overskriften ''Lokation'' i omdirigering af svar under fomular-logon"
    }, {
      "PROTOCOL_NO_LOGIN_FORM_FOUND",
      "Ingen loginForm blev fundet i IdcContext. Bruger JAAS-formularkonfiguration som standard"
    }, {
      "PROTOCOL_FORM_VALIDATION_FAILED",
      "Formularvalidering fejlede"
    }, {
      "PROTOCOL_PROXY_EXCEPTION", "Proxy-undtagelse {0}"
    }, {
      "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER",
      "Fejl under konstruktion af autentificerings-handleren {0}: ''{1}''"
    }, {
      "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA",
      "Kan ikke sende resultats?t med IsJava=0 sat i DataBinder. Resultats?ttene blev ikke sendt: {0}"
    }, {
      "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION",
      "Kan ikke oprette forbindelse fra pulje efter at have ventet i {0} sekunder"
    }, {
      "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION",
      "Kan ikke initialisere forbindelsen {0}"
    }, {
      "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION",
      "Kan ikke oprette forbindelse"
    }, {
      "PROTOCOL_ERROR_CLEANING_UP",
      "Fejl under oprydning af forbindelsen {0}"
    }, {
      "PROTOCOL_ERROR_RETURNING_TO_POOL",
      "Fejl under returnering af forbindelse til puljen {0}"
    }, {
      "PROTOCOL_AUTH_SCHEME_TRYING",
      "Pr?ver autentificeringsskemaet ''{0}''"
    }, {
      "PROTOCOL_AUTH_SCHEME_USING",
      "Bruger autentificeringsskemaet ''{0}''"
    }, {
      "PROTOCOL_UNABLE_TO_INSTANTIATE",
      "Kan ikke instantiere {0} {1}"
    }, {
      "PROTOCOL_UNABLE_TO_INITIALIZE",
      "Kan ikke initialisere {0}"
    }, {
      "PROTOCOL_NOT_A_VALID_KEYSTORE",
      "{0}-filen [{1}] er ikke et gyldigt n?glelager"
    }, {
      "PROTOCOL_NOT_A_VALID_ALGORITHM",
      "Algoritmen [{0}] er ikke en gyldig algoritme {1}"
    }, {
      "PROTOCOL_CREATING_NEW_SSL_SOCKET",
      "Opretter ny SSL-socket [{0}]"
    }, {
      "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY",
      "Forkert socket blev fundet. G?r nyt fors?g [{0}]"
    }, {
      "PROTOCOL_NO_HEADERS_FROM_INPUT",
      "L?ste ikke nogen overskrifter fra input"
    }, {
      "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE",
      "Kan ikke bestemme svartype"
    }, {
      "PROTOCOL_NON_STANDARD_LINE_IN_HEADER",
      "Fandt ikke-standardlinje i overskrift: ''{0}''"
    }, {
      "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING",
      "Fandt ikke-standardlinje i overskrift: Springer over l?sning af overskrift: ''{0}''"
    }, {
      "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK",
      "Kan ikke finde slutm?rke for overskrift. ({0})"
    }, {
      "PROTOCOL_ADDING_MESSAGE_HEADER",
      "Tilf?jer meddelelsesoverskrift [{0},{1}]"
    }, {
      "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH",
      "Kan ikke analysere indholdsl?ngde: {0}"
    }, {
      "PROTOCOL_UNABLE_TO_RESET_STREAM",
      "Kunne ikke nulstille stream''en {0}"
    }, {
      "PROTOCOL_NO_CONTENT_LENGTH_DETECTED",
      "Ingen indholdsl?ngde blev fundet. Fors?ger at l?se HDA via protokol"
    }, {
      "PROTOCOL_NO_CONTENT_LENGTH_ERROR",
      "Fejl under l?sning af HDA uden indholdsl?ngde: {0}"
    }, {
      "PROTOCOL_MALFORMED_CONNECTION_STRING",
      "Forbindelsesstreng er forkert udformet: {0}"
    }, {
      "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND",
      "Autentificerings-cookie blev fundet: bruger ''{0}'', IdcContext hash " +
      "{1}, cookie ''{2}''"
    }, {
      "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND",
      "Autentificerings-cookie blev ikke fundet: bruger ''{0}'', IdcContext " +
      "hash {1}, forventede ''{2}'', fandt ''{3}''"
    }, {
      "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER",
      "Kan ikke autentificere brugeren [{0}]"
    }, {
      "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM",
      "Fejl under skrivning af anmodning til piped input-stream"
    }, {
      "PROTOCOL_JAXWS_NOT_IMPLEMENTED",
      "Ikke implementeret"
    }, {
      "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL",
      "Kan ikke initialisere tr?dningsmodellen {0}"
    }, {
      "CONNECTION_POOL_THREADING_MODEL_INVALID",
      "Tr?dningsmodellen {0} er ugyldig; bruger som standard simpel tr?dningsmodel"
    }, {
      "CLIENT_NO_PROVIDER_FOR_PROTOCOL",
      "Ingen udbyder er registreret for protokollen {0}"
    }, {
      "CLIENT_INVALID_URL",
      "Ugyldig URL ''{0}'' er angivet"
    }, {
      "CONTEXT_CONSTRUCTION_ERROR",
      "Fejl i IdcContext-constructor: Bruger matcher ikke brugeren i ID-oplysningerne"
    }, {
      "NULL_CREDENTIALS", "NULL-ID-oplysninger"
    }, {
      "INVALID_METHOD",
      "{0}-metode er ikke gyldig. Brug ikke denne metode"
    }, {
      "REQUIRED_VERSION_MORE_SPECIFIC",
      "Den p?kr?vede version ({0}) er mere specifik end biblioteket ({1})"
    }, {
      "PLUGIN_COMMON_PRODUCT_LONG_NAME",
      "Intradoc-fjernforbindelse til Universal Content Server"
    }
  };
}
