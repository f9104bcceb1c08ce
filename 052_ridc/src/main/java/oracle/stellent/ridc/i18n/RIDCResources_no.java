/*
 * Holds the Norwegian-language texts for the library's user-facing messages and serves them
 * through the standard Java ListResourceBundle mechanism. ResourceBundle.getBundle picks this
 * class when it is asked for a Norwegian locale, because the class name ends in the "_no" suffix.
 * The inherited lookup methods then call getContents and turn its key/value rows into their own
 * key map. After that, getString on a key returns the matching Norwegian text here. The class only
 * stores message patterns; it never fills in their placeholders.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * Must stay public, with the implicit public no-argument constructor, because
 * ResourceBundle.getBundle creates the class reflectively from its name. A key that is missing
 * from this table is not an error at this level. The standard bundle chain then searches the
 * parent bundle that getBundle attached, which is the less specific locale or the base name.
 * MissingResourceException is thrown only if no bundle in that chain has the key.
 */
public class RIDCResources_no extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method when it builds its lookup table, on the first key
   * request, rather than on every getString call. The rows returned here are therefore the whole
   * set of keys this bundle can answer.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself, so every call and every bundle instance of this
    // class sees the same rows, with no per-call construction.
    return contents;
  }



  static final Object contents[][] =
  {
    { "HTTP_UTILS_INVALID_CLIENT_LIB", "Ugyldig HTTP-klientbibliotek {0}"},
    { "UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Kan ikke lese tegnet {0}"},
    { "UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Uventet slutt på strengen {0}"},
    { "UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Tegnet er ikke et heltall {0}"},
    { "UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Ugyldig tidssonetegn {0}"},
    { "UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "Kan ikke analysere strengen [{0}]"},
    { "UTIL_XML_NULL_PREFIX", "Null prefiks"},
    { "CONFIG_UNABLE_TO_READ_URL", "Kan ikke lese konfigurasjonen for klienten med URL-adressen {0}"},
    { "CONVENIENCE_ADF_MBEANS_URL_UPDATED", "Kjøretids-URL-adresse er oppdatert"},
    { "CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Varsel om endring av påloggingsinformasjon for bruker"},
    { "CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Denne MBean-en bruker bønnen IdcConnection til å muliggjøre kjøretidsendringer av tilkoblingsegenskapene for innholdstjeneren"},
    { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "Kjøretids-URL-adresse for IDC-tilkobling (dvs. idc://localhost:4444)"},
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Egenskapsnøkkel for vilkårlig tilkobling"},
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Egenskapsverdi for vilkårlig tilkobling"},
    { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Egenskapsnøkkel for vilkårlig tilkobling"},
    { "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "Oppdater URL-adressen for IDC-tilkobling under kjøring"},
    { "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "Angi en verdi for en vilkårlig tilkoblingsegenskap"},
    { "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "Hent verdi for en vilkårlig tilkoblingsegenskap"},
    { "CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC"},
    { "CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "IDC-tilkobling"},
    { "CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "Kan ikke hente forekomst for MBean-tjeneren"},
    { "CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "Kan ikke registrere MBeans for IDC-tilkobling"},
    { "CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "Kan ikke hente kontekst for adf connection jndi"},
    { "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "Finner ikke ResultSet UserAttribInfo"},
    { "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "Null DataObject er ikke tillatt"},
    { "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "Null DataBinder er ikke tillatt"},
    { "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "Brukernavnet kan ikke være null eller tomt"},
    { "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "Null IdcClient er ikke tillatt"},
    { "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "Null CacheId, eller cacheId med null eller tomt brukernavn, er ikke tillatt"},
    { "FILTER_MANAGER_NULL_FILTER_CLASS", "Kan ikke registrere en filterklasse som er null"},
    { "FILTER_MANAGER_NO_SLOTS_LEFT", "Kan ikke registrere filteret {0}. Ingen spor mellom {1} og {2} gjenstår"},
    { "FILTER_MANAGER_MISSING_INSTANCE", "Filterforekomst for fjerning mangler"},
    { "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "Filterforekomsten i sporet {0} samsvarer ikke"},
    { "MODEL_RESULTSET_CANNOT_ADD_FIELD", "Kan ikke legge til felt. Feltet {0} finnes allerede i dette resultatsettet"},
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "Antallet kolonner i raden må være lik antallet felt"},
    { "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Det finnes ingen felt, kan ikke legge til rad"},
    { "MODEL_RESULTSET_ROW_INVALID_KEY", "Nøkkelen {0} er ikke en gyldig nøkkel for denne resultatsettraden"},
    { "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "ResultSet-rader kan ikke fjerne data"},
    { "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "ResultSet-rader kan ikke endres"},
    { "MODEL_RESULTSET_NOT_FOUND", "Finner ikke ResultSet {0} i binding"} ,
    { "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Inndataene ble avbrutt før det var mulig å lese linjen"},
    { "SERIALIZE_PARSE_RESULTSET_ERROR", "Analysefeilen oppstod på rad {0}, finner ikke feltet {1}"},
    { "SERIALIZE_RESULTSET_MALFORMED", "Resultatsettet er misformet"},
    { "SERIALIZE_UNABLE_TO_COUNT_BYTES", "Kan ikke telle byte, kodingsfeil: {0}"},
    { "SERIALIZE_RESPONSE_ERROR", "Kan ikke analysere svarstreng"},
    { "SERIALIZE_NOT_SERIALIZABLE", "Klassen {0} er ikke utformet for å være serialiserbar"},
    { "DATA_RESULTSET_INVALID_ORDINAL", "Ugyldig ordenstallverdi {0}"},
    { "PROTOCOL_NULL_PARAMETER", "Parameteren kan ikke være null"},
    { "PROTOCOL_REQUIRES_SUPPORT", "Støtte for {0} er nødvendig for HttpClient-overstyring i RIDC"},
    { "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Finner ikke autentiseringsbehandler for innholdstjenersvaret: {0}"},
    { "PROTOCOL_PING_HEADERS", "Ping-hoder fra innholdstjener: {0}"},
    { "PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Økt er ugyldig, autoriserer bruker på nytt for økt-ID: {0}"},
    { "PROTOCOL_ATTEMPTING_FORM_LOGIN", "Prøver skjemapålogging til URI-en {0}"},
    { "PROTOCOL_UNABLE_TO_USE_LOCATION", "Kan ikke bruke hodet Plassering i omdirigreringssvar under skjemapålogging"},
    { "PROTOCOL_NO_LOGIN_FORM_FOUND", "Fant ingen loginForm i IdcContext ved hjelp av JAAS-skjermbildekonfigurasjon som standard"},
    { "PROTOCOL_FORM_VALIDATION_FAILED", "Validering av skjermbilde mislyktes"},
    { "PROTOCOL_PROXY_EXCEPTION", "Proxy-unntak {0}"},
    { "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Feil ved bygging av autentiseringsbehandleren {0}: {1}"},
    { "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Kan ikke sende resultatsett med IsJava = 0 angitt i DataBinder. Resultatsettene ble ikke sendt: {0}"},
    { "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Kan ikke hente tilkobling fra reserve etter å ha ventet i {0} sekunder"},
    { "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Kan ikke initialisere tilkoblingen {0}"},
    { "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Kan ikke hente tilkobling"},
    { "PROTOCOL_ERROR_CLEANING_UP", "Feil ved opprydding i tilkoblingen {0}"},
    { "PROTOCOL_ERROR_RETURNING_TO_POOL", "Feil ved returnering av tilkobling til reserven {0}"},
    { "PROTOCOL_AUTH_SCHEME_TRYING", "Prøver autentiseringsskjemaet {0}"},
    { "PROTOCOL_AUTH_SCHEME_USING", "Bruker autentiseringsskjemaet {0}"},
    { "PROTOCOL_UNABLE_TO_INSTANTIATE", "Kan ikke opprette forekomsten {0} {1}"},
    { "PROTOCOL_UNABLE_TO_INITIALIZE", "Kan ikke initialisere {0}"},
    { "PROTOCOL_NOT_A_VALID_KEYSTORE", "{0}-filen [{1}] er ikke et gyldig nøkkellager"},
    { "PROTOCOL_NOT_A_VALID_ALGORITHM", "Algoritmen [{0}] er ikke en gyldig algoritme {1}"},
    { "PROTOCOL_CREATING_NEW_SSL_SOCKET", "Oppretter ny SSL-kontakt [{0}]"},
    { "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Ugyldig kontakt funnet, prøver nytt forsøk [{0}]"},
    { "PROTOCOL_NO_HEADERS_FROM_INPUT", "Leste ingen hoder fra inndata"},
    { "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Kan ikke fastsette typen svar"},
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "Fant ikke-standardlinje i hodet: {0}"},
    { "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "Fant ikke-standardlinje i hodet, hopper over hodelesing: {0}"},
    { "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Finner ikke merke for slutt på hode. ({0})"},
    { "PROTOCOL_ADDING_MESSAGE_HEADER", "Legger til meldingshode [{0},{1}]"},
    { "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Kan ikke analysere innholdslengde: {0}"},
    { "PROTOCOL_UNABLE_TO_RESET_STREAM", "Kan ikke tilbakestille strømmen {0}"},
    { "PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Fant ingen innholdslengde, prøver å lese HDA via protokoll"},
    { "PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Feil ved lesing av HDA uten innholdslengde: {0}"},
    { "PROTOCOL_MALFORMED_CONNECTION_STRING", "Tilkoblingsstreng misformet: {0}"},
    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Fant informasjonskapsel for autentisering bruker {0}, IdcContext hash {1}, informasjonskapsel {2}"},
    { "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Fant ikke informasjonskapsel for autentisering: bruker {0}, IdcContext hash {1}, forventer {2}, fant {3}"},
    { "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Kan ikke autentisere brukeren [{0}]"},
    { "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Feil ved skriving av forespørsel til inndatastrømbane"},
    { "PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Ikke implementert"},
    { "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Kan ikke initialisere trådmodellen {0}"},
    { "CONNECTION_POOL_THREADING_MODEL_INVALID", "Trådmodellen {0} er ugyldig. Bruker som standard enkel trådmodell"},
    { "CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Ingen leverandør registrert for protokollen {0}"},
    { "CLIENT_INVALID_URL", "Ugyldig URL-adresse, {0}, angitt"},
    { "CONTEXT_CONSTRUCTION_ERROR", "IdcContext-konstruktørfeil: Brukeren samsvarer ikke med brukeren i påloggingsinformasjonen"},
    { "NULL_CREDENTIALS", "Null påloggingsinformasjon"},
    { "INVALID_METHOD", "Metoden {0} er ikke gyldig, ikke bruk denne metoden"},
    { "REQUIRED_VERSION_MORE_SPECIFIC", "Den nødvendige versjonen ({0}) er mer spesifikk enn biblioteket ({1})"},
    { "PLUGIN_COMMON_PRODUCT_LONG_NAME", "Ekstern Intradoc-tilkobling til universell innholdstjener"},
  };

}
