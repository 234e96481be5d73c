// Stand-in for Minecraft's BackgroundRenderer: only whether the fog was cleared.
package net.minecraft;

public class class_758 {
    static boolean fogCleared;

    public static void method_3212() {
        fogCleared = false;
    }

    public static void method_23792() {
        fogCleared = true;
    }
}
