// Stand-in for Minecraft's VertexConsumer.
package net.minecraft;

/**
 * Declares only three methods; Minecraft's VertexConsumer declares many more.
 */
public interface class_4588 {
    class_4588 method_22913(float u, float v);

    class_4588 method_22915(float r, float g, float b, float a);

    class_4588 method_22914(float x, float y, float z);
}
