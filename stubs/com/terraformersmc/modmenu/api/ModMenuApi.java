// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint a mod lists in fabric.mod.json.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
