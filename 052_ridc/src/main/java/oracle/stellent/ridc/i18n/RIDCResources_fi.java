/*
 * Supplies Finnish texts for message keys that other code looks up through the standard
 * ResourceBundle mechanism. A lookup made for a Finnish locale gets these strings in place of
 * those from a broader bundle. The single table is a static array of key and text pairs, which
 * getContents hands to ListResourceBundle. The base class turns it into its own key-to-value
 * lookup on first use, so this class keeps no other state. Keys are grouped by area prefix, and
 * each text is returned exactly as written, with its numbered placeholders such as {0} left
 * unfilled for whatever code formats the message.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by adding the _fi suffix to the base bundle name. It
 * creates the class through its implicit public no-argument constructor, so the class name,
 * package and that constructor must stay as they are for the lookup to succeed. A key missing from
 * this table is searched for next in the parent bundle that getBundle chains behind it. A
 * MissingResourceException is raised only when no bundle in that chain has the key, so a Finnish
 * text can be left out and the lookup still returns a message.
 */
public class RIDCResources_fi  extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once to build its internal lookup, not on every getString call,
   * so the table's entries should be complete before the first lookup. Each inner array is read as
   * a pair, with element 0 as the key and element 1 as the value. A row with fewer than two
   * elements fails with an index error when the table is loaded. A null key or null value makes
   * the base class throw a NullPointerException at that same point.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the same static array on every call instead of building a new one, so every instance
    // of this bundle answers from one set of entries. As a worked case, once the base class has
    // loaded the table, getString("CLIENT_INVALID_URL") on this bundle yields that row's Finnish
    // text with {0} still in it. The caller's formatting code, not this class, then puts the URL
    // in place of {0}.
    return contents;    
  }
  
  static final Object[][] contents =
  {
    { "HTTP_UTILS_INVALID_CLIENT_LIB", "Virheellinen http-ty\u00F6asemakirjasto {0}" },
    { "UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Merkki\u00E4 {0} ei voi lukea" },
    { "UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Odottamaton merkkijonon {0} loppu" },
    { "UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Merkki ei ole kokonaisluku {0}" },
    { "UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Virheellinen aikavy\u00f6hykkeen merkki {0}" },
    { "UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "Ei voi j\u00E4sent\u00E4\u00E4 merkkijonoa [{0}]" },
    { "UTIL_XML_NULL_PREFIX", "Etuliite on tyhj\u00E4" },
    { "CONFIG_UNABLE_TO_READ_URL",
       "URL-osoitetta {0} k\u00e4ytt\u00e4v\u00e4n ty\u00f6aseman kokoonpanoa ei voi lukea" },

    { "CONVENIENCE_ADF_MBEANS_URL_UPDATED", "ajonaikainen URL p\u00e4ivitetty"},
    { "CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED","K\u00E4ytt\u00E4j\u00E4n valtuuksien muutosilmotus"},
    { "CONVENIENCE_ADF_MBEANS_DESCRIPTION", "T\u00E4m\u00E4 MBean k\u00E4ytt\u00E4\u00E4 IdcConnection-beania helpottamaan Content Server -palvelimen yhteyksien ominaisuuksien ajonaikaisia muutoksia"},
    { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "IDC-yhteyden ajonaikainen URL (esim. idc://localhost:4444)"},
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Mik\u00E4 tahansa yhteyden ominaisuusavain"},
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Mik\u00E4 tahansa yhteyden ominaisuusarvo"},
    { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Mik\u00E4 tahansa yhteyden ominaisuusavain"},
    { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "P\u00e4ivit\u00e4 ajonaikainen IDC-yhteyden URL"},
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "M\u00e4\u00e4rit\u00e4 mink\u00e4 tahansa yhteyden ominaisuuden arvo"},
    { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "Hae mink\u00e4 tahansa yhteyden ominaisuuden arvo"},

    { "CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC" },
    { "CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "IDC-yhteys"},
    { "CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "Ei voi hakea MBeanServer-instanssia" },
    { "CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "Ei voi rekister\u00f6id\u00e4 IDC-yhteyden MBeans-komponentteja" },
    { "CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "Ei voi hakea adf-yhteyden jndi-kontekstia" },

    { "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "Kohdetta ResultSet UserAttribInfo ei l\u00f6ydy" },
    { "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "DataObject, jonka arvo on null, ei ole sallittu" },
    { "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "DataBinder, jonka arvo on null, ei ole sallittu" },
    { "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "K\u00e4ytt\u00e4j\u00e4tunnus ei voi olla null tai tyhj\u00e4" },
    { "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "IdcClient, jonka arvo on null, ei ole sallittu" },
    { "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "CacheId, jonka arvo on null, tai cacheId, jonka k\u00e4ytt\u00e4j\u00e4tunnus on null tai tyhj\u00e4, ei ole sallittu" },
    { "FILTER_MANAGER_NULL_FILTER_CLASS", "Ei voi rekister\u00f6id\u00e4 suodatinluokkaa, jonka arvo on null" },
    { "FILTER_MANAGER_NO_SLOTS_LEFT", "Ei voi rekister\u00f6id\u00e4 suodatinta {0}, ei paikkoja j\u00e4ljell\u00e4 v\u00e4lill\u00e4 {1} - {2}" },
    { "FILTER_MANAGER_MISSING_INSTANCE", "Poistettava suodatininstanssi puuttuu" },
    { "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "Suodatininstanssi paikassa {0} ei t\u00E4sm\u00E4\u00E4" },

    { "MODEL_RESULTSET_CANNOT_ADD_FIELD", "Kentt\u00e4\u00e4 ei voi lis\u00e4t\u00e4, kentt\u00e4 {0} on jo t\u00e4ss\u00e4 tulosjoukossa" },
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "Rivin sarakkeiden m\u00e4\u00e4r\u00e4n on vastattava kenttien m\u00e4\u00e4r\u00e4\u00e4"},
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Kentti\u00e4 ei ole, ei voi lis\u00e4t\u00e4 rivi\u00e4"},
    { "MODEL_RESULTSET_ROW_INVALID_KEY", "Avain {0} ei ole kelvollinen avain t\u00e4lle tulosjoukon riville" },
    { "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "ResultSet-rivit eiv\u00e4t voi poistaa tietoja" },
    { "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "ResultSet-rivej\u00e4 ei voi muokata" },
    { "MODEL_RESULTSET_NOT_FOUND", "ResultSet {0} ei l\u00f6ydy sitojasta" },

    { "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Sy\u00F6te keskeytettiin ennen kuin rivi voitiin lukea" },
    { "SERIALIZE_PARSE_RESULTSET_ERROR", "J\u00E4sennysvirhe rivill\u00E4 {0}. Kentt\u00E4\u00E4 {1} ei l\u00F6ydy." },
    { "SERIALIZE_RESULTSET_MALFORMED", "Tulosjoukko on v\u00E4\u00E4r\u00E4n muotoinen" },
    { "SERIALIZE_UNABLE_TO_COUNT_BYTES", "Ei voi laskea tavuja, koodausvirhe: {0}" },
    { "SERIALIZE_RESPONSE_ERROR", "Vastausmerkkijonon j\u00E4sennys ep\u00E4onnistui" },
    { "SERIALIZE_NOT_SERIALIZABLE", "Luokkaa {0} ei ole suunniteltu sarjoitettavaksi" },
    { "DATA_RESULTSET_INVALID_ORDINAL", "Virheellinen j\u00e4rjestysluvun arvo {0}" },
    { "PROTOCOL_NULL_PARAMETER","Parametri ei voi olla null" },
    { "PROTOCOL_REQUIRES_SUPPORT", "HttpClient-ohitus RIDC-kirjastossa vaatii {0} -tuen"},
    { "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Todennuksen k\u00e4sittelij\u00e4\u00e4 ei l\u00f6ydy Content Server -vastaukselle: {0}"},
    { "PROTOCOL_PING_HEADERS", "Hae otsikoita Content Server -palvelimesta ping-komennolla: {0}"},
    { "PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Istunto on virheellinen, luodaan k\u00e4ytt\u00e4j\u00e4 uudelleen istunnon tunnukselle: {0}"},
    { "PROTOCOL_ATTEMPTING_FORM_LOGIN","Yritet\u00e4\u00e4n n\u00e4yt\u00f6n sis\u00e4\u00e4nkirjausta URI-osoitteeseen {0}"},
    { "PROTOCOL_UNABLE_TO_USE_LOCATION","Ei voi k\u00e4ytt\u00e4\u00e4 Sijainti-otsikkoa uudelleenohjauksen vastauksessa n\u00e4yt\u00f6n sis\u00e4\u00e4nkirjauksessa"},
    { "PROTOCOL_NO_LOGIN_FORM_FOUND", "loginForm-m\u00e4\u00e4rityst\u00e4 ei l\u00f6ydy IdcContext-m\u00e4\u00e4rityksest\u00e4, k\u00e4ytet\u00e4\u00e4n oletusarvoisesti JAAS-n\u00e4yt\u00f6n kokoonpanoa" },
    { "PROTOCOL_FORM_VALIDATION_FAILED", "N\u00e4yt\u00f6n tarkistus ep\u00e4onnistui" },
    { "PROTOCOL_PROXY_EXCEPTION","V\u00e4lipalvelun poikkeus {0}"},
    { "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Virhe luotaessa todennuksen k\u00e4sittelij\u00e4\u00e4 {0}: {1}"},
    { "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Ei voi l\u00e4tett\u00e4\u00e4 tulosjoukkoja, joissa DataBinder-m\u00e4\u00e4ritykseen on m\u00e4\u00e4ritetty IsJava=0; tulosjoukkoja ei l\u00e4hetetty: {0}"},
    { "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Ei voi hakea yhteytt\u00E4 varannosta, kun on odotettu {0} sekuntia" },
    { "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Ei voi alustaa yhteytt\u00E4 {0}" },
    { "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Ei voi varata yhteytt\u00E4" },
    { "PROTOCOL_ERROR_CLEANING_UP", "Virhe tyhjennett\u00E4ess\u00E4 yhteytt\u00E4 {0}" },
    { "PROTOCOL_ERROR_RETURNING_TO_POOL", "Virhe yhteyden palautuksessa varantoon {0}" },
    { "PROTOCOL_AUTH_SCHEME_TRYING","Kokeillaan todennuskaavaa {0}"},
    { "PROTOCOL_AUTH_SCHEME_USING","K\u00e4ytet\u00e4\u00e4n todennuskaavaa {0}"},
    { "PROTOCOL_UNABLE_TO_INSTANTIATE", "Ei voi luoda instanssia {0} {1}" },
    { "PROTOCOL_UNABLE_TO_INITIALIZE", "Kohdetta {0} ei voi alustaa" },
    { "PROTOCOL_NOT_A_VALID_KEYSTORE", "{0} -tiedosto [{1}] ei ole sallittu avains\u00E4il\u00E4" },
    { "PROTOCOL_NOT_A_VALID_ALGORITHM", "Algoritmi [{0}] ei ole sallittu algoritmi {1}" },
    { "PROTOCOL_CREATING_NEW_SSL_SOCKET","Luodaan uutta SSL-vastaketta [{0}]"},
    { "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY","Virheellinen vastake havaittu, yritet\u00E4\u00E4n uudelleen [{0}]"},
    { "PROTOCOL_NO_HEADERS_FROM_INPUT","Ei luettu otsikoita sy\u00F6tteest\u00E4"},
    { "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Vastauksen tyyppi\u00E4 ei voi m\u00E4\u00E4ritt\u00E4\u00E4"},
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "L\u00F6ydettin vakiosta poikkeava rivi otsikosta: {0}"},
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "L\u00F6ydettin vakiosta poikkeava rivi otsikosta, ohitetaan otsikon luku: {0}"},
    { "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Otsikon lopun merkki\u00E4 ei l\u00F6ydy! ({0})"},
    { "PROTOCOL_ADDING_MESSAGE_HEADER", "Lis\u00E4t\u00E4\u00E4n sanoman otsikko [{0},{1}]"},
    { "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Sis\u00E4ll\u00F6n pituutta ei voi j\u00E4sent\u00E4\u00E4: {0}"},
    { "PROTOCOL_UNABLE_TO_RESET_STREAM","Virran nollaus ep\u00E4onnistui {0}" },
    { "PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Sis\u00E4ll\u00F6n pituutta ei l\u00F6ydy, yritet\u00E4\u00E4n lukea HDA protokollan kautta"},
    { "PROTOCOL_NO_CONTENT_LENGTH_ERROR","Virhe HDA-tietojen luvussa ilman sis\u00E4ll\u00F6n pituutta: {0}"},
    { "PROTOCOL_MALFORMED_CONNECTION_STRING", "Yhteysmerkkijonon muoto on v\u00E4\u00E4r\u00E4: {0}"},
    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND","Todennuksen cookie-tiedosto l\u00F6ydetty: k\u00E4ytt\u00E4j\u00E4 {0}, IdcContext-hajautus {1}," +
        " cookie-tiedosto {2}" },
    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Todennuksen cookie-tiedostoa ei l\u00F6ydetty: k\u00E4ytt\u00E4j\u00E4 {0}," +
        " IdcContext-hajautus {1}, odotettiin {2}, l\u00F6ydettiin {3}" },
    { "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "K\u00E4ytt\u00E4j\u00E4\u00E4 [{0}] ei voi todentaa" },
    { "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Virhe kirjoitettaessa pyynt\u00f6\u00e4 putken sy\u00f6tevirtaan" },
    { "PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Ei toteutettu" },

    { "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Ei voi alustaa s\u00e4iemallia {0}"},
    { "CONNECTION_POOL_THREADING_MODEL_INVALID", "S\u00E4iemalli {0} ei kelpaa, oletusarvoksi asetetaan yksinkertainen s\u00E4iemalli" },

    { "CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Protokollalle {0} ei ole rekister\u00D6ity toimittajaa" },
    { "CLIENT_INVALID_URL", "M\u00E4\u00E4ritetty URL-osoite {0} on virheellinen" },

    { "CONTEXT_CONSTRUCTION_ERROR", "IdcContext-muodostimen virhe: k\u00e4ytt\u00e4j\u00e4 ei vastaa valtuuden k\u00e4ytt\u00e4j\u00e4\u00e4" },

    { "NULL_CREDENTIALS", "Valtuuksien arvo null" },
    { "INVALID_METHOD", "{0} on virheellinen menetelm\u00e4, \u00e4l\u00e4 k\u00e4yt\u00e4 t\u00e4t\u00e4 menetelm\u00e4\u00e4" },
    { "REQUIRED_VERSION_MORE_SPECIFIC", "Vaadittu versio ({0}) on tarkempi kuin kirjasto ({1})" },

    { "PLUGIN_COMMON_PRODUCT_LONG_NAME", "Intradoc-et\u00E4yhteys Universal Content Server -palvelimeen" },

  };
}
