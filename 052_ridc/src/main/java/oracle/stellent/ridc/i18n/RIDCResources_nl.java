/*
 * Supplies Dutch text for the library's messages as a java.util.ListResourceBundle. Each entry
 * pairs a fixed key, grouped by area such as utilities, model, serialization and protocol, with a
 * message pattern. The bundle calls getContents, which hands back the static contents table, and
 * lookups then go by key. Patterns carry java.text.MessageFormat placeholders such as {0} and {1},
 * which callers fill with arguments when formatting. Keys must match the ones used elsewhere,
 * because a key absent here is looked up in any parent bundle instead.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * RIDC-resourcesbestand voor een Nederlandse taal
 */
public class RIDCResources_nl extends ListResourceBundle 
{

  /**
   * ListResourceBundle calls this itself the first time a key is looked up. It loads the returned
   * pairs into an internal map once, so the table is read once per bundle instance rather than on
   * each getString call. A null key or value in the table makes that loading fail with a
   * NullPointerException. A key repeated in the table is kept with its later value, since the
   * entries are put into the map in order.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so every instance of this bundle
    // loads from the same table. A bundle that has already loaded its map no longer reads the
    // array, so edits made after the first lookup do not reach it.
    return contents;
  }

  /**
   * Each row is a two-element pair of key and Dutch pattern, and the block comments between rows
   * only group them by area. Inside patterns, the Java escape \' yields a plain apostrophe, so
   * \'\'{0}\'\' reaches MessageFormat as a doubled apostrophe on each side of the placeholder, and
   * each doubled apostrophe prints as one. Formatting MODEL_RESULTSET_NOT_FOUND with the argument
   * Rows gives ResultSet 'Rows' is niet gevonden in binder. Placeholders are numbered from zero by
   * argument position, so SERIALIZE_PARSE_RESULTSET_ERROR takes the row number as argument 0 and
   * the field name as argument 1.
   */
  static final Object[][] contents = {

    /**
     * UTILS
     */
    { "HTTP_UTILS_INVALID_CLIENT_LIB", "Ongeldige HTTP-clientbibliotheek {0}" },

    { "UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Teken \'\'{0}\'\' kan niet worden gelezen." },
    { "UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Onverwacht einde van string \'\'{0}\'\'" },
    { "UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Teken geen geheel getal \'\'{0}\'\'" },
    { "UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Ongeldige tijdzoneteken \'\'{0}\'\'" },

    { "UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "String [{0}] kan niet worden ontleed." },

    { "UTIL_XML_NULL_PREFIX", "NULL-prefix" },

    /**
     * CONFIG
     */
    { "CONFIG_UNABLE_TO_READ_URL", "Configuratie van client met URL \'\'{0}\'\' kan niet worden gelezen." },

    /**
     * CONVENIENCE
     */
    { "CONVENIENCE_ADF_MBEANS_URL_UPDATED", "Runtime-URL is bijgewerkt." },
    { "CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Melding van wijziging gebruikersreferenties" },
    { "CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Bij deze MBean wordt de IdcConnection-bean gebruikt om runtimewijzigingen mogelijk te maken aan verbindingseigenschappen van Content Server." },
    { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "Runtime-URL IDC-verbinding (bijv. idc://localhost:4444)" },
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Willekeurige sleutel verbindingseigenschap" }, 
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Willekeurige waarde verbindingseigenschap" }, 
    { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Willekeurige sleutel verbindingseigenschap" }, 
    { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "De runtime-URL van de IDC-verbinding bijwerken" }, 
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "De waarde instellen van een willekeurige verbindingseigenschap" }, 
    { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "De waarde ophalen van een willekeurige verbindingseigenschap" }, 
    { "CONVENIENCE_ADF_MBEANS_DISPLAY_NAME" , "IDC" }, 
    { "CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME" , "IDC-verbinding" }, 

    { "CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR" , "Instance van MBeanServer kan niet worden opgehaald." },
    { "CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR" , "Register IDC-verbindings-MBeans kan niet worden opgehaald." },
    { "CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR" , "JNDI-context van ADF-verbinding kan niet worden opgehaald." },

    { "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND" , "ResultSet UserAttribInfo is niet gevonden." },
    { "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED" , "NULL-DataObject is niet toegestaan." },
    { "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED" , "NULL-DataBinder is niet toegestaan." },
    { "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY" , "Gebruikersnaam kan niet NULL of leeg zijn." },
    { "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED" , "NULL-IdcClient is niet toegestaan." },
    { "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED" , "NULL-CacheId of CacheId met NULL of lege gebruikersnaam is niet toegestaan." },

    /**
     * MODEL
     */
    { "FILTER_MANAGER_NULL_FILTER_CLASS", "NULL-filterklasse kan niet worden geregistreerd." },
    { "FILTER_MANAGER_NO_SLOTS_LEFT", "Filter {0} kan niet worden geregistreerd, geen vrije slots tussen {1} en {2}." },
    { "FILTER_MANAGER_MISSING_INSTANCE", "De te verwijderen filterinstance ontbreekt." },
    { "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "Filterinstance bij slot {0} komt niet overeen." },

    { "MODEL_RESULTSET_CANNOT_ADD_FIELD", "Veld kan niet worden toegevoegd. Veld \'\'{0}\'\' komt al voor in deze resultaatset." },
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "Aantal kolommen in rij moet gelijk zijn aan aantal velden." },
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Er zijn geen velden. Er kan geen rij worden toegevoegd." },
    { "MODEL_RESULTSET_ROW_INVALID_KEY", "Sleutel \'\'{0}\'\' is geen geldige sleutel voor deze resultaatsetrij." },
    { "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "Met ResultSet-rijen kunnen geen gegevens worden verwijderd." },
    { "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "ResultSet-rijen kunnen niet worden gewijzigd." },
    { "MODEL_RESULTSET_NOT_FOUND", "ResultSet \'\'{0}\'\' is niet gevonden in binder." },

    /**
     * SERIALIZATION
     */
    { "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Invoer is be?indigd voordat de regel kon worden gelezen." },
    { "SERIALIZE_PARSE_RESULTSET_ERROR", "Ontleedfout in rij {0}. Veld \'\'{1}\'\' is niet gevonden." },
    { "SERIALIZE_RESULTSET_MALFORMED", "De resultaatset is onjuist." },
    { "SERIALIZE_UNABLE_TO_COUNT_BYTES", "Bytes kunnen niet worden geteld, coderingsfout: {0}." },
    { "SERIALIZE_RESPONSE_ERROR", "Responsstring kan niet worden ontleed." },
    { "SERIALIZE_NOT_SERIALIZABLE", "Klasse {0} is niet serialiseerbaar." },
    
    /**
     * DATA
     */
    { "DATA_RESULTSET_INVALID_ORDINAL", "Ongeldige rangtelwoordwaarde {0}" },

    /**
     * PROTOCOL
     */
    { "PROTOCOL_NULL_PARAMETER", "Parameter mag niet NULL zijn." },
    { "PROTOCOL_REQUIRES_SUPPORT", "Voor httpClient-overschrijving in RIDC is {0}-ondersteuning vereist." },

    { "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Verificatiehandler is niet gevonden voor contentserverrespons: {0}" },
    { "PROTOCOL_PING_HEADERS", "Pingkopteksten van contentserver: {0}" },
    { "PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Sessie is ongeldig. Gebruiker wordt opnieuw geautoriseerd voor sessie-ID: {0}." },
    { "PROTOCOL_ATTEMPTING_FORM_LOGIN", "Poging tot schermlogin bij URI \'\'{0}\'\'" },
    { "PROTOCOL_UNABLE_TO_USE_LOCATION", "Koptekst \'Locatie\' kan niet worden gebruikt in omleidingsrespons tijdens schermlogin." },
    { "PROTOCOL_NO_LOGIN_FORM_FOUND", "Geen loginForm gevonden op IdcContext. De standaardschermconfiguratie JAAS wordt gebruikt." },
    { "PROTOCOL_FORM_VALIDATION_FAILED", "Schermvalidatie is mislukt." },
    { "PROTOCOL_PROXY_EXCEPTION", "Proxy-uitzondering {0}" },
    { "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Fout bij het construeren van verificatiehandler {0}: \'\'{1}\'\'" },
    { "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Resultaatsets met set IsJava=0 kunnen niet worden verstuurd in DataBinder. De resultaatsets zijn niet verstuurd: {0}" },

    { "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Er kan geen verbinding worden opgehaald uit de groep na een wachttijd van {0} seconden." },
    { "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Verbinding {0} kan niet worden ge?nitialiseerd." },
    { "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Er kan geen verbinding worden verkregen." },
    { "PROTOCOL_ERROR_CLEANING_UP", "Fout bij opschonen van verbinding {0}" },
    { "PROTOCOL_ERROR_RETURNING_TO_POOL", "Fout bij retourneren van verbinding naar groep {0}" },

    { "PROTOCOL_AUTH_SCHEME_TRYING", "Poging tot gebruiken verificatieschema \'\'{0}\'\'" },
    { "PROTOCOL_AUTH_SCHEME_USING", "Verificatieschema \'\'{0}\'\' gebruiken" },
    { "PROTOCOL_UNABLE_TO_INSTANTIATE", "{0} {1} kan niet worden ge?nstantieerd." },
    { "PROTOCOL_UNABLE_TO_INITIALIZE", "Kan {0} niet initialiseren" },

    { "PROTOCOL_NOT_A_VALID_KEYSTORE", "{0} bestand [{1}] is geen geldige sleutelopslag." },
    { "PROTOCOL_NOT_A_VALID_ALGORITHM", "Algoritme [{0}] is geen geldig algoritme {1}." },

    { "PROTOCOL_CREATING_NEW_SSL_SOCKET", "Nieuwe SSL-socket [{0}] wordt aangemaakt." },
    { "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Onjuiste socket gevonden, nieuwe poging [{0}]" },

    { "PROTOCOL_NO_HEADERS_FROM_INPUT", "Er zijn geen kopteksten uit invoer gelezen." },
    { "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Type respons kan niet worden vastgesteld." },
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "Niet-standaardregel gevonden in koptekst: \'\'{0}\'\'" },
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "Niet-standaardregel gevonden in koptekst. Lezen van lezen koptekst wordt overgeslagen: \'\'{0}\'\'" },
    { "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Markering van einde koptekst is niet gevonden. ({0})" },
    { "PROTOCOL_ADDING_MESSAGE_HEADER", "Berichtkoptekst [{0},{1}] wordt toegevoegd." },
    { "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Inhoudslengte kan niet worden ontleed: {0}" },
    { "PROTOCOL_UNABLE_TO_RESET_STREAM", "Opnieuw instellen van stroom {0} is mislukt." },
    { "PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Geen inhoudslengte gevonden, poging tot lezen van HDA via protocol" },
    { "PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Fout bij lezen van HDA zonder inhoudslengte: {0}" },
    { "PROTOCOL_MALFORMED_CONNECTION_STRING", "Verbindingsstring onjuist: {0}" }, 

    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Verificatiecookie gevonden: gebruiker \'\'{0}\'\', IdcContext-hash {1}, cookie \'\'{2}\'\'" },
    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Verificatiecookie niet gevonden: gebruiker \'\'{0}\'\', IdcContext-hash {1}, verwacht \'\'{2}\'\', gevonden \'\'{3}\'\'" },
    { "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Gebruiker [{0}] kan niet worden geverifieerd." },
    { "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Fout bij schrijven van aanvraag naar invoerpad (\'pipe\')" },
    { "PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Niet ge?mplementeerd" },

    { "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Threadingmodel {0} kan niet worden ge?nitialiseerd." },

    /**
     * CONNECTION POOL
     */
    { "CONNECTION_POOL_THREADING_MODEL_INVALID", "Threadingmodel {0} is ongeldig; eenvoudig threadmodel wordt standaard gebruikt." },

    /**
     * CLIENT
     */
    { "CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Er is geen provider geregistreerd voor protocol {0}." },
    { "CLIENT_INVALID_URL", "Er is een ongeldige URL \'\'{0}\'\' opgegeven." },

    /**
     * CONTEXT
     */
    { "CONTEXT_CONSTRUCTION_ERROR", "Fout IdcContext-constructor: gebruiker komt niet overeen met de gebruiker in de referentie." },

    /**
     * CREDENTIALS
     */
    { "NULL_CREDENTIALS", "NULL-referenties" },
 
    /**
     * GENERIC
     */
    { "INVALID_METHOD", "Methode {0} is ongeldig. Gebruik deze methode niet." },
    
    /**
     * VERSION CHECK
     */
    { "REQUIRED_VERSION_MORE_SPECIFIC", "Vereiste versie ({0}) is specifieker dan bibliotheek ({1})." },
    { "PLUGIN_COMMON_PRODUCT_LONG_NAME", "Externe Intradoc-verbinding met Universal Content Server" }, 
  };

}
