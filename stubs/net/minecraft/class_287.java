// Stand-in for Minecraft's BufferBuilder: keeps each vertex it is given as
// {x, y, z, u, v, r, g, b, a, normal x, normal y, normal z}.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    public class_4588 method_22912(float x, float y, float z) {
        current = new float[12];
        current[0] = x;
        current[1] = y;
        current[2] = z;
        vertices.add(current);
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    @Override
    public class_4588 method_22915(float r, float g, float b, float a) {
        current[5] = r;
        current[6] = g;
        current[7] = b;
        current[8] = a;
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        current[9] = x;
        current[10] = y;
        current[11] = z;
        return this;
    }

    public class_9801 method_60800() {
        // Returns an empty list when nothing was added, where the game's builder throws.
        return new class_9801(List.copyOf(vertices));
    }
}
