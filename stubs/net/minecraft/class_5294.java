// Stand-in for Minecraft's DimensionEffects: the clouds height a caller sets.
package net.minecraft;

public class class_5294 {
    public float cloudsHeight = 192.0f;

    public float method_28108() {
        return cloudsHeight;
    }
}
