/*
 * Deletes the config file, starts the mod and checks that the defaults were written and that one
 * layer draws with alpha 0.8.
 */
package mod.lwhrvw.cloud_layers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import mod.lwhrvw.cloud_layers.example.ExampleGame;

import net.minecraft.class_291;

import org.junit.jupiter.api.Test;

class DefaultConfigTest {
    @Test
    void withNoFileTheDefaultsAreWrittenAndDrawn() throws Exception {
        Path file = Path.of("config/cloud-layers.json");
        Files.deleteIfExists(file);

        ExampleGame.start("main");
        ExampleGame.loadWorld("minecraft:overworld");

        // Matches pretty-printed text, so a change in the serializer's spacing breaks this check.
        assertTrue(Files.readString(file).contains("\"height\": 192.0"));
        List<List<class_291.Draw>> layers = List.copyOf(ExampleGame.frame(0, 192, 0).values());
        assertEquals(1, layers.size());
        assertEquals(0.8f, layers.get(0).get(0).buffer().vertices.get(0)[8]);
    }
}
