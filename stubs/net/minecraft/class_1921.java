// Stand-in for Minecraft's RenderLayer: the two clouds passes, by name, and which one is drawing.
package net.minecraft;

public class class_1921 {
    private static final class_1921 CLOUDS_DEPTH_ONLY = new class_1921("clouds_depth_only");
    private static final class_1921 CLOUDS = new class_1921("clouds");
    static class_1921 drawing;

    public final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_56850() {
        return CLOUDS_DEPTH_ONLY;
    }

    public static class_1921 method_56849() {
        return CLOUDS;
    }

    public void method_23516() {
        // Only marks the pass; the game's also sets render state.
        drawing = this;
    }

    public void method_23518() {
        drawing = null;
    }
}
