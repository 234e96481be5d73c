/*
 * Drives the mod through three steps that share static state: start creates the classes listed
 * under an entrypoint in fabric.mod.json, loadWorld puts a new world on the client object, and
 * frame empties the draw log, renders the clouds once and groups the logged draws by buffer.
 * Callers run start and loadWorld before frame.
 */
package mod.lwhrvw.cloud_layers.example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mod.lwhrvw.cloud_layers.CloudLayers;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1937;
import net.minecraft.class_291;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_761;
import net.minecraft.class_7924;

import org.joml.Matrix4f;

/**
 * Plays the loader's and the game's part: starts the mod as Fabric Loader does, loads a stand-in
 * world and draws a few frames, calling CloudLayers.renderClouds where the mod's mixin would.
 * Arguments: camera height, rain gradient, dimension id (defaults 128, 0, minecraft:overworld).
 */
public class ExampleGame {
    public static void main(String[] args) throws Exception {
        start("main");
        class_638 world = loadWorld(args.length > 2 ? args[2] : "minecraft:overworld");
        // Previous and current gradient get one value, so rain is steady between ticks.
        world.rainGradientPrev = world.rainGradient = args.length > 1 ? Float.parseFloat(args[1]) : 0.0f;
        double cameraY = args.length > 0 ? Double.parseDouble(args[0]) : 128.0;

        for (int frame = 0; frame < 3; frame++) {
            // Both clocks advance, so layers drift whichever clock useWorldTime picks.
            world.time += 20;
            world.timeOfDay += 20;
            System.out.println("frame " + frame + ", world time " + world.time);
            int index = 0;
            for (List<class_291.Draw> layer : frame(0.0, cameraY, 0.0).values()) {
                float[] colour = new float[4];
                for (float[] vertex : layer.get(0).buffer().vertices) {
                    // Indices 5 to 8 are red, green, blue and alpha, each maxed on its own:
                    // vertices (0.5, 1, 1, 0.8) and (1, 0.5, 1, 0.8) print 1, 1, 1, 0.8.
                    for (int c = 0; c < 4; c++) colour[c] = Math.max(colour[c], vertex[5 + c]);
                }
                System.out.printf("  layer %d: %d vertices, passes %s, texture %s, brightest colour %.2f %.2f %.2f, alpha %.2f%n",
                        index++, layer.get(0).buffer().vertices.size(), layer.stream().map(class_291.Draw::pass).toList(),
                        layer.get(0).texture(), colour[0], colour[1], colour[2], colour[3]);
            }
        }
    }

    /** Creates each class named under the mod's entrypoint and starts it, as the loader does. */
    public static List<Object> start(String entrypoint) throws Exception {
        JsonObject modJson;
        try (Reader reader = new InputStreamReader(ExampleGame.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            modJson = JsonParser.parseReader(reader).getAsJsonObject();
        }
        List<Object> created = new ArrayList<>();
        // An entrypoint the file does not list gives a null array and a NullPointerException.
        for (var name : modJson.getAsJsonObject("entrypoints").getAsJsonArray(entrypoint)) {
            // Each call makes new instances, so starting twice initialises the mod twice.
            Object instance = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
            // Other classes, such as a "modmenu" entry, are only created and returned.
            if (instance instanceof ModInitializer initializer) initializer.onInitialize();
            created.add(instance);
        }
        return created;
    }

    /** Loads a stand-in world in the given dimension, view distance 12 with fancy clouds. */
    public static class_638 loadWorld(String dimension) {
        class_638 world = new class_638();
        // A name without a namespace, such as "the_nether", gets "minecraft".
        world.dimension = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimension));
        class_310.method_1551().field_1687 = world;
        return world;
    }

    /** One frame from the camera at x, y, z: the draws of each layer, in the order drawn. */
    public static Map<class_291, List<class_291.Draw>> frame(double x, double y, double z) {
        // The log is static, so without clearing it the draws of earlier frames would be grouped
        // in.
        class_291.DRAWS.clear();
        CloudLayers.renderClouds(new class_761(), new class_4587(), new Matrix4f(), new Matrix4f(), 0.0f, x, y, z);
        Map<class_291, List<class_291.Draw>> layers = new LinkedHashMap<>();
        // Buffers compare by identity and keep first-draw order: draws A depth, A colour, B colour
        // give {A: [depth, colour], B: [colour]}.
        for (class_291.Draw draw : class_291.DRAWS) layers.computeIfAbsent(draw.buffer(), b -> new ArrayList<>()).add(draw);
        return layers;
    }
}
