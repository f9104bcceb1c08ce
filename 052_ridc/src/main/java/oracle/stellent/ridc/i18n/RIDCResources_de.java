/*
 * Supplies German message text for the library's message keys through the standard
 * java.util.ResourceBundle mechanism. When ResourceBundle.getBundle is asked for the base name
 * oracle.stellent.ridc.i18n.RIDCResources with a German locale, it finds this class by its _de
 * suffix and creates it through the no-argument constructor. On the first key lookup,
 * ListResourceBundle calls getContents once and copies the pairs into an internal map. Later
 * getString calls read that map, and a key absent here is resolved through the parent bundle that
 * getBundle links in. The only state is the static contents table, which every instance shares.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle implements handleGetObject and getKeys on top of getContents, so a subclass
 * only has to supply the key/value table. The class must stay public, and its name must keep the
 * base name plus the _de suffix, for getBundle to find and load it reflectively for German
 * locales.
 */
public class RIDCResources_de extends ListResourceBundle {

    /**
     * getBundle creates bundle classes reflectively through a public no-argument constructor. If
     * that constructor were removed or made non-public, getBundle would stop using this class and
     * would fall back to a less specific bundle or throw MissingResourceException.
     */
    public RIDCResources_de() {
        // Runs ListResourceBundle's constructor, which leaves the lookup map unbuilt until the
        // first key is requested. Nothing else needs initialising here because the table is a
        // static field.
        super();
    }

    /**
     * Each inner array must be a pair with a non-null String key first and a non-null value
     * second. ListResourceBundle throws NullPointerException while building its map if either is
     * null or if a row is too short. If a key appears twice, the later row replaces the earlier
     * one in the map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy. ListResourceBundle reads it
        // once per bundle instance, on the first lookup, so any change made to the array before
        // that point alters what every German lookup returns.
        return (contents);
    }

    /**
     * Rows map each key to a German value written in java.text.MessageFormat pattern syntax. When
     * such a value is passed through MessageFormat, {0}, {1} and {2} are replaced by the caller's
     * arguments in order, and a doubled apostrophe produces one literal apostrophe. For example,
     * formatting CLIENT_INVALID_URL with the argument abc gives Ungültige URL 'abc' angegeben.
     * Formatting PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION with the number 30 gives the phrase
     * Wartezeit von 30 Sekunden. A value that is not formatted keeps the braces and doubled
     * apostrophes exactly as written. Keys have to match the ones the calling code requests,
     * because an unmatched key here is looked up in the parent bundle instead.
     */
    static final Object[][] contents = {
                { "HTTP_UTILS_INVALID_CLIENT_LIB", "Ung?ltige HTTP-Client-Library {0}" },
                { "UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Zeichen ''{0}'' kann nicht gelesen werden" },
                { "UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Unerwartetes Ende der Zeichenfolge ''{0}''" },
                { "UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Zeichen keine Ganzzahl ''{0}''" },
                { "UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Ung?ltiges Zeitzonenzeichen ''{0}''" },
                { "UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "Zeichenfolge [{0}] kann nicht geparst werden"},
                { "UTIL_XML_NULL_PREFIX", "Null-Pr?fix"},
                { "CONFIG_UNABLE_TO_READ_URL", "Konfiguration f?r Client mit URL ''{0}'' kann nicht gelesen werden"},
                { "CONVENIENCE_ADF_MBEANS_URL_UPDATED", "Laufzeit-URL aktualisiert"},
                { "CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Benachrichtigung ?ber ?nderung der Benutzerzugangsdaten"},
                { "CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Dieses MBean nutzt das IdcConnection-Bean, um Laufzeit?nderungen an den Content Server-Verbindungseigenschaften zu erleichtern"},
                { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "IDC-Verbindungslaufzeit-URL (also idc://localhost:4444)" },
                { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Zuf?lliger Verbindungseigenschaftsschl?ssel" },
                { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Zuf?lliger Verbindungseigenschaftswert" },
                { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Zuf?lliger Verbindungseigenschaftsschl?ssel" },
                { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "Laufzeit-IDC-Verbindungs-URL aktualisieren" },
                { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "Zuf?lligen Verbindungseigenschaftswert festlegen" },
                { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "Zuf?lligen Verbindungseigenschaftswert abrufen" },
                { "CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC" },
                { "CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "IDC-Verbindung" },
                { "CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "Instanz des MBeanServer kann nicht abgerufen werden" },
                { "CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "IDC-Verbindungsregistrierungs-MBeans k?nnen nicht abgerufen werden" },
                { "CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "ADF-Verbindungs-JNDI-Kontext kann nicht abgerufen werden" },
                { "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "ResultSet UserAttribInfo nicht gefunden" },
                { "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "Null-DataObject nicht zul?ssig" },
                { "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "Null-DataBinder nicht zul?ssig" },
                { "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "Der Benutzername darf nicht null oder leer sein" },
                { "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "Null-IDCClient nicht zul?ssig" },
                { "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "Null-CacheId oder cacheId ohne oder mit leerem Benutzernamen nicht zul?ssig" },
                { "FILTER_MANAGER_NULL_FILTER_CLASS", "Null-Filterklasse kann nicht registriert werden" },
                { "FILTER_MANAGER_NO_SLOTS_LEFT", "Filter {0} kann nicht registriert werden. Keine Slots zwischen {1} und {2} ?brig"},
                { "FILTER_MANAGER_MISSING_INSTANCE", "Zu entfernende Filterinstanz fehlt"},
                { "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "Filterinstanz bei Slot {0} passt nicht"},
                { "MODEL_RESULTSET_CANNOT_ADD_FIELD", "Feld kann nicht hinzugef?gt werden. Feld ''{0}'' ist bereits in dieser Ergebnismenge enthalten"},
                { "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "Anzahl der Spalten in der Zeile muss der Anzahl der Felder entsprechen" },
                { "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Keine Felder vorhanden. Zeile kann nicht hinzugef?gt werden" },
                { "MODEL_RESULTSET_ROW_INVALID_KEY", "Schl?ssel ''{0}'' ist kein g?ltiger Schl?ssel f?r diese Ergebnismengenzeile" },
                { "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "ResultSet-Zeilen k?nnen keine Daten entfernen" },
                { "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "ResultSet-Zeilen k?nnen nicht ge?ndert werden" },
                { "MODEL_RESULTSET_NOT_FOUND", "ResultSet ''{0}'' nicht in Binder gefunden" },
                { "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Eingabe wurde beendet, bevor die Zeile gelesen werden konnte" },
                { "SERIALIZE_PARSE_RESULTSET_ERROR", "Parsing-Fehler in Zeile {0} aufgetreten. Feld ''{1}'' konnte nicht gefunden werden" },
                { "SERIALIZE_RESULTSET_MALFORMED", "Die Ergebnismenge hat das falsche Format" },
                { "SERIALIZE_UNABLE_TO_COUNT_BYTES", "Byte k?nnen nicht gez?hlt werden. Codierungsfehler: {0}" },
                { "SERIALIZE_RESPONSE_ERROR", "Antwortzeichenfolge kann nicht geparst werden" },
                { "SERIALIZE_NOT_SERIALIZABLE", "Klasse {0} wurde nicht f?r die Serialisierbarkeit entwickelt" },
                { "DATA_RESULTSET_INVALID_ORDINAL", "Ung?ltiger Ordinalwert {0}" },
                { "PROTOCOL_NULL_PARAMETER", "Parameter darf nicht null sein" },
                { "PROTOCOL_REQUIRES_SUPPORT", "HttpClient-Override in RIDC erfordert {0}-Unterst?tzung" },
                { "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Authentifizierungs-Handler f?r Content Server-Antwort kann nicht gefunden werden: {0}" },
                { "PROTOCOL_PING_HEADERS", "Ping-Header von Content Server: {0}" },
                { "PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Session ung?ltig. Benutzer wird f?r Session ID: {0} neu autorisiert" },
                { "PROTOCOL_ATTEMPTING_FORM_LOGIN", "Formularanmeldung bei URI ''{0}'' wird durchgef?hrt" },
                { "PROTOCOL_UNABLE_TO_USE_LOCATION", "''Location''-Header konnte in Umleitungsantwort bei Formularanmeldung nicht verwendet werden" },
                { "PROTOCOL_NO_LOGIN_FORM_FOUND", "Kein loginForm auf IdcContext gefunden. Standardm??ig wird JAAS-Formularkonfiguration verwendet" },
                { "PROTOCOL_FORM_VALIDATION_FAILED", "Formularvalidierung nicht erfolgreich" },
                { "PROTOCOL_PROXY_EXCEPTION", "Proxy-Exception {0}" },
                { "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Fehler beim Erstellen des Authentifizierungs-Handlers {0}: ''{1}''" },
                { "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Ergebnismengen k?nnen nicht gesendet werden, wenn IsJava=0 im DataBinder. Die Ergebnismengen wurden nicht gesendet: {0}" },
                { "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Verbindung konnte nach Wartezeit von {0} Sekunden nicht aus dem Pool abgerufen werden" },
                { "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Verbindung {0} kann nicht initialisiert werden" },
                { "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Verbindung kann nicht angefordert werden" },
                { "PROTOCOL_ERROR_CLEANING_UP", "Fehler beim Bereinigen der Verbindung {0}" },
                { "PROTOCOL_ERROR_RETURNING_TO_POOL", "Fehler beim Zur?ckgeben der Verbindung in den Pool {0}" },
                { "PROTOCOL_AUTH_SCHEME_TRYING", "Authentifizierungsschema ''{0}'' wird verwendet" },
                { "PROTOCOL_AUTH_SCHEME_USING", "Authentifizierungsschema ''{0}'' wird verwendet" },
                { "PROTOCOL_UNABLE_TO_INSTANTIATE", "{0} {1} kann nicht instanziiert werden" },
                { "PROTOCOL_UNABLE_TO_INITIALIZE", "{0} kann nicht initialisiert werden" },
                { "PROTOCOL_NOT_A_VALID_KEYSTORE", "{0}-Datei [{1}] ist kein g?ltiger Keystore" },
                { "PROTOCOL_NOT_A_VALID_ALGORITHM", "Algorithmus [{0}] ist kein g?ltiger Algorithmus {1}" },
                { "PROTOCOL_CREATING_NEW_SSL_SOCKET", "Neues SSL-Socket [{0}] wird erstellt" },
                { "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Ung?ltiges Socket ermittelt, Wiederholungsversuch [{0}]" },
                { "PROTOCOL_NO_HEADERS_FROM_INPUT", "Es wurden keine Header aus der Eingabe gelesen" },
                { "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Typ der Antwort kann nicht bestimmt werden" },
                { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "Nicht-Standardzeile in Header gefunden: ''{0}''" },
                { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "Nicht-Standardzeile in Header gefunden. Header-Lesevorgang wird ?bersprungen: ''{0}''" },
                { "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Header-Endmarkierung kann nicht gefunden werden. ({0})" },
                { "PROTOCOL_ADDING_MESSAGE_HEADER", "Nachrichten-Header wird hinzugef?gt [{0},{1}]" },
                { "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Contentl?nge kann nicht geparst werden: {0}" },
                { "PROTOCOL_UNABLE_TO_RESET_STREAM", "Stream {0} konnte nicht zur?ckgesetzt werden" },
                { "PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Keine Contentl?nge ermittelt. Es wird versucht, HDA ?ber Protokoll zu lesen" },
                { "PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Fehler beim Lesen von HDA ohne Contentl?nge: {0}" },
                { "PROTOCOL_MALFORMED_CONNECTION_STRING", "Verbindungszeichenfolge hat das falsche Format: {0}" },
                { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Authentifizierungscookie gefunden: Benutzer ''{0}'', IdcContext-Hash {1}, Cookie ''{2}''" },
                { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Authentifizierungscookie nicht gefunden: Benutzer ''{0}'', IdcContext-Hash {1}, ''{2}'' erwartet, ''{3}'' gefunden" },
                { "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Benutzer kann nicht authentifiziert werden [{0}]" },
                { "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Fehler beim Schreiben der Anforderung in den umgeleiteten Input Stream" },
                { "PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Nicht implementiert" },
                { "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Threading-Modell {0} kann nicht initialisiert werden" },
                { "CONNECTION_POOL_THREADING_MODEL_INVALID", "Threading-Modell {0} ist ung?ltig. Einfaches Threadmodell wird als Standard verwendet" },
                { "CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Kein Provider f?r Protokoll {0} registriert" },
                { "CLIENT_INVALID_URL", "Ung?ltige URL ''{0}'' angegeben" },
                { "CONTEXT_CONSTRUCTION_ERROR", "IdcContext-Constructor-Fehler: Benutzer stimmt nicht mit dem Benutzer in den Zugangsdaten ?berein" },
                { "NULL_CREDENTIALS", "Null-Zugangsdaten" },
                { "INVALID_METHOD", "{0}-Methode nicht g?ltig. Diese Methode nicht verwenden" },
                { "REQUIRED_VERSION_MORE_SPECIFIC", "Erforderliche Version ({0}) spezieller als Library ({1})" },
                { "PLUGIN_COMMON_PRODUCT_LONG_NAME", "Remote-Intradoc-Verbindung zu Universal Content Server" }
        };
}
