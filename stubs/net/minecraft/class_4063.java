// Stand-in for Minecraft's CloudRenderMode.
package net.minecraft;

public enum class_4063 {
    /**
     * Only this one constant exists here, while the game's enum has several cloud modes.
     */
    field_18164
}
