// Stand-in for Minecraft's BuiltBuffer: the finished vertices, as class_287 keeps them.
package net.minecraft;

import java.util.List;

public record class_9801(List<float[]> vertices) {
}
