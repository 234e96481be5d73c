/*
 * Starts from the default config, counts the layers drawn at y 150, adds a layer at height 140
 * with opacity 0.3 to the holder's config, presses Save on the Mod Menu screen and expects one
 * more layer, drawn last, with alpha 0.3.
 */
package mod.lwhrvw.cloud_layers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.cloud_layers.config.CloudLayersConfig;
import mod.lwhrvw.cloud_layers.example.ExampleGame;

import net.minecraft.class_291;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    @Test
    void savingTheScreenRebuildsTheLayers() throws Exception {
        Files.deleteIfExists(Path.of("config/cloud-layers.json"));
        ExampleGame.start("main");
        ExampleGame.loadWorld("minecraft:overworld");
        int before = ExampleGame.frame(0, 150, 0).size();

        // Assumes the first "modmenu" entrypoint is a ModMenuApi, or the cast fails.
        ModMenuApi modMenu = (ModMenuApi) ExampleGame.start("modmenu").get(0);
        AutoConfig.ConfigScreen screen = (AutoConfig.ConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        CloudLayersConfig.ConfigurableLayer added = new CloudLayersConfig.ConfigurableLayer();
        added.height = 140;
        added.opacity = 0.3;
        AutoConfig.getConfigHolder(CloudLayersConfig.class).getConfig().layers.add(added);
        screen.pressSave();

        List<class_291> layers = List.copyOf(ExampleGame.frame(0, 150, 0).keySet());
        assertEquals(before + 1, layers.size());
        // Index 8 of a vertex is alpha; index before is the new layer, as keys follow draw order.
        assertEquals(0.3f, layers.get(before).vertices.get(0)[8]);
    }
}
