/*
 * Supplies the Slovak-locale message texts for the client library as a
 * java.util.ListResourceBundle, keyed by the same identifiers that the library's other locale
 * bundles use. ResourceBundle.getBundle picks this class for a Slovak locale by its _sk suffix.
 * The bundle then reads the key/message table once, through getContents, and answers each later
 * lookup from that table. Any key not listed here resolves through the bundle's parent chain. The
 * table is static, so every instance shares it.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * Slovak Resources for RIDC messages.
 */
public class RIDCResources_sk
    extends ListResourceBundle
{
  /**
   * Keeps the public no-argument constructor, because the default ResourceBundle.Control creates
   * the bundle reflectively by class name and needs an accessible constructor with no parameters.
   * It sets up no state of its own: all messages come from the static table below, so constructing
   * several instances costs nothing extra and each sees identical contents.
   */
  public RIDCResources_sk()
  {
  }

  /**
   * ListResourceBundle calls this lazily, on the first handleGetObject or key enumeration, and
   * copies the pairs into its own lookup map. A later getString on a key absent from that map
   * returns null from this bundle, so ResourceBundle.getObject moves on to the parent bundle. If
   * no bundle in the chain has the key, it throws MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself rather than a copy. Since ListResourceBundle loads
    // it only once per bundle instance, edits made to the array after that first load are not seen
    // by that instance's lookups.
    return contents;
  }

  static final Object[][] contents =
  {
      {"HTTP_UTILS_INVALID_CLIENT_LIB", "Neplatn? kni?nica klienta http {0}"}
    ,
      {"UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Nemo?no pre??ta? znak ''{0}''"}
    ,
      {"UTIL_ISO8601_UNEXPECTED_END_OF_STRING",
       "Neo?ak?van? koniec re?azca ''{0}''"}
    ,
      {"UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Znak nie je cel? ??slo ''{0}''"}
    ,
      {"UTIL_ISO8601_INVALID_TIMEZONE_CHAR",
       "Neplatn? znak ?asov?ho p?sma ''{0}''"}
    ,
      {"UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING",
       "Nemo?no syntakticky analyzova? re?azec [{0}]"}
    ,
      {"UTIL_XML_NULL_PREFIX", "Prefix m? hodnotu null"}
    ,
      {"CONFIG_UNABLE_TO_READ_URL",
       "Nemo?no pre??ta? konfigur?ciu pre klienta s adresou URL {0}"}
    ,
      {"CONVENIENCE_ADF_MBEANS_URL_UPDATED", "runtime URL aktualizovan?"}
    ,
      {"CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED",
       "Upozornenie na zmenu dokladov pou??vate?a"}
    ,
      {"CONVENIENCE_ADF_MBEANS_DESCRIPTION",
       "Tento objekt MBean vyu??va objekt IdcConnection bean na u?ah?enie runtime zmien vo vlastnostiach pripojenia na obsahov? server"}
    ,
      {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION",
       "Runtime URL pre pripojenie IDC (napr. idc://localhost:4444)"}
    ,
      {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION",
       "K??? vlastnosti volite?n?ho pripojenia"}
    ,
      {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION",
       "Hodnota vlastnosti volite?n?ho pripojenia"}
    ,
      {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION",
       "K??? vlastnosti volite?n?ho pripojenia"}
    ,
      {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION",
       "Aktualizova? runtime adresu URL pripojenia IDC"}
    ,
      {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION",
       "Nastavi? hodnotu vlastnosti volite?n?ho pripojenia"}
    ,
      {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION",
       "Z?ska? hodnotu vlastnosti volite?n?ho pripojenia"}
    ,
      {"CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC"}
    ,
      {"CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "Pripojenie IDC"}
    ,
      {"CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR",
       "Nie je mo?n? z?ska? in?tanciu servera MBeanServer"}
    ,
      {"CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR",
       "Nie je mo?n? z?ska? registrovan? objekty MBean pripojenia IDC"}
    ,
      {"CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR",
       "Nie je mo?n? z?ska? kontext JNDI pripojenia ADF"}
    ,
      {"CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND",
       "Nena?lo sa ResultSet UserAttribInfo"}
    ,
      {"CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED",
       "DataObject s hodnotou null nie je povolen?"}
    ,
      {"CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED",
       "DataBinder s hodnotou null nie je povolen?"}
    ,
      {"CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY",
       "Meno pou??vate?a nem??e by? null ani pr?zdne"}
    ,
      {"CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED",
       "IdcClient s hodnotou null nie je povolen?"}
    ,
      {"CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED",
       "CacheId s hodnotou null alebo cacheId s menom pou??vate?a, ktor? je null alebo pr?zdne, nie je povolen?"}
    ,
      {"FILTER_MANAGER_NULL_FILTER_CLASS",
       "Triedu filtra s hodnotou null nemo?no zaregistrova?"}
    ,
      {"FILTER_MANAGER_NO_SLOTS_LEFT",
       "Filter {0} nemo?no zaregistrova?. Medzi {1} a {2} neostali ?iadne sloty"}
    ,
      {"FILTER_MANAGER_MISSING_INSTANCE",
       "Ch?ba in?tancia filtra, ktor? sa m? odstr?ni?"}
    ,
      {"FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH",
       "In?tancia filtra v slote {0} sa nezhoduje"}
    ,
      {"MODEL_RESULTSET_CANNOT_ADD_FIELD",
       "Nemo?no prida? pole. Pole ''{0}'' sa u? nach?dza v tejto mno?ine v?sledkov"
    }
    ,
      {"MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH",
       "Po?et st?pcov v riadku sa mus? zhodova? s po?tom pol?"}
    ,
      {"MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS",
       "Neexistuj? ?iadne polia. Nemo?no prida? riadok"}
    ,
      {"MODEL_RESULTSET_ROW_INVALID_KEY",
       "K??? ''{0}'' nie je platn?m k???om pre tento riadok mno?iny v?sledkov"}
    ,
      {"MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA",
       "Z riadkov mno?iny ResultSet nemo?no odstr?ni? d?ta"}
    ,
      {"MODEL_RESULTSET_ROWS_NOT_MODIFIABLE",
       "Riadky mno?iny ResultSet nemo?no modifikova?"}
    ,
      {"MODEL_RESULTSET_NOT_FOUND",
       "Mno?ina ResultSet ''{0}'' sa nena?la v objekte binder"}
    ,
      {"SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE",
       "Vstup bol ukon?en? sk?r, ne? bolo mo?n? pre??ta? riadok"}
    ,
      {"SERIALIZE_PARSE_RESULTSET_ERROR",
       "V riadku {0} nastala chyba syntaktickej anal?zy. Nie je mo?n? n?js? pole ''{1}''."}
    ,
      {"SERIALIZE_RESULTSET_MALFORMED",
       "Mno?ina v?sledkov bola chybne vytvoren?"}
    ,
      {"SERIALIZE_UNABLE_TO_COUNT_BYTES",
       "Nemo?no zisti? po?et bajtov, chyba k?dovania: {0}"}
    ,
      {"SERIALIZE_RESPONSE_ERROR",
       "Re?azec odozvy nemo?no syntakticky analyzova?"}
    ,
      {"SERIALIZE_NOT_SERIALIZABLE",
       "Trieda {0} nie je ur?en? na to, aby bola serializovate?n?"}
    ,
      {"DATA_RESULTSET_INVALID_ORDINAL", "Neplatn? poradov? ??slo {0}"}
    ,
      {"PROTOCOL_NULL_PARAMETER", "Parameter nem??e by? null"}
    ,
      {"PROTOCOL_REQUIRES_SUPPORT",
       "Prepis klienta http v RIDC vy?aduje podporu {0}"}
    ,
      {"PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER",
       "Nemo?no vyh?ada? obslu?n? program autentifik?cie pre odozvu obsahov?ho servera: {0}"
    }
    ,
      {"PROTOCOL_PING_HEADERS",
       "Hlavi?ky pr?kazu ping z obsahov?ho servera: {0}"}
    ,
      {"PROTOCOL_SESSION_INVALID_REAUTHORIZING",
       "Rel?cia je neplatn?. Prebieha op?tovn? autoriz?cia pou??vate?a pre ID rel?cie: {0}"
    }
    ,
      {"PROTOCOL_ATTEMPTING_FORM_LOGIN",
       "Prebieha pokus o prihl?senie pomocou formul?ra na adrese URI {0}"}
    ,
      {"PROTOCOL_UNABLE_TO_USE_LOCATION",
       "Po?as prihl?senia pomocou formul?ra nie je mo?n? pou?i? v odozve presmerovania hlavi?ku ''Location''"
    }
    ,
      {"PROTOCOL_NO_LOGIN_FORM_FOUND",
       "V objekte IdcContext sa nena?iel loginForm. Pod?a predvolen?ho nastavenia sa pou?ije konfigur?cia formul?ra JAAS"
    }
    ,
      {"PROTOCOL_FORM_VALIDATION_FAILED", "Overenie formul?ra zlyhalo"}
    ,
      {"PROTOCOL_PROXY_EXCEPTION", "V?nimka proxy {0}"}
    ,
      {"PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER",
       "Chyba pri vytv?ran? obslu?n?ho programu autentifik?cie {0}: ''{1}''"}
    ,
      {"PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA",
       "Mno?iny v?sledkov s nastaven?m IsJava=0 v objekte DataBinder nemo?no odosla?. Mno?iny v?sledkov neboli odoslan?: {0}"
    }
    ,
      {"PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION",
       "Nemo?no z?ska? pripojenie zo spolo?nej oblasti po uplynut? {0} sek?nd"}
    ,
      {"PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION",
       "Nemo?no inicializova? pripojenie {0}"}
    ,
      {"PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION",
       "Nemo?no z?ska? pripojenie"}
    ,
      {"PROTOCOL_ERROR_CLEANING_UP",
       "Chyba pri vymaz?van? pripojenia {0}"}
    ,
      {"PROTOCOL_ERROR_RETURNING_TO_POOL",
       "Chyba pri vr?ten? pripojenia do spolo?nej oblasti {0}"}
    ,
      {"PROTOCOL_AUTH_SCHEME_TRYING",
       "Prebieha pokus so sch?mou autentifik?cie ''{0}''"}
    ,
      {"PROTOCOL_AUTH_SCHEME_USING",
       "Pou??va sa sch?ma autentifik?cie ''{0}''"}
    ,
      {"PROTOCOL_UNABLE_TO_INSTANTIATE", "Nie je mo?n? in?tancova? {0} {1}"}
    ,
      {"PROTOCOL_UNABLE_TO_INITIALIZE", "Nemo?no inicializova? {0}"}
    ,
      {"PROTOCOL_NOT_A_VALID_KEYSTORE",
       "{0} s?bor [{1}] nie je platn? priestor pre ulo?enie k???ov"}
    ,
      {"PROTOCOL_NOT_A_VALID_ALGORITHM",
       "Algoritmus [{0}] nie je platn? algoritmus {1}"}
    ,
      {"PROTOCOL_CREATING_NEW_SSL_SOCKET",
       "Vytv?ra sa nov? soket SSL [{0}]"}
    ,
      {"PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY",
       "Zistil sa nespr?vny soket, prebieha op?tovn? pokus [{0}]"}
    ,
      {"PROTOCOL_NO_HEADERS_FROM_INPUT",
       "Nepre??tali sa ?iadne hlavi?ky zo vstupu"}
    ,
      {"PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE",
       "Nemo?no ur?i? typ odozvy"}
    ,
      {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER",
       "Na?iel sa ne?tandardn? riadok v hlavi?ke: {0}"}
    ,
      {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING",
       "Na?iel sa ne?tandardn? riadok v hlavi?ke, vynech?va sa ??tanie hlavi?ky: {0}"
    }
    ,
      {"PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK",
       "Nena?la sa koncov? zna?ka hlavi?ky. ({0})"}
    ,
      {"PROTOCOL_ADDING_MESSAGE_HEADER",
       "Prid?va sa hlavi?ka spr?vy [{0},{1}]"}
    ,
      {"PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH",
       "Nemo?no syntakticky analyzova? d??ku obsahu: {0}"}
    ,
      {"PROTOCOL_UNABLE_TO_RESET_STREAM",
       "Nepodarilo sa znovunastavi? tok {0}"}
    ,
      {"PROTOCOL_NO_CONTENT_LENGTH_DETECTED",
       "Nezistila sa ?iadna d??ka obsahu. Prebieha pokus o pre??tanie HDA pomocou protokolu"
    }
    ,
      {"PROTOCOL_NO_CONTENT_LENGTH_ERROR",
       "Chyba pri ??tan? HDA bez d??ky obsahu: {0}"}
    ,
      {"PROTOCOL_MALFORMED_CONNECTION_STRING",
       "Re?azec pripojenia bol chybne vytvoren?: {0}"}
    ,
      {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND",
       "Na?iel sa s?bor cookie autentifik?cie: pou??vate? ''{0}'', hodnota IdcContext hash {1}, s?bor cookie ''{2}''"
    }
    ,
      {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND",
       "Nena?iel sa s?bor cookie autentifik?cie: pou??vate? ''{0}'', hodnota IdcContext hash {1}, o?ak?vala sa hodnota ''{2}'', na?la sa hodnota ''{3}''"
    }
    ,
      {"PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER",
       "Nemo?no autentifikova? pou??vate?a [{0}]"}
    ,
      {"PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM",
       "Chyba pri z?pise po?iadavky do presmerovan?ho (piped) vstupn?ho toku"
    }
    ,
      {"PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Neimplementovan?"}
    ,
      {"PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL",
       "Nemo?no inicializova? model rozlo?enia vl?kien {0}"}
    ,
      {"CONNECTION_POOL_THREADING_MODEL_INVALID",
       "Model rozlo?enia vl?kien {0} je neplatn?. Predvol? sa model s jedn?m vl?knom"
    }
    ,
      {"CLIENT_NO_PROVIDER_FOR_PROTOCOL",
       "Nie je zaregistrovan? ?iadny poskytovate? pre protokol {0}"}
    ,
      {"CLIENT_INVALID_URL", "Zadan? neplatn? adresa URL ''{0}''"}
    ,
      {"CONTEXT_CONSTRUCTION_ERROR",
       "Chyba kon?truktora IdcContext: pou??vate? sa nezhoduje s pou??vate?om v doklade"
    }
    ,
      {"NULL_CREDENTIALS", "Doklady maj? hodnotu null"}
    ,
      {"INVALID_METHOD",
       "Met?da {0} je neplatn?. T?to met?du nepou??vajte"}
    ,
      {"REQUIRED_VERSION_MORE_SPECIFIC",
       "Po?adovan? verzia ({0}) je konkr?tnej?ia ako kni?nica ({1})"}
    ,
      {"PLUGIN_COMMON_PRODUCT_LONG_NAME",
       "Vzdialen? pripojenie Intradoc na Universal Content Server"}
  };
}
