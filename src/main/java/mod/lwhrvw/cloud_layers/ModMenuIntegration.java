/*
 * Hands Mod Menu a factory that builds the AutoConfig screen for CloudLayersConfig over the given
 * parent.
 */
package mod.lwhrvw.cloud_layers;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.cloud_layers.config.CloudLayersConfig;

// Gives Mod Menu the config screen, whose Save rebuilds the layers through the save listener
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The supplier runs at once, so every factory call builds a new screen.
        return parent -> AutoConfig.getConfigScreen(CloudLayersConfig.class, parent).get();
    }
}
