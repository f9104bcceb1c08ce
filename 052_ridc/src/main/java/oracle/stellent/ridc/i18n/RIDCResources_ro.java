/*
 * Supplies Romanian message texts for the library's error, log and description keys through the
 * standard Java resource bundle mechanism. ResourceBundle.getBundle picks this class for a
 * Romanian locale by appending the "_ro" suffix to the base name. On first lookup,
 * ListResourceBundle calls getContents and builds a key-to-text map from the table; later lookups
 * read that map. A key not found here is looked up in the parent bundles of the locale chain. Many
 * texts are patterns with numbered placeholders such as {0}, {1} and {2}, so the arguments
 * supplied for a key must match the order its text expects.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * The class name must stay as the base bundle name plus the "_ro" locale suffix, or getBundle will
 * not match it to a Romanian locale. The class must be public and keep its implicit no-argument
 * constructor so getBundle can create it reflectively.
 */
public class RIDCResources_ro extends ListResourceBundle {

  static final Object[][] contents = new Object[][] {
    {"HTTP_UTILS_INVALID_CLIENT_LIB",
      "Biblioteca HttpClient {0} este nevalid?"},
    {"UTIL_ISO8601_UNABLE_TO_READ_CHAR",
      "Nu a fost posibil? citirea caracterului ''{0}''"},
    {"UTIL_ISO8601_UNEXPECTED_END_OF_STRING",
      "Sf?r?it nea?teptat al ?irului ''{0}''"},
    {"UTIL_ISO8601_CHAR_NOT_AN_INTEGER",
      "Caracterul ''{0}'' nu este un num?r ?ntreg"},
    {"UTIL_ISO8601_INVALID_TIMEZONE_CHAR",
      "Caracterul ''{0}'' pt. fus orar este nevalid"},
    {"UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING",
      "?irul [{0}] nu a putut fi interpretat"},
    {"UTIL_XML_NULL_PREFIX",
      "Prefix NULL"},
    {"CONFIG_UNABLE_TO_READ_URL",
      "Nu a putut fi citit? configura?ia pentru clientul cu URL-ul ''{0}''"},
    {"CONVENIENCE_ADF_MBEANS_URL_UPDATED",
      "URL la runtime actualizat"},
    {"CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED",
      "?n?tiin?are de modificare a acredit?rilor utilizatorului"},
    {"CONVENIENCE_ADF_MBEANS_DESCRIPTION",
      "Acest MBean utilizeaz? beanul IdcConnection pentru a facilita efectuarea de modific?ri la runtime asupra propriet??ilor conexiunii la Content Server"},
    {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION",
      "URL la runtime pt. conexiunea IDC (de ex. IDC://localhost:4444)"},
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION",
      "Cheie pentru proprietate arbitrar? conexiune"},
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION",
      "Valoare pentru proprietate arbitrar? conexiune"},
    {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION",
      "Cheie pentru proprietate arbitrar? conexiune"},
    {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION",
      "Actualiza?i URL-ul la runtime pt. conexiunea IDC"},
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION",
      "Seta?i o valoare arbitrar? pentru proprietatea conexiunii"},
    {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION",
      "Prelua?i o valoare arbitrar? pentru proprietatea conexiunii"},
    {"CONVENIENCE_ADF_MBEANS_DISPLAY_NAME",
      "IDC"},
    {"CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME",
      "Conexiune IDC"},
    {"CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR",
      "Nu se poate prelua instan?a serverului MBean"},
    {"CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR",
      "Nu s-au putut prelua MBeanurile de ?nregistrare pt. conexiunea IDC"},
    {"CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR",
      "Nu s-a putut prelua contextul JNDI pentru conexiunea ADF"},
    {"CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND",
      "Nu s-a g?sit UserAttribInfo pentru ResultSet"},
    {"CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED",
      "DataObject NULL nepermis"},
    {"CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED",
      "DataBinder NULL nepermis"},
    {"CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY",
      "Numele de utilizator nu poate fi NULL sau gol"},
    {"CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED",
      "IdcClient NULL nepermis"},
    {"CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED",
      "CacheId NULL sau cacheId cu nume de utilizator NULL sau gol nepermis"},
    {"FILTER_MANAGER_NULL_FILTER_CLASS",
      "Nu se poate ?nregistra o clas? de filtre NULL"},
    {"FILTER_MANAGER_NO_SLOTS_LEFT",
      "Nu se poate ?nregistra filtrul {0}, nu au r?mas sloturi ?ntre {1} ?i {2}"},
    {"FILTER_MANAGER_MISSING_INSTANCE",
      "Instan?a filtrului de eliminat lipse?te"},
    {"FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH",
      "Instan?a filtrului la slotul {0} nu corespunde"},
    {"MODEL_RESULTSET_CANNOT_ADD_FIELD",
      "Nu se poate ad?uga c?mpul; c?mpul ''{0}'' exist? deja ?n acest set de rezultate"},
    {"MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH",
      "Num?rul de coloane de pe r?nd trebuie s? fie egal cu num?rul de c?mpuri"},
    {"MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS",
      "Nu exist? c?mpuri, nu s-a putut ad?uga r?ndul"},
    {"MODEL_RESULTSET_ROW_INVALID_KEY",
      "Cheia ''{0}'' nu este valid? pentru acest r?nd din setul de rezultate"},
    {"MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA",
      "Nu se pot elimina date din r?ndurile ResultSet"},
    {"MODEL_RESULTSET_ROWS_NOT_MODIFIABLE",
      "R?ndurile ResultSet nu pot fi modificate"},
    {"MODEL_RESULTSET_NOT_FOUND",
      "ResultSet ''{0}'' nu a fost g?sit ?n binder"},
    {"SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE",
      "Introducerea s-a ?ntrerupt ?nainte de a se fi putut citi linia"},
    {"SERIALIZE_PARSE_RESULTSET_ERROR",
      "A survenit o eroare de interpretare la r?ndul {0}, nu s-a putut localiza c?mpul ''{1}''"},
    {"SERIALIZE_RESULTSET_MALFORMED",
      "Setul de rezultate este format gre?it"},
    {"SERIALIZE_UNABLE_TO_COUNT_BYTES",
      "Nu s-a putut afla num?rul de bytes, eroare de codificare: {0}"},
    {"SERIALIZE_RESPONSE_ERROR",
      "Nu s-a putut interpreta ?irul de r?spuns"},
    {"SERIALIZE_NOT_SERIALIZABLE",
      "Clasa {0} nu este proiectat? pentru a fi serializabil?"},
    {"DATA_RESULTSET_INVALID_ORDINAL",
      "Valoarea ordinal? {0} este nevalid?"},

    {"PROTOCOL_NULL_PARAMETER", "Parametrul nu poate fi NULL"},
    {"PROTOCOL_REQUIRES_SUPPORT", "Suprascrierea HttpClient ?n RIDC necesit? suport pt. {0}"},
    {"PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Nu s-a putut localiza rutina de autentificare pentru r?spunsul de la Content Server: {0}"},
    {"PROTOCOL_PING_HEADERS", "Ping anteturi din Content Server: {0}"},
    {"PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Sesiune nevalid?, se reautorizeaz? utilizatorul pentru ID-ul sesiunii: {0}"},
    {"PROTOCOL_ATTEMPTING_FORM_LOGIN", "Se ?ncearc? conectarea din formular la URI-ul ''{0}''"},
    {"PROTOCOL_UNABLE_TO_USE_LOCATION", "Nu se poate utiliza antetul ''Loca?ie'' pentru redirec?ionarea r?spunsului la conectarea din formular"},
    {"PROTOCOL_NO_LOGIN_FORM_FOUND", "Nu a fost g?sit loginForm ?n IdcContext, utiliz?nd configura?ia pt. formulare JAAS ?n mod prestabilit"},
    {"PROTOCOL_FORM_VALIDATION_FAILED", "Validarea formularului a e?uat"},
    {"PROTOCOL_PROXY_EXCEPTION", "Excep?ia proxy {0}"},
    {"PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Eroare la generarea rutinei de autentificare {0}: ''{1}''"},
    {"PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Nu se pot trimite seturi de rezultate cu setul IsJava=0 ?n DataBinder; seturile de rezultate nu au fost trimise: {0}"},
    {"PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Nu s-a putut ob?ine o conexiune din centralizator dup? ce s-a a?teptat {0} secunde"},
    {"PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Nu s-a putut ini?ializa conexiunea {0}"},
    {"PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Conexiunea nu a putut fi efectuat?"},
    {"PROTOCOL_ERROR_CLEANING_UP", "Eroare la cur??area conexiunii {0}"},
    {"PROTOCOL_ERROR_RETURNING_TO_POOL", "Eroare la returnarea conexiunii ?n centralizatorul {0}"},
    {"PROTOCOL_AUTH_SCHEME_TRYING", "Se ?ncearc? schema de autentificare ''{0}''"},
    {"PROTOCOL_AUTH_SCHEME_USING", "Se utilizeaz? schema de autentificare ''{0}''"},
    {"PROTOCOL_UNABLE_TO_INSTANTIATE", "Nu se poate instan?ia {0} {1}"},
    {"PROTOCOL_UNABLE_TO_INITIALIZE", "Nu s-a putut ini?ializa {0}"},
    {"PROTOCOL_NOT_A_VALID_KEYSTORE", "Fi?ierul {0} [{1}] nu este o baz? de date chei valid?"},
    {"PROTOCOL_NOT_A_VALID_ALGORITHM", "Algoritmul [{0}] nu este un algoritm valid {1}"},
    {"PROTOCOL_CREATING_NEW_SSL_SOCKET", "Se creeaz? un socket SSL nou [{0}]"},
    {"PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "A fost detectat un socket gre?it, se ?ncearc? din nou [{0}]"},
    {"PROTOCOL_NO_HEADERS_FROM_INPUT", "Intrarea nu con?ine niciun antet"},
    {"PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Nu s-a putut determina tipul de r?spuns"},
    {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "A fost g?sit? o linie non-standard ?n antetul: ''{0}''"},
    {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "A fost g?sit? o linie non-standard ?n antet, se omite citirea antetului: ''{0}''"},
    {"PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK",
      "Nu se poate g?si marcajul antetului final! ({0})"},
    {"PROTOCOL_ADDING_MESSAGE_HEADER", "Se adaug? antetul de mesaj [{0},{1}]"},
    {"PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Nu se poate interpreta lungimea pentru con?inutul: {0}"},
    {"PROTOCOL_UNABLE_TO_RESET_STREAM", "Nu s-a putut reseta fluxul {0}"},
    {"PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Nu a fost detectat? lungimea pentru con?inut, se ?ncearc? citirea HDA prin protocol"},
    {"PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Eroare la citirea HDA f?r? lungimea pentru con?inutul: {0}"},
    {"PROTOCOL_MALFORMED_CONNECTION_STRING", "?ir de conexiune format gre?it: {0}"},

    {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "S-a g?sit modulul cookie de autentificare: utilizator ''{0}'', hash IdcContext {1}, modul cookie ''{2}''"},
    {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Nu a fost g?sit modulul cookie de autentificare: utilizator ''{0}'', hash IdcContext {1}, se a?tepta ''{2}'', s-a g?sit ''{3}''"},
    {"PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Nu a putut fi autentificat utilizatorul [{0}]"},
    {"PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Eroare la scrierea cererii ?n fluxul de introducere piped"},
    {"PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Neimplementat"},

    {"PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL",
    "Nu s-a putut ini?ializa modelul pentru fire {0}"},
    {"CONNECTION_POOL_THREADING_MODEL_INVALID", "Modelul pentru fire {0} este nevalid; se va seta ca prestabilit modelul simplu pentru fire"},
    {"CLIENT_NO_PROVIDER_FOR_PROTOCOL",
      "Nu este ?nregistrat niciun furnizor pentru protocolul {0}"},
    {"CLIENT_INVALID_URL",
      "A fost specificat URL-ul ''{0}'' nevalid"},
    {"CONTEXT_CONSTRUCTION_ERROR", "Eroare de constructor IdcContext: utilizatorul nu corespunde utilizatorului din acreditare"},
    {"NULL_CREDENTIALS", "Acredit?ri NULL"},
    {"INVALID_METHOD", "Metoda {0} este nevalid?, nu utiliza?i aceast? metod?"},
  {"REQUIRED_VERSION_MORE_SPECIFIC", "Versiunea obligatorie ({0}) este mai specific? dec?t biblioteca ({1})"},

  {"PLUGIN_COMMON_PRODUCT_LONG_NAME",
    "Conexiune Intradoc de la distan?? la Universal Content Server"}
  };

  /**
   * ListResourceBundle calls this only while its lookup map is still unbuilt, which happens once
   * per bundle instance, on the first getObject, getString or getKeys call. After that, lookups go
   * through the map and never rescan the array, so a key search costs a hash lookup rather than a
   * linear walk over the rows shown above.
   */
  public Object[][] getContents() {
    // The static table is returned directly, without a copy, so every instance of this bundle
    // loads the same rows.
    return contents;
  }

}
