/*
 * Injects at the head of class_761's method_3259, passes every argument to
 * CloudLayers.renderClouds and cancels, so the rest of that method never runs.
 */
package mod.lwhrvw.cloud_layers.mixin;

import mod.lwhrvw.cloud_layers.CloudLayers;

import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Draws the configured layers in place of the game's own clouds
@Mixin(class_761.class)
public abstract class WorldRendererMixin {
    @Inject(method = "method_3259", at = @At("HEAD"), cancellable = true, remap = false)
    private void cloud_layers$renderClouds(class_4587 matrices, Matrix4f positionMatrix, Matrix4f projectionMatrix,
                                           float tickDelta, double cameraX, double cameraY, double cameraZ,
                                           CallbackInfo ci) {
        // The cast through Object is needed because the compiler sees the mixin class; at run time
        // this is the class_761 instance.
        CloudLayers.renderClouds((class_761) (Object) this, matrices, positionMatrix, projectionMatrix,
                tickDelta, cameraX, cameraY, cameraZ);
        ci.cancel();
    }
}
