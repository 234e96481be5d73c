/*
 * Writes a two-layer config before starting and expects a frame to draw both in file order, with
 * alphas 0.3 and 0.6.
 */
package mod.lwhrvw.cloud_layers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import mod.lwhrvw.cloud_layers.example.ExampleGame;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loaderStartDrawsTheConfiguredLayers() throws Exception {
        Files.createDirectories(Path.of("config"));
        // Omitted fields keep their declared defaults, as Gson builds the config through its
        // no-argument constructor.
        Files.writeString(Path.of("config/cloud-layers.json"),
                "{\"layers\": [{\"height\": 150, \"opacity\": 0.3}, {\"height\": 160, \"thickness\": 4, \"opacity\": 0.6}]}");

        ExampleGame.start("main");
        ExampleGame.loadWorld("minecraft:overworld");

        List<Float> alphas = ExampleGame.frame(0, 128, 0).keySet().stream().map(b -> b.vertices.get(0)[8]).toList();
        assertEquals(List.of(0.3f, 0.6f), alphas);
    }
}
