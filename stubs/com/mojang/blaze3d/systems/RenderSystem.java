// Stand-in for the game's RenderSystem: keeps the texture set on each unit; no shaders here.
package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

public class RenderSystem {
    public static final class_2960[] SHADER_TEXTURES = new class_2960[12];

    public static void setShaderTexture(int unit, class_2960 texture) {
        // Keeps the id; the game's looks up the texture.
        SHADER_TEXTURES[unit] = texture;
    }

    public static class_5944 getShader() {
        return null;
    }
}
