// Stand-in for Minecraft's WorldRenderer. The game calls method_3259 once a frame to draw its own
// clouds; here it draws nothing.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    public void method_3259(class_4587 matrices, Matrix4f positionMatrix, Matrix4f projectionMatrix, float tickDelta,
                            double cameraX, double cameraY, double cameraZ) {
    }
}
