/*
 * Supplies French translations of the client library's message texts, keyed by the same
 * identifiers the library uses for its error, log and management descriptions. The class extends
 * java.util.ListResourceBundle, so ResourceBundle.getBundle picks it for a French locale by the
 * _fr suffix on the class name and calls getContents to load its key and value pairs into a lookup
 * table. Keys that are absent here are resolved through the parent bundle that ResourceBundle
 * links in its lookup chain for the same base name. The only state is the static contents table,
 * which getContents returns as it stands, so every instance shares one set of rows.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * Holds no instance state and declares no constructor, so the compiler supplies the public
 * no-argument constructor that ResourceBundle uses when it creates the bundle reflectively.
 * Callers look up a key, for example with getString, and receive the French text below. A key
 * found neither here nor in any parent bundle makes that lookup throw MissingResourceException.
 * Values are plain Strings, so getString succeeds for every key listed, and getObject returns the
 * same String.
 */
public class RIDCResources_fr extends ListResourceBundle
{
   
    /**
     * Called by ListResourceBundle when it first builds its key-to-value map, not on each lookup;
     * later lookups read that map. Each row must be a two-element array holding a String key and a
     * non-null value. The base class throws NullPointerException when a key or value is null, and
     * it stores rows in order, so a key listed twice would keep only its later value. Two
     * different keys may share the same text, as the two connection property key descriptions
     * below do, without any conflict.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the static table itself, without copying, so every call and every instance see
        // the same rows. Nothing in this class changes the rows after the class is initialized,
        // and the base class reads them only while it fills its own map.
        return contents;
    }
    
    /**
     * Each row pairs a message key with a java.text.MessageFormat pattern in which {0}, {1} and so
     * on take the caller's arguments by position. For example, the no-slots row takes three
     * arguments: a filter and two slot bounds. In these patterns a doubled apostrophe prints as
     * one apostrophe, because a lone apostrophe opens a quoted run that would also hide a
     * following placeholder. For instance, formatting "Impossible d''initialiser {0}" with the
     * argument pool yields Impossible d'initialiser pool. Accented letters are written as
     * backslash-u escapes, which the compiler turns into characters before it parses the file, so
     * they do not depend on the source encoding. The comma after the last row is legal in an array
     * initializer.
     */
    static final Object[][] contents =
    {
            {"HTTP_UTILS_INVALID_CLIENT_LIB", "Biblioth\u00E8que client HTTP {0} non valide"},
            {"UTIL_ISO8601_UNABLE_TO_READ_CHAR", "Impossible de lire le caract\u00E8re ''{0}''"},
            {"UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Fin de cha\u00EEne inattendue ''{0}''"},
            {"UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "Le caract\u00E8re n''est pas un entier ''{0}''"},
            {"UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Caract\u00E8re de fuseau horaire non valide ''{0}''"},
            {"UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "Impossible d''analyser la cha\u00EEne [{0}]"},
            {"UTIL_XML_NULL_PREFIX", "Pr\u00E9fixe NULL"},
            {"CONFIG_UNABLE_TO_READ_URL", "Impossible de lire la configuration pour le client avec l''URL ''{0}''"},
            {"CONVENIENCE_ADF_MBEANS_URL_UPDATED", "URL d'ex\u00E9cution mise \u00E0 jour"},
            {"CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Notification de modification des informations d'identification et de connexion utilisateur"},
            {"CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Ce MBean utilise le bean IdcConnection pour faciliter les modifications d'ex\u00E9cution apport\u00E9es aux propri\u00E9t\u00E9s de connexion du serveur de contenu"},
            {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "URL d'ex\u00E9cution de connexion IDC (c.-\u00E0-d. idc://localhost:4444)"},
            {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Cl\u00E9 de propri\u00E9t\u00E9 de connexion arbitraire"},
            {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Valeur de propri\u00E9t\u00E9 de connexion arbitraire"},
            {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Cl\u00E9 de propri\u00E9t\u00E9 de connexion arbitraire"},
            {"CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "Mettre \u00E0 jour l'URL de connexion IDC d'ex\u00E9cution"},
            {"CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "D\u00E9finir la valeur d'une propri\u00E9t\u00E9 de connexion arbitraire"},
            {"CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "Obtenir la valeur d'une propri\u00E9t\u00E9 de connexion arbitraire"},
            {"CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC"},
            {"CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "Connexion IDC"},
            {"CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "Impossible d'obtenir l'instance du serveur de MBeans"},
            {"CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "Impossible d'inscrire les MBeans de connexion IDC"},
            {"CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "Impossible d'obtenir le contexte JNDI de connexion ADF"},
            {"CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "El\u00e9ment UserAttribInfo de l'ensemble de r\u00e9sultats introuvable"},
            {"CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "Valeur DataObject NULL non autoris\u00e9e"},
            {"CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "Valeur DataBinder NULL non autoris\u00e9e"},
            {"CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "Le nom d'utilisateur ne peut pas \u00eatre NULL ou vide"},
            {"CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "Valeur IdcClient NULL non autoris\u00e9e"},
            {"CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "CacheId NULL, ou cacheId avec un nom d'utilisateur vide ou NULL non autoris\u00e9"},
            {"FILTER_MANAGER_NULL_FILTER_CLASS", "Impossible d'inscrire une classe de filtre NULL"},
            {"FILTER_MANAGER_NO_SLOTS_LEFT", "Impossible d''inscrire le filtre {0}, aucun emplacement laiss\u00e9 entre {1} et {2}"},
            {"FILTER_MANAGER_MISSING_INSTANCE", "L'instance de filtre \u00e0 enlever est manquante"},
            {"FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "L''instance de filtre \u00e0 l''emplacement {0} ne concorde pas"},
            {"MODEL_RESULTSET_CANNOT_ADD_FIELD", "Impossible d''ajouter le champ ; le champ ''{0}'' figure d\u00e9j\u00e0 dans l''ensemble de r\u00e9sultats"},
            {"MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "Le nombre de colonnes dans la ligne doit \u00eatre \u00e9gal au nombre de champs"},
            {"MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Aucun champ n'est pr\u00e9sent, impossible d'ajouter une ligne"},
            {"MODEL_RESULTSET_ROW_INVALID_KEY", "La cl\u00e9 ''{0}'' n''est pas une cl\u00e9 valide pour la ligne d''ensemble de r\u00e9sultats"},
            {"MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "Les lignes d'ensemble de r\u00e9sultats ne peuvent pas enlever de donn\u00e9es"},
            {"MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "Les lignes d'ensemble de r\u00e9sultats ne peuvent pas \u00eatre modifi\u00e9es"},
            {"MODEL_RESULTSET_NOT_FOUND", "Ensemble de r\u00e9sultats ''{0}'' introuvable dans le classeur"},
            {"SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Entr\u00e9e interrompue avant d'avoir pu lire la ligne"},
            {"SERIALIZE_PARSE_RESULTSET_ERROR", "L''erreur d''analyse s''est produite \u00e0 la ligne {0}, le champ ''{1}'' est introuvable"},
            {"SERIALIZE_RESULTSET_MALFORMED", "Le format de l'ensemble de r\u00e9sultats est incorrect"},
            {"SERIALIZE_UNABLE_TO_COUNT_BYTES", "Impossible de compter les octets, erreur d''encodage : {0}"},
            {"SERIALIZE_RESPONSE_ERROR", "Impossible d'analyser la cha\u00eene de r\u00e9ponse"},
            {"SERIALIZE_NOT_SERIALIZABLE", "Classe {0} non con\u00e7ue pour \u00eatre s\u00e9rialisable"},
            {"DATA_RESULTSET_INVALID_ORDINAL", "Valeur ordinale {0} non valide"},
            {"PROTOCOL_NULL_PARAMETER", "Le param\u00e8tre ne peut pas \u00eatre NULL"},
            {"PROTOCOL_REQUIRES_SUPPORT", "Le remplacement du client HTTP dans RIDC exige la prise en charge de {0}"},
            {"PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "Impossible de localiser le gestionnaire d''authentification pour la r\u00e9ponse du serveur de contenu : {0}"},
            {"PROTOCOL_PING_HEADERS", "En-t\u00eates Ping du serveur de contenu : {0}"},
            {"PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Session non valide, r\u00e9autorisation de l''utilisateur pour l''ID de session : {0}"},
            {"PROTOCOL_ATTEMPTING_FORM_LOGIN", "Tentative de connexion par formulaire \u00e0 l''URI ''{0}''"},
            {"PROTOCOL_UNABLE_TO_USE_LOCATION", "Impossible d'utiliser l'en-t\u00eate ''Location'' dans la r\u00e9ponse de r\u00e9acheminement lors de la connexion par formulaire"},
            {"PROTOCOL_NO_LOGIN_FORM_FOUND", "Aucun formulaire de connexion trouv\u00e9 sur IdcContext, utilisation de la configuration par formulaire JAAS par d\u00e9faut"},
            {"PROTOCOL_FORM_VALIDATION_FAILED", "Echec de la validation du formulaire"},
            {"PROTOCOL_PROXY_EXCEPTION", "Exception proxy {0}"},
            {"PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Erreur lors de la construction du gestionnaire d''authentification {0} : ''{1}''"},
            {"PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "Impossible d''envoyer les ensembles de r\u00e9sultats ayant l''\u00e9l\u00e9ment IsJava=0 d\u00e9fini dans DataBinder ; les ensembles de r\u00e9sultats n''ont pas \u00e9t\u00e9 envoy\u00e9s : {0}"},
            {"PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "Impossible d''obtenir la connexion \u00e0 partir du pool apr\u00e8s {0} secondes"},
            {"PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "Impossible d''initialiser la connexion {0}"},
            {"PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "Impossible d'acqu\u00e9rir la connexion"},
            {"PROTOCOL_ERROR_CLEANING_UP", "Erreur lors du nettoyage de la connexion {0}"},
            {"PROTOCOL_ERROR_RETURNING_TO_POOL", "Erreur lors du renvoi de la connexion au pool {0}"},
            {"PROTOCOL_AUTH_SCHEME_TRYING", "Tentative du mod\u00e8le d''authentification ''{0}''"},
            {"PROTOCOL_AUTH_SCHEME_USING", "Utilisation du mod\u00e8le d''authentification ''{0}''"},
            {"PROTOCOL_UNABLE_TO_INSTANTIATE", "Impossible d''instancier {0} {1}"},
            {"PROTOCOL_UNABLE_TO_INITIALIZE", "Impossible d''initialiser {0}"},
            {"PROTOCOL_NOT_A_VALID_KEYSTORE", "Le fichier {0} [{1}] n''est pas un fichier de cl\u00e9s valide"},
            {"PROTOCOL_NOT_A_VALID_ALGORITHM", "L''algorithme [{0}] n''est pas un algorithme valide {1}"},
            {"PROTOCOL_CREATING_NEW_SSL_SOCKET", "Cr\u00e9ation du socket SSL [{0}]"},
            {"PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Socket incorrect d\u00e9tect\u00e9, nouvelle tentative [{0}]"},
            {"PROTOCOL_NO_HEADERS_FROM_INPUT", "Aucun en-t\u00eate n'a \u00e9t\u00e9 lu \u00e0 partir de l'entr\u00e9e"},
            {"PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "Impossible de d\u00e9terminer le type de r\u00e9ponse"},
            {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "Ligne non standard trouv\u00e9e dans l''en-t\u00eate : ''{0}''"},
            {"PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "Ligne non standard trouv\u00e9e dans l''en-t\u00eate, non-prise en compte de la lecture de l''en-t\u00eate : ''{0}''"},
            {"PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "Impossible de trouver la marque d''en-t\u00eate de fin. ({0})"},
            {"PROTOCOL_ADDING_MESSAGE_HEADER", "Ajout de l''en-t\u00eate de message [{0},{1}]"},
            {"PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "Impossible d''analyser la longueur de contenu : {0}"},
            {"PROTOCOL_UNABLE_TO_RESET_STREAM", "Echec de la r\u00e9initialisation du flux {0}"},
            {"PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Aucune longueur de contenu d\u00e9tect\u00e9e, tentative de lecture de HDA via le protocole"},
            {"PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Erreur lors de la lecture de HDA sans longueur de contenu : {0}"},
            {"PROTOCOL_MALFORMED_CONNECTION_STRING", "Format de cha\u00eene de connexion incorrect : {0}"},
            {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Cookie d''authentification trouv\u00e9 : utilisateur ''{0}'', hachage IdcContext {1}, cookie ''{2}''"},
            {"PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Cookie d''authentification non trouv\u00e9 : utilisateur ''{0}'', hachage IdcContext {1}, attendu ''{2}'', trouv\u00e9 ''{3}''"},
            {"PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "Impossible d''authentifier l''utilisateur [{0}]"},
            {"PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Erreur lors de l'\u00e9criture de la demande dans l'extr\u00eamit\u00e9 du flux d'entr\u00e9e"},
            {"PROTOCOL_JAXWS_NOT_IMPLEMENTED", "Non impl\u00e9ment\u00e9"}, 
            {"PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "Impossible d''initialiser le mod\u00e8le de thread {0}"},
            {"CONNECTION_POOL_THREADING_MODEL_INVALID", "Le mod\u00e8le de thread {0} n''est pas valide ; utilisation du mod\u00e8le de thread simple par d\u00e9faut"},
            {"CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Aucun fournisseur inscrit pour le protocole {0}"},
            {"CLIENT_INVALID_URL", "URL non valide ''{0}'' indiqu\u00e9e"},
            {"CONTEXT_CONSTRUCTION_ERROR", "Erreur de constructeur IdcContext : l'utilisateur ne correspond pas \u00e0 l'utilisateur indiqu\u00e9 dans les informations d'identification et de connexion"},
            {"NULL_CREDENTIALS", "Informations d'identification et de connexion NULL"},
            {"INVALID_METHOD", "La m\u00e9thode {0} n''est pas valide, n''utilisez pas cette m\u00e9thode"},
            {"REQUIRED_VERSION_MORE_SPECIFIC", "Version obligatoire ({0}) plus sp\u00e9cifique que la biblioth\u00e8que ({1})"},
            
            
            {"PLUGIN_COMMON_PRODUCT_LONG_NAME", "Connexion Intradoc \u00E0 distance \u00E0 Universal Content Server"},
    };
}
