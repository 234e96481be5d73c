/*
 * Each test loads a fresh overworld and resets the shared options; show replaces the configured
 * layers, saves through the holder and draws one frame, while draw only renders, showing how built
 * layers react to camera, world and option changes. Tests then read the logged passes, vertex
 * fields, buffer identity, fog state and model-view matrix.
 */
package mod.lwhrvw.cloud_layers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.cloud_layers.config.CloudLayersConfig;
import mod.lwhrvw.cloud_layers.config.CloudLayersConfig.ConfigurableLayer;
import mod.lwhrvw.cloud_layers.example.ExampleGame;

import net.minecraft.class_243;
import net.minecraft.class_291;
import net.minecraft.class_291.Draw;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Layers as the started mod draws them, each set through the config and a save
class LayersTest {
    private class_638 world;

    @BeforeAll
    static void start() throws Exception {
        ExampleGame.start("main");
    }

    @BeforeEach
    void loadWorld() {
        world = ExampleGame.loadWorld("minecraft:overworld");
        // The expected vertex counts below are worked out from view distance 12.
        class_310.method_1551().field_1690.viewDistance.value = 12;
        // start runs once, so CloudLayers.CONFIG keeps values between tests unless reset here.
        CloudLayers.CONFIG.useWorldTime = false;
        CloudLayers.CONFIG.useWorldOffset = false;
        CloudLayers.CONFIG.renderDistance = 0;
        CloudLayers.CONFIG.disableFog = false;
    }

    /**
     * All else keeps ConfigurableLayer's defaults: white, opacity 0.8, speed 0, any dimension.
     */
    private static ConfigurableLayer layer(float height, float thickness) {
        ConfigurableLayer layer = new ConfigurableLayer();
        layer.height = height;
        layer.thickness = thickness;
        return layer;
    }

    /**
     * The list is replaced, not appended to, so only the given layers draw.
     */
    private static List<List<Draw>> show(double cameraY, ConfigurableLayer... layers) {
        CloudLayers.CONFIG.layers = new ArrayList<>(List.of(layers));
        AutoConfig.getConfigHolder(CloudLayersConfig.class).save();
        return draw(0, cameraY);
    }

    private static List<List<Draw>> draw(double cameraX, double cameraY) {
        return List.copyOf(ExampleGame.frame(cameraX, cameraY, 0).values());
    }

    private static float[] firstVertex(List<List<Draw>> layers) {
        return layers.get(0).get(0).buffer().vertices.get(0);
    }

    @Test
    void thickLayersDrawBoxesInTwoPassesAndFlatOnesAPlaneInOne() {
        world.cloudsColor = new class_243(0.5, 1.0, 1.0);
        ConfigurableLayer flat = layer(150, 0);
        flat.green = 0.5;
        List<List<Draw>> layers = show(128, layer(150, 4), flat);

        List<Draw> thick = layers.get(0);
        assertEquals(List.of("clouds_depth_only", "clouds"), thick.stream().map(Draw::pass).toList());
        // Index 9 is the normal's x, nonzero only on side faces.
        assertTrue(thick.get(0).buffer().vertices.stream().anyMatch(v -> v[9] != 0), "boxes have sides");
        List<Draw> plane = layers.get(1);
        assertEquals(List.of("clouds"), plane.stream().map(Draw::pass).toList());
        // View distance 12, scale 12: 8 × (12 × 16 / 12 / 8 + 2) + 32 = 64 blocks each side, so 4
        // quads of 32 a side, 16 quads of 4 vertices.
        assertEquals(64, plane.get(0).buffer().vertices.size());
        for (float[] vertex : plane.get(0).buffer().vertices) {
            // Layer colour times world cloud colour: red 1 × 0.5, green 0.5 × 1, blue 1 × 1; alpha
            // is the default 0.8.
            assertArrayEquals(new float[] {0.5f, 0.5f, 1.0f, 0.8f}, Arrays.copyOfRange(vertex, 5, 9));
        }
        assertEquals(class_2960.method_60654("minecraft:textures/environment/clouds.png"), plane.get(0).texture());
    }

    @Test
    void buffersAreRebuiltOnlyWhenTheCellOrColourChangesAndScrollWithMovement() {
        ConfigurableLayer moving = layer(150, 0);
        moving.speed = 10;
        moving.direction = 90;
        class_291 first = show(128, moving).get(0).get(0).buffer();
        float[] start = first.vertices.get(0);
        // Same camera and world, so the same buffer object is drawn again.
        assertSame(first, draw(0, 128).get(0).get(0).buffer());

        class_291 moved = draw(12, 128).get(0).get(0).buffer();
        assertNotSame(first, moved);
        // Moving 12 blocks, one cell at scale 12, rebuilds the buffer and raises u by 1/256.
        assertEquals(start[3] + 1 / 256f, moved.vertices.get(0)[3], 1e-5);
        world.cloudsColor = new class_243(0.9, 0.9, 0.9);
        assertNotSame(moved, draw(12, 128).get(0).get(0).buffer());

        // 120 ticks at speed 10 toward -x: 120 × 10 × 0.03 = 36 blocks, 3 cells of scale 12
        world.time = 120;
        float[] scrolled = firstVertex(draw(0, 128));
        // Drift toward -x lowers u by 3 cells; v, along z, stays put.
        assertEquals(start[3] - 3 / 256f, scrolled[3], 1e-5);
        assertEquals(start[4], scrolled[4], 1e-5);
    }

    @Test
    void layersBeyondTheRenderDistanceAreSkippedUnlessRelative() {
        // 1.1 × 12 chunks × 16 = 211.2 blocks
        ConfigurableLayer relative = layer(200, 4);
        relative.relativeHeight = true;
        // With the camera at -11 the layers at 200 are 211 blocks away, within 211.2, so both
        // draw.
        assertEquals(2, show(200 - 211, layer(200, 0), relative).size());

        List<List<Draw>> far = draw(0, 200 - 212);
        assertEquals(1, far.size());
        assertEquals(2, far.get(0).size(), "the thick, relative layer");
    }

    @Test
    void dimensionLayersDrawOnlyInTheirDimension() {
        ConfigurableLayer nether = layer(150, 0);
        nether.dimension = "the_nether";
        // In the overworld only the layer without a dimension draws.
        assertEquals(1, show(128, layer(150, 0), nether).size());

        ExampleGame.loadWorld("minecraft:the_nether");
        // No save is needed: the next frame checks the new world's dimension, and "the_nether" is
        // expected to match minecraft:the_nether.
        assertEquals(2, draw(0, 128).size());
    }

    @Test
    void rainLayersDrawOnlyWhileItRainsFadedByRainSquared() {
        ConfigurableLayer rain = layer(150, 0);
        rain.rainingOnly = true;
        // With no rain yet, the rain-only layer is not expected to draw.
        assertEquals(0, show(128, rain).size());

        world.rainGradientPrev = world.rainGradient = 0.5f;
        // 0.8 opacity × 0.5² = 0.2.
        assertEquals(0.8f * 0.25f, firstVertex(draw(0, 128))[8], 1e-6);

        // Rain that is stopping still draws the layer
        world.rainGradient = 0.4f;
        assertEquals(1, draw(0, 128).size());
    }

    @Test
    void renderDistanceFollowsTheGameUnlessSet() {
        // Flat quads of 32 span 8 × (render distance × 16 / scale / 8 + 2) + 32 on each side
        class_310.method_1551().field_1690.viewDistance.value = 24;
        // 24 × 16 / 12 / 8 + 2 = 6, so 8 × 6 + 32 = 80 blocks each side: 5 quads of 32 a side.
        assertEquals(5 * 5 * 4, show(128, layer(150, 0)).get(0).get(0).buffer().vertices.size());

        CloudLayers.CONFIG.renderDistance = 2;
        // The option overrides the view distance of 24, leaving room for 3 quads a side.
        assertEquals(3 * 3 * 4, show(128, layer(150, 0)).get(0).get(0).buffer().vertices.size());
    }

    @Test
    void worldTimeOptionScrollsByTimeOfDay() {
        ConfigurableLayer moving = layer(150, 0);
        moving.speed = 10;
        world.timeOfDay = 1200;
        float v = firstVertex(show(128, moving))[4];

        // 1200 × 10 × 0.03 = 360 blocks toward +z, 30 cells
        CloudLayers.CONFIG.useWorldTime = true;
        // Direction 0 drifts toward +z, so v rises by 1/256 per cell.
        assertEquals(v + 30 / 256f, firstVertex(show(128, moving))[4], 1e-5);
    }

    @Test
    void worldOffsetShiftsHeightsByTheWorldsValues() {
        // (127 - 63) / 2 + 192 - 192 = 32
        world.properties.skyDarknessHeight = 127.0;
        // 150 - 128 = 22 blocks above the camera, plus 0.33 in both cases.
        assertEquals(150 - 128 + 0.33, drawnHeight(show(128, layer(150, 0))), 1e-3);

        CloudLayers.CONFIG.useWorldOffset = true;
        assertEquals(150 - 128 + 0.33 + 32, drawnHeight(show(128, layer(150, 0))), 1e-3);
    }

    private static float drawnHeight(List<List<Draw>> layers) {
        float[] vertex = firstVertex(layers);
        // Applies the recorded model-view to the first vertex, so the height includes the matrix's
        // translation.
        return layers.get(0).get(0).modelView().transformPosition(new Vector3f(vertex[0], vertex[1], vertex[2])).y;
    }

    @Test
    void disableFogClearsTheFog() {
        assertFalse(show(128, layer(150, 0)).get(0).get(0).fogCleared());

        CloudLayers.CONFIG.disableFog = true;
        // The option takes effect without a save.
        assertTrue(draw(0, 128).get(0).get(0).fogCleared());
    }
}
