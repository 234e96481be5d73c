// Stand-in for Minecraft's VertexFormat: a type only, with its draw modes.
package net.minecraft;

public class class_293 {
    // VertexFormat.DrawMode
    public enum class_5596 {
        field_27382
    }
}
