/*
 * Supplies the Brazilian Portuguese texts for the library's message keys as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle selects this class by its _pt_BR name
 * suffix when it is asked for the RIDCResources base name with that locale. It then calls
 * getContents once to build its key lookup, and serves getString calls from that lookup. Keys
 * absent from this table fall through to any parent bundle in the locale chain. Most texts are
 * patterns with numbered {n} placeholders that callers fill in at formatting time.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle loads this class by reflection, so it has to stay public, and its name
 * has to stay exactly RIDCResources_pt_BR with the same package as the base bundle, or the lookup
 * falls back to a less specific locale.
 */
public class RIDCResources_pt_BR extends ListResourceBundle
{
    /**
     * A public no-argument constructor is required because ResourceBundle.getBundle creates the
     * bundle reflectively; it needs no setup because all the data lives in the static table.
     */
    public RIDCResources_pt_BR()
    {
    }

    /**
     * ListResourceBundle calls this when it first needs a key and copies the pairs into its own
     * map. Later edits to the returned array are therefore not seen by a bundle that has already
     * been loaded.
     */
    public Object[][] getContents()
    {
        // Hands back the shared static array itself rather than a new one, so every instance and
        // every call sees the same rows.
        return contents;
    }

    static final Object[][] contents = {
        {
            "HTTP_UTILS_INVALID_CLIENT_LIB", "Biblioteca de cliente http inv?lida {0}"
        }, {
            "UTIL_ISO8601_UNABLE_TO_READ_CHAR", "N?o ? poss?vel ler o caractere ''{0}''"
        }, {
            "UTIL_ISO8601_UNEXPECTED_END_OF_STRING", "Fim inesperado da string ''{0}''"
        }, {
            "UTIL_ISO8601_CHAR_NOT_AN_INTEGER", "O caractere n?o ? um inteiro ''{0}''"
        }, {
            "UTIL_ISO8601_INVALID_TIMEZONE_CHAR", "Caractere de fuso hor?rio inv?lido ''{0}''"
        }, {
            "UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", "N?o ? poss?vel fazer parse da string [{0}]"
        }, {
            "UTIL_XML_NULL_PREFIX", "Prefixo Nulo"
        }, {
            "CONFIG_UNABLE_TO_READ_URL", "N?o ? poss?vel ler a configura??o do cliente com o url ''{0}''"
        }, {
            "CONVENIENCE_ADF_MBEANS_URL_UPDATED", "url de runtime atualizado"
        }, {
            "CONVENIENCE_ADF_MBEANS_USER_CREDS_UPDATED", "Notifica??o de Altera??o de Credenciais do Usu?rio"
        }, {
            "CONVENIENCE_ADF_MBEANS_DESCRIPTION", "Este MBean utiliza o bean IdcConnection para facilitar as altera??es de runtime nas propriedades de conex?o do Servidor de Conte?do"
        }, {
            "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_DESCRIPTION", "URL do Runtime de Conex?o do IDC (por exemplo, idc://localhost:4444)"
        }, {
            "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_KEY_DESCRIPTION", "Chave de propriedade de conex?o arbitr?ria"
        }, {
            "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_VALUE_DESCRIPTION", "Valor de propriedade de conex?o arbitr?ria"
        }, {
            "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_KEY_DESCRIPTION", "Chave de propriedade de conex?o arbitr?ria"
        }, {
            "CONVENIENCE_ADF_MBEANS_UPDATE_RUNTIME_URL_OPERATION_DESCRIPTION", "Atualizar o URL do runtime de Conex?o do IDC"
        }, {
            "CONVENIENCE_ADF_MBEANS_SET_PROPERTY_OPERATION_DESCRIPTION", "Definir um valor de propriedade de conex?o arbitr?rio"
        }, {
            "CONVENIENCE_ADF_MBEANS_GET_PROPERTY_OPERATION_DESCRIPTION", "Obter um valor de propriedade de conex?o arbitr?rio"
        }, {
            "CONVENIENCE_ADF_MBEANS_DISPLAY_NAME", "IDC"
        }, {
            "CONVENIENCE_ADF_MBEANS_DESCRIPTION_NAME", "Conex?o do IDC"
        }, {
            "CONVENIENCE_ADF_MBEANS_MANAGER_INSTANCE_ERROR", "N?o ? poss?vel obter a inst?ncia do MBeanServer"
        }, {
            "CONVENIENCE_ADF_MBEANS_MANAGER_REGISTER_ERROR", "N?o ? poss?vel obter MBeans de registro de Conex?o do IDC"
        }, {
            "CONVENIENCE_ADF_MBEANS_MANAGER_ADF_CONNECTION_JNDI_ERROR", "N?o ? poss?vel obter contexto da jndi de conex?o adf"
        }, {
            "CONVENIENCE_USERSECURITY_USERATTRIBINFO_NOT_FOUND", "ResultSet UserAttribInfo n?o encontrado"
        }, {
            "CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED", "N?o ? permitido DataObject nulo"
        }, {
            "CONVENIENCE_USERSECURITY_NULL_DATABINDER_NOT_ALLOWED", "N?o ? permitido DataBinder nulo"
        }, {
            "CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY", "O nome do usu?rio n?o pode ser nulo ou estar vazio"
        }, {
            "CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED", "N?o ? permitido IdcClient nulo"
        }, {
            "CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED", "CacheId nulo, ou cacheId com nome de usu?rio nulo ou vazio n?o ? permitido"
        }, {
            "FILTER_MANAGER_NULL_FILTER_CLASS", "N?o ? poss?vel registrar uma classe de filtro nula"
        }, {
            "FILTER_MANAGER_NO_SLOTS_LEFT", "N?o ? poss?vel registrar o filtro {0}; nenhum slot foi deixado entre {1} e {2}"
        }, {
            "FILTER_MANAGER_MISSING_INSTANCE", "Falta a inst?ncia de filtro a ser removida"
        }, {
            "FILTER_MANAGER_INSTANCE_DOES_NOT_MATCH", "A inst?ncia de filtro no slot {0} n?o corresponde"
        }, {
            "MODEL_RESULTSET_CANNOT_ADD_FIELD", "N?o ? poss?vel adicionar; o campo ''{0}'' j? est? neste conjunto de resultados"
        }, {
            "MODEL_RESULTSET_CANNOT_ADD_ROW_COL_MISMATCH", "O n?mero de colunas na linha deve ser igual ao n?mero de campos"
        }, {
            "MODEL_RESULTSET_CANNOT_ADD_ROW_NO_FIELDS", "Nenhum campo est? presente; n?o ? poss?vel adicionar linha"
        }, {
            "MODEL_RESULTSET_ROW_INVALID_KEY", "A chave ''{0}'' n?o ? uma chave v?lida para esta linha do conjunto de resultados"
        }, {
            "MODEL_RESULTSET_ROWS_CANNOT_REMOVE_DATA", "Linhas ResultSet n?o podem remover dados"
        }, {
            "MODEL_RESULTSET_ROWS_NOT_MODIFIABLE", "Linhas ResultSet n?o s?o modific?veis"
        }, {
            "MODEL_RESULTSET_NOT_FOUND", "ResultSet ''{0}'' n?o encontrado no binder"
        }, {
            "SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE", "Entrada finalizada antes de ler a linha"
        }, {
            "SERIALIZE_PARSE_RESULTSET_ERROR", "Ocorreu erro de parse na linha {0}; n?o ? poss?vel localizar o campo ''{1}''"
        }, {
            "SERIALIZE_RESULTSET_MALFORMED", "O conjunto de resultados est? incorreto"
        }, {
            "SERIALIZE_UNABLE_TO_COUNT_BYTES", "N?o ? poss?vel contar bytes; erro de codifica??o: {0}"
        }, {
            "SERIALIZE_RESPONSE_ERROR", "N?o ? poss?vel fazer parse da string de resposta"
        }, {
            "SERIALIZE_NOT_SERIALIZABLE", "Classe {0} n?o projetada para ser serializ?vel"
        }, {
            "DATA_RESULTSET_INVALID_ORDINAL", "Valor ordinal inv?lido {0}"
        }, {
            "PROTOCOL_NULL_PARAMETER", "O par?metro n?o pode ser nulo"
        }, {
            "PROTOCOL_REQUIRES_SUPPORT", "A substitui??o do HttpClient no RIDC requer suporte a {0}"
        }, {
            "PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", "N?o ? poss?vel localizar o handler de autentica??o para a resposta do Servidor de Conte?do: {0}"
        }, {
            "PROTOCOL_PING_HEADERS", "Fazer ping de cabe?alhos do Servidor de Conte?do: {0}"
        }, {
            "PROTOCOL_SESSION_INVALID_REAUTHORIZING", "Sess?o inv?lida; reautorizando usu?rio para o ID de sess?o: {0}"
        }, {
            "PROTOCOL_ATTEMPTING_FORM_LOGIN", "Tentando log-in do form no URI ''{0}''"
        }, {
            "PROTOCOL_UNABLE_TO_USE_LOCATION", "N?o ? poss?vel usar o cabe?alho ''Location'' na resposta de redirecionamento durante o log-in do form"
        }, {
            "PROTOCOL_NO_LOGIN_FORM_FOUND", "Nenhum loginForm encontrado no IdcContext; usando a configura??o do form JAAS por default"
        }, {
            "PROTOCOL_FORM_VALIDATION_FAILED", "Falha na valida??o do form"
        }, {
            "PROTOCOL_PROXY_EXCEPTION", "Exce??o de proxy {0}"
        }, {
            "PROTOCOL_ERROR_CONSTRUCTING_AUTH_HANDLER", "Erro ao construir handler de autentica??o {0}: ''{1}''"
        }, {
            "PROTOCOL_EXECUTE_UNABLE_TO_SET_ISJAVA", "N?o ? poss?vel enviar conjuntos de resultados com IsJava=0 definido no DataBinder; os conjuntos de resultados n?o foram enviados: {0}"
        }, {
            "PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", "N?o ? poss?vel obter conex?o do pool depois de aguardar {0} segundos"
        }, {
            "PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", "N?o ? poss?vel inicializar a conex?o {0}"
        }, {
            "PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION", "N?o ? poss?vel adquirir a conex?o"
        }, {
            "PROTOCOL_ERROR_CLEANING_UP", "Erro ao limpar a conex?o {0}"
        }, {
            "PROTOCOL_ERROR_RETURNING_TO_POOL", "Erro ao retornar a conex?o para o pool {0}"
        }, {
            "PROTOCOL_AUTH_SCHEME_TRYING", "Tentando Esquema de Autentica??o ''{0}''"
        }, {
            "PROTOCOL_AUTH_SCHEME_USING", "Usando Esquema de Autentica??o ''{0}''"
        }, {
            "PROTOCOL_UNABLE_TO_INSTANTIATE", "N?o ? poss?vel instanciar {0} {1}"
        }, {
            "PROTOCOL_UNABLE_TO_INITIALIZE", "N?o ? poss?vel inicializar {0}"
        }, {
            "PROTOCOL_NOT_A_VALID_KEYSTORE", "O arquivo {0} [{1}] n?o ? uma ?rea de armazenamento de chaves v?lida"
        }, {
            "PROTOCOL_NOT_A_VALID_ALGORITHM", "O algoritmo [{0}] n?o ? um algoritmo v?lido {1}"
        }, {
            "PROTOCOL_CREATING_NEW_SSL_SOCKET", "Criando novo soquete ssl [{0}]"
        }, {
            "PROTOCOL_BAD_SOCKET_ATTEMPTING_RETRY", "Soquete inv?lido detectado; tentando repetir [{0}]"
        }, {
            "PROTOCOL_NO_HEADERS_FROM_INPUT", "N?o foi lido nenhum cabe?alho da entrada"
        }, {
            "PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE", "N?o ? poss?vel determinar o tipo de resposta"
        }, {
            "PROTOCOL_NON_STANDARD_LINE_IN_HEADER", "Encontrada linha n?o padr?o no cabe?alho: ''{0}''"
        }, {
            "PROTOCOL_NON_STANDARD_LINE_IN_HEADER_SKIPPING", "Encontrada linha n?o padr?o no cabe?alho; ignorando o cabe?alho lido: ''{0}''"
        }, {
            "PROTOCOL_UNABLE_TO_FIND_END_HEADER_MARK", "N?o foi poss?vel encontrar a marca de fim do cabe?alho! ({0})"
        }, {
            "PROTOCOL_ADDING_MESSAGE_HEADER", "Adicionando cabe?alho da mensagem [{0},{1}]"
        }, {
            "PROTOCOL_UNABLE_TO_PARSE_CONTENT_LENGTH", "N?o ? poss?vel fazer parse do tamanho de Conte?do: {0}"
        }, {
            "PROTOCOL_UNABLE_TO_RESET_STREAM", "Falha ao redefinir o fluxo {0}"
        }, {
            "PROTOCOL_NO_CONTENT_LENGTH_DETECTED", "Nenhum tamanho de conte?do detectado; tentando ler HDA via protocolo"
        }, {
            "PROTOCOL_NO_CONTENT_LENGTH_ERROR", "Erro ao ler HDA sem o tamanho de conte?do: {0}"
        }, {
            "PROTOCOL_MALFORMED_CONNECTION_STRING", "String de conex?o incorreta: {0}"
        }, {
            "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_FOUND", "Cookie de autentica??o encontrado: usu?rio ''{0}'', hash de IdcContext {1}, cookie ''{2}''"
        }, {
            "PROTOCOL_JAXWS_AUTHENTICATE_USER_COOKIE_NOT_FOUND", "Cookie de autentica??o n?o encontrado: usu?rio ''{0}'', hash de IdcContext {1}, esperando ''{2}'', encontrado ''{3}''"
        }, {
            "PROTOCOL_JAXWS_UNABLE_TO_AUTHENTICATE_USER", "N?o ? poss?vel autenticar o usu?rio [{0}]"
        }, {
            "PROTOCOL_JAXWS_ERROR_WRITING_TO_PIPED_INPUT_STREAM", "Erro ao gravar solicita??o no fluxo de entrada canalizado"
        }, {
            "PROTOCOL_JAXWS_NOT_IMPLEMENTED", "N?o Implementado"
        }, {
            "PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", "N?o ? poss?vel inicializar o modelo de thread {0}"
        }, {
            "CONNECTION_POOL_THREADING_MODEL_INVALID", "O modelo de thread {0} ? inv?lido; definindo como default o modelo de thread simples"
        }, {
            "CLIENT_NO_PROVIDER_FOR_PROTOCOL", "Nenhum provedor registrado para o protocolo {0}"
        }, {
            "CLIENT_INVALID_URL", "Url inv?lido ''{0}'' especificado"
        }, {
            "CONTEXT_CONSTRUCTION_ERROR", "Erro do Construtor do IdcContext; o usu?rio n?o corresponde ao usu?rio na credencial"
        }, {
            "NULL_CREDENTIALS", "Credenciais Nulas"
        }, {
            "INVALID_METHOD", "M?todo {0} inv?lido; n?o use esse m?todo"
        }, {
            "REQUIRED_VERSION_MORE_SPECIFIC", "Vers?o obrigat?ria ({0}) mais espec?fica que a biblioteca ({1})"
        }, {
            "PLUGIN_COMMON_PRODUCT_LONG_NAME", "Conex?o Intradoc Remota com Servidor de Conte?do Universal"
        }
    };

}
