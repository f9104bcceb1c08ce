/*
 * Supplies the Czech user-visible message texts for the client as a java.util.ListResourceBundle,
 * so that a ResourceBundle lookup for a Czech locale resolves message keys to these patterns. The
 * static table of key and pattern pairs is the bundle's only data. ListResourceBundle calls
 * getContents to read that table and then answers lookups from it. Keys that are absent here are
 * passed by ResourceBundle to the parent bundle, if one is set. The same keys are what other code
 * in the client passes in when it builds error and log messages.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * Czech user-visible strings of the IdcClient.
 */
public class RIDCResources_cs extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this lazily, on the first key lookup or key enumeration, and caches
   * the pairs in its own map. Later lookups on the same bundle instance therefore do not call it
   * again.
   */
  @Override
  public Object[][] getContents()
  {
     // Each call returns the one shared static table rather than building a new one. When
     // ListResourceBundle loads the table, it reads every row as key then value and throws
     // NullPointerException if either is null, so no row here may hold a null.
     return contents;
  }

  static final Object[][] contents=new Object[][]{
    {"HTTP_UTILS_INVALID_CLIENT_LIB", "Neplatn? knihovna klientu HTTP {0}"} ,
    {"UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Nelze p?e??st znak ''{0}''"} ,
    {"UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Neo?ek?van? konec ?et?zce ''{0}''"},
    {"UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Znak nen? cel? ??slo ''{0}''"} ,
    {"UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Neplatn? znak ?asov? z?ny ''{0}''"} ,
    {"UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "Nelze prov?st syntaktickou anal?zu ?et?zce [{0}]"},
    {"UTIL_XML_NULL_PREFIX", "Pr?zdn? p?edpona"},

    {"CONFIG_UNABLE_TO_READ_URL", "Nelze p?e??st konfiguraci klientu s adresou URL ''{0}''"},

    {"CONVENIENCE_ADF_MBEANS_URL_UPDATED", "adresa URL modulu runtime aktualizov?na"} ,
    {"CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Upozorn?n? na zm?nu ov??ovac?ch ?daj? u?ivatele" },
    {"CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Tento objekt MBean vyu??v? bean IdcConnection k proveden? zm?n vlastnost? Content Server p?ipojen? za b?hu programu" },
    {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "B?hov? adresa URL p?ipojen? IDC (nap?. idc://localhost:4444)" },
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Libovoln? kl?? vlastnosti p?ipojen?" },
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Libovoln? hodnota vlastnosti p?ipojen?" },
    {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Libovoln? kl?? vlastnosti p?ipojen?" },
    {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "Aktualizuje b?hovou adresu URL p?ipojen? IDC" },
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "Nastav? libovolnou hodnotu vlastnosti p?ipojen?" },
    {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "Z?sk? libovolnou hodnotu vlastnosti p?ipojen?" },
    {"CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC"},
    {"CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "P?ipojen? IDC"},
    {"CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "Nelze z?skat instanci modulu MBeanServer" },
    {"CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "Nelze z?skat registrovan? objekty MBean p?ipojen? IDC" },
    {"CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "Nelze z?skat kontext JNDI p?ipojen? ADF" },

    { "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "Sada v?sledk? UserAttribInfo nebyla nalezena" } ,
    { "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "Pr?zdn? datov? objekt nen? povolen" } ,
    { "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "Pr?zdn? po?ada? dat nen? povolen" } ,
    { "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "Jm?no u?ivatele nesm? m?t hodnotu null nebo b?t pr?zdn?" } ,
    { "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "Pr?zdn? IdcClient nen? povolen" } ,
    { "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "Pr?zdn? ID pam?ti cache nebo ID pam?ti cache se jm?nem u?ivatele, kter? je pr?zdn? nebo m? hodnotu null, nen? povoleno" } ,

    { "FILTER_MANAGER_NULL_FILTER_CLASS", "Nelze registrovat pr?zdnou t??du filtru" } ,
    { "FILTER_MANAGER_NO_SLOTS_LEFT", "Nelze registrovat filtr {0}, nezbyly ??dn? voln? sloty mezi {1} a {2}" } ,
    { "FILTER_MANAGER_MISSING_INSTANCE", "Sch?z? instance filtru, kter? m? b?t odebr?na" } ,
    { "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "Instance filtru na slotu {0} se neshoduje" } ,

    { "MODEL_RESULTSET_CANNOT_ADD_FIELD", "Pole nelze p?idat; pole ''{0}'' ji? v t?to sad? v?sledk? je" } ,
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "Po?et sloupc? v ??dku se mus? rovnat po?tu pol?" } ,
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Nejsou p??tomna ??dn? pole, nelze p?idat ??dek" } ,
    { "MODEL_RESULTSET_ROW_INVALID_KEY", "Kl?? ''{0}'' nen? platn?m kl??em pro tento ??dek sady v?sledk?" } ,
    { "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "??dky sady v?sledk? nemohou odstranit data" } ,
    { "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "??dky sady v?sledk? nejsou m?niteln?" } ,
    { "MODEL_RESULTSET_NOT_FOUND", "V po?ada?i nebyla nalezena sada v?sledk? ''{0}''" } ,

    { "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Vstup byl ukon?en d??ve, ne? bylo mo?n? p?e??st ??dek" } ,
    { "SERIALIZE_PARSE_RESULTSET_ERROR", "Do?lo k chyb? syntaktick? anal?zy na ??dku {0}, nelze naj?t pole ''{1}''" } ,
    { "SERIALIZE_RESULTSET_MALFORMED", "Sada v?sledk? je nespr?vn? form?tovan?" } ,
    { "SERIALIZE_UNABLE_TO_COUNT_BYTES", "Nelze spo??tat bajty, chyba k?dov?n?: {0}" } ,
    { "SERIALIZE_RESPONSE_ERROR", "Nelze prov?st syntaktickou anal?zu ?et?zce odpov?di" } ,
    { "SERIALIZE_NOT_SERIALIZABLE", "T??da {0} nen? navr?ena jako serializovateln?" } ,

    { "DATA_RESULTSET_INVALID_ORDINAL", "Neplatn? ordin?ln? hodnota {0}" } ,

    { "PROTOCOL_NULL_PARAMETER", "Parametr nesm? m?t hodnotu null"},
    { "PROTOCOL_REQUIRES_SUPPORT", "Potla?en? klientu HTTP v RIDC vy?aduje podporu {0}"},
    { "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Nelze naj?t obslu?n? program ov??en? pro odpov?? aplikace Content Server: {0}"},
    { "PROTOCOL_PING_HEADERS", "Z?sk?v?n? hlavi?ek z aplikace Content Server p??kazem ping: {0}"},
    { "PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Relace nen? platn?, prob?h? op?tovn? ov??en? u?ivatele pro ID relace: {0}"},
    { "PROTOCOL_ATTEMPTING_FORM_LOGIN", "Pokus o p?ihl??en? formul??em k URI ''{0}''"},
    { "PROTOCOL_UNABLE_TO_USE_LOCATION", "V odpov?di p?esm?rov?n? b?hem p?ihla?ov?n? formul??em nelze pou??t z?hlav? ''Location''"},
    { "PROTOCOL_NO_LOGIN_FORM_FOUND", "V kontextu IDC nebyl nalezen ??dn? p?ihla?ovac? formul??, je pou?it formul?? JAAS dan? v?choz? konfigurac?"},
    { "PROTOCOL_FORM_VALIDATION_FAILED", "Ov??ov?n? formul??e selhalo"},
    { "PROTOCOL_PROXY_EXCEPTION", "V?jimka proxy {0}"},
    { "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Chyba p?i konstrukci obslu?n?ho programu ov??ov?n? {0}: ''{1}''"},

    { "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Nelze odeslat sady v?sledk? s nastaven?m IsJava=0 v po?ada?i dat; tyto sady v?sledk? nebyly odesl?ny: {0}"},

    { "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Nelze na??st p?ipojen? z fondu po ?ek?n? v d?lce {0} sekund" },
    { "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Nelze inicializovat p?ipojen? {0}"},
    { "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Nelze z?skat p?ipojen?"},
    { "PROTOCOL_ERROR_CLEANING_UP", "Chyba p?i ?i?t?n? p?ipojen? {0}"},
    { "PROTOCOL_ERROR_RETURNING_TO_POOL", "Chyba p?i vracen? p?ipojen? do fondu {0}"},

    { "PROTOCOL_AUTH_SCHEME_TRYING", "Zkou?? se sch?ma ov??ov?n? ''{0}''"},
    { "PROTOCOL_AUTH_SCHEME_USING", "Pou??v? se sch?ma ov??ov?n? ''{0}''"},
    { "PROTOCOL_UNABLE_TO_INSTANTIATE", "Nelze vytvo?it instanci {0} {1}"},
    { "PROTOCOL_UNABLE_TO_INITIALIZE", "Nelze inicializovat  {0}."},
    { "PROTOCOL_NOT_A_VALID_KEYSTORE", "{0} soubor [{1}] nen? platn?m ?lo?i?t?m kl???"},
    { "PROTOCOL_NOT_A_VALID_ALGORITHM", "Algoritmus [{0}] nen? platn?m algoritmem {1}"},
    { "PROTOCOL_CREATING_NEW_SSL_SOCKET", "Vytv??en? nov?ho soketu SSL [{0}]"},
    { "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Byl rozpozn?n vadn? soket, pokus o opakov?n? [{0}]"},

    { "PROTOCOL_NO_HEADERS_FROM_INPUT", "Ze vstupu nebyla p?e?tena ??dn? z?hlav?"},
    { "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Nelze ur?it typ odpov?di"},
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "V z?hlav? byl nalezen nestandardn? ??dek: ''{0}''"},
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "V z?hlav? byl nalezen nestandardn? ??dek, ?ten? z?hlav? vynech?no: ''{0}''"},
    { "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Nelze naj?t koncovou zna?ku z?hlav?! ({0})"},
    { "PROTOCOL_ADDING_MESSAGE_HEADER", "P?id?v?n? z?hlav? zpr?vy [{0},{1}]"},
    { "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Nelze prov?st syntaktickou anal?zu d?lky obsahu: {0}"},
    { "PROTOCOL_UNABLE_TO_RESET_STREAM", "Nepoda?ilo se vynulovat tok {0}"},
    { "PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Nebylo detekov?no ??dn? z?hlav? content-length, pokus o na?ten? HDA p?es protokol"},
    { "PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Chyba p?i ?ten? HDA bez z?hlav? content-length: {0}"},

    { "PROTOCOL_MALFORMED_CONNECTION_STRING", "P?ipojovac? ?et?zec je nespr?vn? form?tov?n: {0}"},
    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Byl nalezen soubor ov??ovac? cookie: u?ivatel ''{0}'', hash kontextu IDC {1}, cookie ''{2}''" },
    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", 
    		"Soubor ov??ovac? cookie nebyl nalezen: u?ivatel ''{0}'', hash kontextu IDC {1}, o?ek?v?no ''{2}'', nalezeno ''{3}''" },
    { "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Nelze ov??it u?ivatele [{0}]" },
    { "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Chyba p?i z?pisu po?adavku do z?et?zen?ho vstupn?ho toku" },
    { "PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Nen? implementov?no" },

    { "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Nelze inicializovat model vl?ken {0}" },
    { "CONNECTION_POOL_THREADING_MODEL_INVALID",  "Model vl?ken {0} je neplatn?; p?ech?z? se k v?choz?mu jednoduch?mu modelu vl?ken" },

    { "CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Nen? registrov?n ??dn? poskytovatel pro protokol {0}" },

    { "CLIENT_INVALID_URL", "Byla zad?na neplatn? adresa URL ''{0}''"},

    {"CONTEXT_CONSTRUCTION_ERROR", "Chyba konstruktoru t??dy IdcContext: u?ivatel neodpov?d? u?ivateli v ov??ovac?ch ?daj?ch"},
    {"NULL_CREDENTIALS", "Pr?zdn? ov??ovac? ?daje"},

    { "INVALID_METHOD", "Metoda {0} nen? platn?, nepou??vejte ji" } ,
    { "REQUIRED_VERSION_MORE_SPECIFIC", "Po?adovan? verze ({0}) je p?esn?ji ur?ena ne? knihovna ({1})" } ,

    { "PLUGIN_COMMON_PRODUCT_LONG_NAME", "P?ipojen? Remote Intradoc k serveru Universal Content Server" },


  };

}
