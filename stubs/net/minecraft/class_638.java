// Stand-in for Minecraft's ClientWorld: plain values that a caller sets, handed back by the
// game's getters; the rain strength is interpolated between two ticks as the game does.
package net.minecraft;

public class class_638 extends class_1937 implements class_5539 {
    public long time;
    public long timeOfDay;
    public float rainGradientPrev;
    public float rainGradient;
    public class_5321<class_1937> dimension;
    public class_243 skyColor = new class_243(0.5, 0.7, 1.0);
    public class_243 cloudsColor = new class_243(1.0, 1.0, 1.0);
    public final class_5271 properties = new class_5271();
    public final class_5294 dimensionEffects = new class_5294();

    /**
     * Ignores both arguments and returns the set color, while the game works sky color out from
     * biome, time and weather.
     */
    public class_243 method_23777(class_243 pos, float tickDelta) {
        return skyColor;
    }

    public class_243 method_23785(float tickDelta) {
        return cloudsColor;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public long method_8510() {
        return time;
    }

    /** Between the last tick's and this tick's rain strength, as delta goes from 0 to 1. */
    public float method_8430(float delta) {
        return rainGradientPrev + delta * (rainGradient - rainGradientPrev);
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public class_5271 method_28104() {
        return properties;
    }

    public class_5294 method_28103() {
        return dimensionEffects;
    }

    // ClientWorld.Properties
    public static class class_5271 {
        public double skyDarknessHeight = 63.0;

        /**
         * Ignores the world, while the game returns the world's bottom Y for flat worlds.
         */
        public double method_28105(class_5539 world) {
            return skyDarknessHeight;
        }
    }
}
