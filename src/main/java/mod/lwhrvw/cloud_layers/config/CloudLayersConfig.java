/*
 * Holds the settings that are read from and saved as JSON, and genLayer turns each configured
 * layer into a Layer, adding the shared height offset.
 */
package mod.lwhrvw.cloud_layers.config;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import mod.lwhrvw.cloud_layers.Layer;

// The mod's settings, kept in config/cloud-layers.json
@Config(name = "cloud-layers")
public class CloudLayersConfig implements ConfigData {
    /**
     * Mutable, so a screen or test can add layers; starts with one default layer.
     */
    public List<ConfigurableLayer> layers = new ArrayList<>(List.of(new ConfigurableLayer()));
    public float heightOffset = 0.0f;                           // Added to every layer's height
    public boolean useWorldTime = false;                        // Scroll by time of day instead of world time
    public boolean useWorldOffset = false;                      // Shift heights by the world's own values
    public int renderDistance = 0;                              // In chunks; 0 follows the game's view distance
    public boolean disableFog = false;

    // One layer's settings, defaulting to Layer's own defaults
    public static class ConfigurableLayer {
        public long seed = 0L;
        public float height = 192.0f;
        /**
         * 0 gives a flat layer; LayersTest expects boxes drawn in two passes at thickness 4.
         */
        public float thickness = 0.0f;
        public float scale = 12.0f;
        public double red = 1.0d;
        public double green = 1.0d;
        public double blue = 1.0d;
        public double opacity = 0.8d;
        /**
         * LayersTest expects 0.03 blocks per tick per unit: speed 10 for 120 ticks moves 36
         * blocks.
         */
        public double speed = 0.0d;
        public double direction = 0.0d;                         // Degrees: 0 moves toward +z, 90 toward -x
        public boolean relativeHeight = false;
        public String dimension = "";                           // Blank for any dimension
        public boolean rainingOnly = false;

        public Layer genLayer(float heightOffset) {
            // The offset is added per layer, so height 150 with heightOffset 8 gives a Layer at
            // 158; no value is range-checked here.
            Layer layer = new Layer(seed, height + heightOffset);
            layer.setShape(thickness, scale);
            layer.setColor(red, green, blue, opacity);
            layer.setMovement(speed, direction, relativeHeight);
            layer.setConditions(dimension, rainingOnly);
            return layer;
        }
    }
}
