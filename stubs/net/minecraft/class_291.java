// Stand-in for Minecraft's VertexBuffer: draws nothing. It keeps the uploaded vertices and adds a
// record of each draw to DRAWS, for the example and the tests to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

public class class_291 implements AutoCloseable {
    public static final List<Draw> DRAWS = new ArrayList<>();

    public List<float[]> vertices = List.of();

    /** One draw: the buffer, its pass, the bound clouds texture, the fog state and the model-view matrix. */
    public record Draw(class_291 buffer, String pass, class_2960 texture, boolean fogCleared, Matrix4f modelView) {
    }

    public class_291(class_8555 usage) {
    }

    public void method_1353() {
    }

    public void method_1352(class_9801 built) {
        vertices = built.vertices();
    }

    public static void method_1354() {
    }

    public void method_34427(Matrix4f view, Matrix4f projection, class_5944 shader) {
        // Ignores the projection and shader, which the game's draw uses.
        DRAWS.add(new Draw(this, class_1921.drawing.name, RenderSystem.SHADER_TEXTURES[0], class_758.fogCleared, new Matrix4f(view)));
    }

    @Override
    public void close() {
    }

    // VertexBuffer.Usage
    public enum class_8555 {
        field_44793
    }
}
