/*
 * A Japanese-locale resource bundle that supplies plugin name, owner and description strings by
 * key through getContents.
 */
package oracle.stellent.ridc.i18n;

import java.util.ListResourceBundle;

public class RIDCPluginResources_ja extends ListResourceBundle {


    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys missing here resolve through the parent bundle chain that ResourceBundle builds for the
     * base name.
     */
    static final Object[][] contents = {
        {"PLUGIN_COMMON_PRODUCT_NAME",      "RIDC?????"},
        {"PLUGIN_EXTENSION_OWNER",          "Example Corp."},
        {"PLUGIN_EXTENSION_DESCRIPTION",    "UCM??????????Remote Intradoc Client (RIDC)?????????????????"},
        {"PLUGIN_COMMON_PRODUCT_TECH_NAME", "RIDC"},
        {"PLUGIN_COMMON_PRODUCT_TECH_DESC", "UCM??????????????????"},
    };
 
}
