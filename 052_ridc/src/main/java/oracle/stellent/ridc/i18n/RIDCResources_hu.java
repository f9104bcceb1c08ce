/*
 * Supplies the message texts for the hu locale as a java.util ListResourceBundle. Each text is
 * keyed by a symbolic identifier such as PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION or
 * MODEL_RESULTSET_NOT_FOUND. All the data sits in one static two-column table. getContents hands
 * that table to the ListResourceBundle base class, which turns it into a key lookup the first time
 * any key is requested. No other state is kept, and no call order is needed beyond the normal
 * ResourceBundle loading sequence.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _hu suffix to the base name
 * RIDCResources when the requested locale's language is hu. It then creates the class through its
 * public no-argument constructor. The implicit default constructor meets that need. Declaring only
 * constructors with parameters would stop getBundle from creating the class. A key that is absent
 * from this table is looked up in the parent bundle of the chain, if one exists for the base name.
 */
public class RIDCResources_hu
   extends ListResourceBundle
{
    /**
     * This is the contract ListResourceBundle relies on. Each inner array must hold exactly two
     * elements: a String key at index 0 and the value at index 1. During its lazy load the base
     * class casts the key to String and throws NullPointerException on a null key or value. It
     * stores the pairs in a map, so if a key appeared twice, the later row would silently replace
     * the earlier one.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself, with no copy. The base class reads it once per bundle
        // instance and copies the pairs into its own lookup map. Changes made to the array after
        // that load are not seen by that instance.
        return contents;
    }
    
    /**
     * Values containing {0}, {1} and similar markers follow java.text.MessageFormat pattern syntax
     * if they are formatted that way. Arguments are substituted by index, so
     * FILTER_MANAGER_NO_SLOTS_LEFT formatted with arguments a, b, c puts a at {0}, b at {1} and c
     * at {2}. A doubled apostrophe, as in ''{0}'', produces one literal apostrophe around the
     * substituted value. A single apostrophe would instead open a quoted section, and any
     * placeholder inside it would be printed literally rather than replaced. Entries without
     * markers, such as PROTOCOL_JAXWS_NOT_IMPLEMENTED, can be shown as they are. Keys are matched
     * as exact, case-sensitive strings, so each must stay identical to the key used in the other
     * locale bundles. Otherwise the lookup falls through to the parent bundle, or throws
     * MissingResourceException when none has the key. Java allows the trailing comma after the
     * last row, so new rows can be appended at the end without editing the previous one. The order
     * of rows has no effect on lookup.
     */
    static final Object[][] contents =
    {
    {"HTTP_UTILS_INVALID_CLIENT_LIB", "?rv?nytelen http ?gyf?lk?nyvt?r: {0}"},
    {"UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Nem olvashat? a(z) ''{0}'' karakter"},
    {"UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Karakterl?nc v?ratlan v?gjele: ''{0}''"},
    {"UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "A karakter nem eg?sz sz?m: ''{0}''"},
    {"UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "?rv?nytelen id?z?na karakter: ''{0}''"},
    {"UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "Nem elemezhet? a karakterl?nc [{0}]"},
    {"UTIL_XML_NULL_PREFIX", "Null ?rt?k? el?tag"},
    {"CONFIG_UNABLE_TO_READ_URL", "Nem olvashat? a konfigur?ci? a(z) ''{0}'' URL-c?m? ?gyf?lhez"},
    {"CONVENIENCE_ADF_MBEANS_URL_UPDATED", "fut?sidej? url m?dos?tva"},
    {"CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Felhaszn?l? hiteles?t?adatainak v?ltoz?s?r?l sz?l? ?rtes?t?s"},
    {"CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Ez az MBean az IdcConnection bean haszn?lat?val megk?nny?ti a tartalomkiszolg?l? kapcsolati tulajdons?gainak fut?sidej? m?dos?t?s?t"},
    {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "IDC kapcsolat fut?sidej? URL-c?me (azaz idc://localhost:4444)"},
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Tetsz?leges kapcsolati tulajdons?g kulcsa"},
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Tetsz?leges kapcsolati tulajdons?g ?rt?ke"},
    {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Tetsz?leges kapcsolati tulajdons?g kulcsa"},
    {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "Az IDC kapcsolat fut?sidej? URL-c?m?nek m?dos?t?sa"},
    {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "Tetsz?leges kapcsolati tulajdons?g ?rt?k?nek be?ll?t?sa"},
    {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "Tetsz?leges kapcsolati tulajdons?g ?rt?k?nek beolvas?sa"},
    {"CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC"},
    {"CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "IDC kapcsolat"},
    {"CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "Nem olvashat? be az MBeanServer p?ld?nya"},
    {"CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "Nem olvashat? az IDC kapcsolati MBean-ek jegyz?ke"},
    {"CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "Nem olvashat? be az adf kapcsolat jndi k?rnyezete"},
    {"CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "Nem tal?lhat? a ResultSet UserAttribInfo"},
    {"CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "Null ?rt?k? DataObject nem megengedett"},
    {"CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "Null ?rt?k? DataBinder nem megengedett"},
    {"CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "A felhaszn?l? neve nem lehet null ?rt?k? vagy ?res"},
    {"CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "Null ?rt?k? IdcClient nem megengedett"},
    {"CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "Null ?rt?k? cacheId , illetve cacheId null ?rt?k? vagy ?res felhaszn?l?n?vvel nem megengedett"},
    {"FILTER_MANAGER_NULL_FILTER_CLASS", "Null ?rt?k? sz?r?oszt?ly nem jegyezhet? be"},
    {"FILTER_MANAGER_NO_SLOTS_LEFT", "Nem jegyezhet? be a(z) {0} sz?r?, nem maradt hely {1} ?s {2} k?z?tt"},
    {"FILTER_MANAGER_MISSING_INSTANCE", "Hi?nyzik az elt?vol?tani k?v?nt sz?r?p?ld?ny"},
    {"FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "A sz?r?p?ld?ny a(z) {0} helyen nem megfelel?"},
    {"MODEL_RESULTSET_CANNOT_ADD_FIELD", "Nem vehet? fel mez?; a(z) ''{0}''mez? m?r szerepel az eredm?nyhalmazban"},
    {"MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "A sorban l?v? oszlopok sz?m?nak meg kell egyeznie a mez?k sz?m?val"},
    {"MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Nem tal?lhat?k mez?k, nem lehet sort hozz?adni"},
    {"MODEL_RESULTSET_ROW_INVALID_KEY", "A(z) ''{0}'' kulcs nem ?rv?nyes kulcs az eredm?nyhalmaz ezen sor?hoz"},
    {"MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "Az eredm?nyhalmaz sorai nem t?vol?thatnak el adatokat"},
    {"MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "Az eredm?nyhalmaz sorai nem m?dos?that?k"},
    {"MODEL_RESULTSET_NOT_FOUND", "A(z) ''{0}'' eredm?nyhalmaz nem tal?lhat? a hozz?rendel?ben"},
    {"SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "A bemenet azel?tt lez?rul, miel?tt sort lehetne olvasni"},
    {"SERIALIZE_PARSE_RESULTSET_ERROR", "Elemz?si hiba t?rt?nt enn?l a sorn?l: {0}, nem tal?lhat? a(z) ''{1}'' mez?"},
    {"SERIALIZE_RESULTSET_MALFORMED", "Az eredm?nyhalmaz hib?s form?tum?"},
    {"SERIALIZE_UNABLE_TO_COUNT_BYTES", "Nem sz?ml?lhat?k meg a b?jtok, k?dol?si hiba: {0}"},
    {"SERIALIZE_RESPONSE_ERROR", "Nem lehet elemezni a v?lasz karaktersorozat?t"},
    {"SERIALIZE_NOT_SERIALIZABLE", "A(z) {0} oszt?ly kialak?t?sa nem teszi lehet?v? a soros adatt? alak?t?st"},
    {"DATA_RESULTSET_INVALID_ORDINAL", "?rv?nytelen sorsz?m: {0}"},
    {"PROTOCOL_NULL_PARAMETER", "A param?ter nem lehet null ?rt?k?"},
    {"PROTOCOL_REQUIRES_SUPPORT", "A HttpClient fel?l?r?sa a RIDC alkalmaz?sban a(z) {0} t?mogat?s?t ig?nyli"},
    {"PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Nem tal?lhat? hiteles?t?skezel? a tartalomkiszolg?l? v?lasz?hoz: {0}"},
    {"PROTOCOL_PING_HEADERS", "Ping fejl?cek a tartalomkiszolg?l?t?l: {0}"},
    {"PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Munkamenet ?rv?nytelen, felhaszn?l? ?jb?li enged?lyez?se a munkamenet-azonos?t?hoz: {0}"},
    {"PROTOCOL_ATTEMPTING_FORM_LOGIN", "K?s?rlet formalap alap? bejelentkez?sre a(z) ''{0}'' URI helyre"},
    {"PROTOCOL_UNABLE_TO_USE_LOCATION", "Nem haszn?lhat? a ''Hely'' fejl?c a v?lasz ?tir?ny?t?s?ban formalap alap? bejelentkez?skor"},
    {"PROTOCOL_NO_LOGIN_FORM_FOUND", "Nem tal?lhat? loginForm az IdcContext k?rnyezetben, alap?rtelmez?s szerint JAAS formalap-konfigur?ci? haszn?lata"},
    {"PROTOCOL_FORM_VALIDATION_FAILED", "Formalap ?rv?nyes?t?se sikertelen"},
    {"PROTOCOL_PROXY_EXCEPTION", "{0} proxykiv?tel"},
    {"PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Hiba hiteles?t?skezel? ({0}) ?ssze?ll?t?sakor: ''{1}''"},
    {"PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Nem k?ldhet?k el eredm?nyhalmazok a DataBinder IsJava=0 be?ll?t?s?n?l; az eredm?nyhalmazok nem lettek elk?ldve: {0}"},
    {"PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Nem szerezhet? meg kapcsolat a k?szletb?l {0} m?sodperc v?rakoz?s ut?n"},
    {"PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Nem inicializ?lhat? a kapcsolat: {0}"},
    {"PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Nem ?rhet? el kapcsolat"},
    {"PROTOCOL_ERROR_CLEANING_UP", "Hiba a kapcsolat ki?r?t?sekor: {0}"},
    {"PROTOCOL_ERROR_RETURNING_TO_POOL", "Hiba a kapcsolat visszaad?sakor a k?szletbe: {0}"},
    {"PROTOCOL_AUTH_SCHEME_TRYING", "K?s?rlet a(z) ''{0}'' hiteles?t?si s?ma haszn?lat?ra"},
    {"PROTOCOL_AUTH_SCHEME_USING", "A(z) ''{0}'' hiteles?t?si s?ma haszn?lata"},
    {"PROTOCOL_UNABLE_TO_INSTANTIATE", "Nem hozhat? l?tre p?ld?ny: {0} {1}"},
    {"PROTOCOL_UNABLE_TO_INITIALIZE", "Nem inicializ?lhat? a(z) {0}."},
    {"PROTOCOL_NOT_A_VALID_KEYSTORE", "{0}, a f?jl [{1}] nem ?rv?nyes kulcst?r"},
    {"PROTOCOL_NOT_A_VALID_ALGORITHM", "Az algoritmus [{0}] nem ?rv?nyes {1} algoritmus"},
    {"PROTOCOL_CREATING_NEW_SSL_SOCKET", "?j ssl szoftvercsatorna [{0}] l?trehoz?sa"},
    {"PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Hib?s szoftvercsatorna ?szlel?se, ?jb?li k?s?rlet [{0}]"},
    {"PROTOCOL_NO_HEADERS_FROM_INPUT", "Egyetlen fejl?c sem k?sz a bemenetr?l"},
    {"PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Nem ?llap?that? meg a v?lasz t?pusa"},
    {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "Szabv?nyost?l elt?r? sor tal?lhat? a fejl?cben: ''{0}''"},
    {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "Szabv?nyost?l elt?r? sor tal?lhat? a fejl?cben, fejl?colvas?s kihagy?sa: ''{0}''"},
    {"PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Nem tal?lhat? fejl?c v?ge jel: ({0})"},
    {"PROTOCOL_ADDING_MESSAGE_HEADER", "?zenetfejl?c [{0},{1}] hozz?ad?sa"},
    {"PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Nem ?rtelmezhet? a tartalomhossz: {0}"},
    {"PROTOCOL_UNABLE_TO_RESET_STREAM", "Nem siker?lt az adatfolyam alaphelyzetbe ?ll?t?sa: {0}"},
    {"PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Nem ?llap?that? meg a tartalomhossz, k?s?rlet a HDA olvas?s?ra a protokollon kereszt?l"},
    {"PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Hiba a HDA tartalomhossz n?lk?li olvas?sakor: {0}"},
    {"PROTOCOL_MALFORMED_CONNECTION_STRING", "Hib?s form?tum? kapcsol?d?si karakterl?nc: {0}"},
    {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Hiteles?t?si cookie tal?lhat?, felhaszn?l?: ''{0}'', IdcContext has?t?s: {1}, cookie: ''{2}''"},
    {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Hiteles?t?sei cookie nem tal?lhat?, felhaszn?l?: ''{0}'', IdcContext has?t?s: {1}, v?rt: ''{2}'', tal?lt: ''{3}''"},
    {"PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Nem hiteles?thet? a felhaszn?l? [{0}]"},
    {"PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Hiba k?relem ?r?sakor ?tir?ny?tott bemeneti adatfolyamra"},
    {"PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Nincs megval?s?tva"},
    {"PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Nem inicializ?lhat? a sz?lv?grehajt?si modell: {0}"},
    {"CONNECTION_POOL_THREADING_MODEL_INVALID", "A(z) {0} sz?lv?grehajt?si modell ?rv?nytelen; alap?rtelmez?sk?nt az egyszer? sz?lv?grehajt?si modell haszn?lata"},
    {"CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Nincs szolg?ltat? regisztr?lva ehhez a protokollhoz: {0}"},
    {"CLIENT_INVALID_URL", "?rv?nytelen ''{0}'' url lett megadva"},
    {"CONTEXT_CONSTRUCTION_ERROR", "IdcContext konstruktor hiba: a felhaszn?l? nem egyezik meg az azonos?t?t?rban l?v?vel"},
    {"NULL_CREDENTIALS", "Null ?rt?k? hiteles?t?adatok"},
    {"INVALID_METHOD", "A(z) {0} met?dus nem ?rv?nyes, ne haszn?lja ezt a met?dust"},
    {"REQUIRED_VERSION_MORE_SPECIFIC", "Az el??rt verzi? ({0}) jobban behat?rolt, mint a f?ggv?nyt?r ({1})"},
    {"PLUGIN_COMMON_PRODUCT_LONG_NAME", "T?voli Intradoc kapcsolat Universal Content Server kiszolg?l?hoz"},
}; //  END OF MULITDIMENSIONAL ARRAY CONTENTS

} //  END OF CLASS
