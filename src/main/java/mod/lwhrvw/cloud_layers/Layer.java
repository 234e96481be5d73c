/*
 * Draws one cloud layer from geometry that is cached between frames and rebuilt only when needed.
 * The setters fill in shape, color, movement and conditions, and shouldRender uses the camera
 * height, dimension and rain to decide whether to draw at all. render turns world time and camera
 * position into a wrapped cloud position. When the whole-number cloud cell or the combined color
 * changes, render rebuilds the cached buffer through buildCloudsBuffer, which emits boxy cells
 * with top, bottom and side faces or one flat plane, depending on thickness. The last cell, last
 * color and dirty flag carry state from one frame to the next.
 */
package mod.lwhrvw.cloud_layers;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_5944;
import net.minecraft.class_758;
import net.minecraft.class_7924;
import net.minecraft.class_9801;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

// A single configurable cloud layer with its own cached vertex buffer
public class Layer {
    // Mod defaults
    private float height = 0.0f;                                // Y level of clouds
    /**
     * When true, the layer ignores the camera: shouldRender skips its distance test and render
     * zeroes the camera coordinates, so the layer stays at a fixed offset from the viewer.
     */
    private boolean relativeHeight;
    private double speedX = 0.0d;                               // Movement on x axis
    private double speedZ = 0.0d;                               // Movement on z axis
    /**
     * Set from the seeded Random in the constructor and added to the scaled camera position, so
     * layers with different seeds show different parts of the texture.
     */
    private double offsetX;                                     // Starting position on x axis
    private double offsetZ;                                     // Starting position on z axis
    private float thickness = 0.0F;                             // Vertical thickness of clouds
    private float scale = 12.0F;                                // Horizontal (X and Z) scale of clouds
    private class_243 color = new class_243(1.0d,1.0d, 1.0d);
    /**
     * Multiplied at render time by the height fade and, for rain-only layers, by the squared rain
     * strength.
     */
    private double opacity = 0.8D;
    private boolean rainingOnly = false;
    private boolean dimensionOnly = false;
    /**
     * Read only when dimensionOnly is true; stays null until setConditions gets a non-blank name.
     */
    private class_5321<class_1937> dimension = null;

    /**
     * Null until the first render; each rebuild closes the previous buffer before replacing it.
     */
    @Nullable private class_291 cloudsBuffer;
    /**
     * A floored, wrapped X or Z lies between 0 and 2047, so Integer.MIN_VALUE never matches and
     * the first render always sees a changed cell.
     */
    private int lastCloudsBlockX = Integer.MIN_VALUE;
    private int lastCloudsBlockY = Integer.MIN_VALUE;
    private int lastCloudsBlockZ = Integer.MIN_VALUE;
    private class_243 lastCloudsColor = class_243.field_1353;
    /**
     * Starts true so the first render builds the buffer; render clears it as soon as it commits to
     * a rebuild.
     */
    private boolean cloudsDirty = true;

    /**
     * java.util.Random is deterministic, so the same seed always gives the same offsets; the
     * offsets are full-range ints that render wraps later.
     */
    public Layer(long seed, float altitude) {
        // Seeded starting offsets give each layer its own cloud pattern position
        Random random = new Random(seed);

        height = altitude;
        offsetX = random.nextInt();
        offsetZ = random.nextInt();
    }

    /**
     * Uses seed 0 and altitude 192.
     */
    public Layer() {
        this(0L, 192.0f);
    }

    // Methods of various complexities to set settings
    public void setShape(float thickness, float scale) {
        // thickness decides between flat and boxy drawing through isFancy, and render divides both
        // the grid radius and the cloud position by scale.
        this.thickness = thickness;
        this.scale = scale;
    }

    /**
     * Only stores the values; they reach the screen when render next rebuilds, because a color
     * change shows up in totalColor.
     */
    public void setColor(double r, double g, double b, double opacity) {
        this.color = new class_243(r, g, b);
        this.opacity = opacity;
    }

    public void setMovement(double speed, double direction, boolean relativeHeight) {
        // Split speed into x and z components from the direction in degrees
        double radDirection = Math.toRadians(direction);
        // Direction 0 moves along +Z and 90 along -X: for speed 2 at 90 degrees, speedX = 2 *
        // -sin(90°) = -2 and speedZ = 2 * cos(90°) ≈ 0.
        this.speedX = speed * -Math.sin(radDirection);
        this.speedZ = speed * Math.cos(radDirection);
        this.relativeHeight = relativeHeight;
    }

    public void setConditions(String dimension, boolean raining) {
        // A blank name leaves dimensionOnly and dimension as they were, so a later blank call does
        // not clear an earlier dimension; a null name throws from isBlank.
        if (!dimension.isBlank()) {
            this.dimensionOnly = true;
            // The name is split at ':' and wrapped as a key, which isInDimension compares with the
            // current world's key by reference.
            this.dimension = class_5321.method_29179(class_7924.field_41223, class_2960.method_12838(dimension, ':'));
        }
        this.rainingOnly = raining;
    }

    public boolean shouldRender(double y) {
        // Returns whether the clouds layer will be seen
        if (!this.relativeHeight) {
            // At render distance 12 the limit is 12 * 16 * 1.1 = 211.2, so a layer at 192 stays
            // for a camera Y anywhere from -19.2 to 403.2.
            if (Math.abs(this.height - y) > CloudLayers.getRenderDistance() * 16 * 1.1) return false;
        }
        // isInDimension returns false when no world is loaded, so a dimension-limited layer is
        // hidden then.
        if (this.dimensionOnly && !CloudLayers.isInDimension(this.dimension)) return false;
        // Delta 1 reads this tick's rain strength
        if (this.rainingOnly && !(CloudLayers.getRain(1.0f) > 0.0d)) return false;
        return true;
    }

    private boolean isFancy() {
        // Layers with (near) zero thickness are drawn as a flat plane
        boolean isFlat = this.thickness < Float.MIN_NORMAL && this.thickness > -Float.MIN_NORMAL;
        return !isFlat;
    }

    /**
     * Reads render distance, rain and world offset from CloudLayers on each call, and draws
     * nothing when height is NaN; visibility checks belong to shouldRender.
     */
    public void render(class_4587 matrices, Matrix4f positionMatrix, Matrix4f projectionMatrix,
                       long worldTime, float tickDelta, double cameraX, double cameraY, double cameraZ,
                       class_243 cloudsColor) {
        // Nothing to draw without a valid height
        if (Float.isNaN(this.height)) return;

        // Radius of the grid in 8-unit cells of the scaled buffer: at render distance 12 and scale
        // 12 it is (int)(12 * 16 / 12 / 8 + 2) = 4.
        int cloudsRenderDistance = (int)(CloudLayers.getRenderDistance() * 16.0f / this.scale / 8.0f + 2.0f);

        // Fade the layer out as the camera gets far above or below it
        double fadeStart = 0.7;
        double fadeLength = 0.4;
        // Distance to the layer measured in render distances, with the fade starting at 0.7 and
        // complete at 1.1, the same cutoff shouldRender uses. For height 192, camera 0 and
        // distance 12, the distance is 192 / 12 / 16 = 1.0, so progress is (1.0 - 0.7) / 0.4 =
        // 0.75.
        double fadeProgress = Math.clamp((Math.abs(this.height - cameraY)/CloudLayers.getRenderDistance()/16.0 - fadeStart) / fadeLength, 0.0, 1.0);
        // Quadratic ease: progress 0.75 leaves 1 - 0.5625 = 0.4375 of the opacity, and progress 1
        // leaves none.
        double fadeMultiplier = 1.0 - fadeProgress * fadeProgress;

        // Adding the partial tick keeps the scroll smooth between ticks.
        double convertedWorldTime = (double)worldTime + tickDelta;

        // Distance the layer has scrolled from its movement
        double cloudsScrollX = convertedWorldTime * this.speedX * 0.03d;
        // For speed 1 at world time 1000 and delta 0.5 the scroll is 1000.5 * 1 * 0.03 = 30.015
        // blocks, which is later divided by scale just like the camera position.
        double cloudsScrollZ = convertedWorldTime * this.speedZ * 0.03d;

        // Relative layers follow the camera
        if (this.relativeHeight) {
            // The fade above already used the real camera Y, so relative layers still fade with
            // distance while their position ignores the camera.
            cameraX = 0.0d;
            cameraZ = 0.0d;
            cameraY = 0.0d;
        }

        // Height of the layer relative to the camera, shifted by the world offset
        double cloudsY = (double)(this.height - (float)cameraY + 0.33f) + CloudLayers.getWorldOffset();

        // Dividing by scale turns blocks into buffer units, because the matrix later scales X and
        // Z by the same factor.
        double cloudsX = this.offsetX + (cameraX + cloudsScrollX) / this.scale;
        double cloudsZ = this.offsetZ + (cameraZ + cloudsScrollZ) / this.scale + 0.33f;

        // Wrap the horizontal position to keep the values small
        cloudsX -= class_3532.method_15357(cloudsX / 2048.0) * 2048;
        // Subtracting the floored multiple of 2048 leaves a value in [0, 2048): 5000 becomes 5000
        // - 2 * 2048 = 904, and -100 becomes 1948.
        cloudsZ -= class_3532.method_15357(cloudsZ / 2048.0) * 2048;
        // Only the fraction moves the geometry, through the translation before drawing; the whole
        // part goes into the texture offset in buildCloudsBuffer.
        float cloudsFractionX = (float)(cloudsX - class_3532.method_15357(cloudsX));
        // Y steps by 4 units instead of 1: cloudsY 10 gives (2.5 - 2) * 4 = 2.0, and cloudsY -3
        // gives (-0.75 + 1) * 4 = 1.0.
        float cloudsFractionY = (float)(cloudsY / 4.0 - class_3532.method_15357(cloudsY / 4.0)) * 4.0f;
        float cloudsFractionZ = (float)(cloudsZ - class_3532.method_15357(cloudsZ));

        // Combine the layer color with the current clouds color
        class_243 totalColor = this.color.method_18806(cloudsColor);
        // Alpha is written into the vertices when the buffer is built, so a new layerOpacity
        // reaches the screen only when the cell or color check below triggers a rebuild.
        double layerOpacity = this.opacity * fadeMultiplier;

        if (this.rainingOnly) {
            // Fade with rain strength
            float rainEffect = CloudLayers.getRain(tickDelta);
            // Squaring softens the onset: a rain strength of 0.5 keeps 0.25 of the opacity.
            layerOpacity *= rainEffect * rainEffect;
        }

        // Together with the color, these cell numbers form the cache key; Y is counted in 4-unit
        // steps to match cloudY in buildCloudsBuffer.
        int cloudsFlooredX = (int)Math.floor(cloudsX);
        int cloudsFlooredY = (int)Math.floor(cloudsY / 4.0);
        int cloudsFlooredZ = (int)Math.floor(cloudsZ);

        // Rebuild the buffer when the cloud cell or color changes
        if (cloudsFlooredX != this.lastCloudsBlockX || cloudsFlooredY != this.lastCloudsBlockY ||
                cloudsFlooredZ != this.lastCloudsBlockZ || this.lastCloudsColor.method_1025(totalColor) > 2.0E-4d) {
            this.lastCloudsBlockX = cloudsFlooredX;
            this.lastCloudsBlockY = cloudsFlooredY;
            this.lastCloudsBlockZ = cloudsFlooredZ;
            this.lastCloudsColor = totalColor;
            this.cloudsDirty = true;
        }

        // The flag lets the first frame and a detected change share the same rebuild path.
        if (this.cloudsDirty) {
            this.cloudsDirty = false;

            // Closing the old buffer before replacing it keeps a rebuild from leaving the previous
            // buffer open.
            if (this.cloudsBuffer != null) {
                this.cloudsBuffer.close();
            }

            this.cloudsBuffer = new class_291(class_291.class_8555.field_44793);
            this.cloudsBuffer.method_1353();
            // The mesh is built around the wrapped position, so its texture offset follows the
            // whole cell while the fraction is left to the matrix.
            this.cloudsBuffer.method_1352(this.buildCloudsBuffer(
                    class_289.method_1348(),
                    cloudsX, cloudsY, cloudsZ,
                    totalColor,
                    layerOpacity,
                    cloudsRenderDistance));
            class_291.method_1354();
        }

        // Bind the clouds texture
        class_2960 texture = class_2960.method_60654("minecraft:textures/environment/clouds.png");
        // Texture unit 0 receives the clouds texture on every frame, whether or not the buffer was
        // rebuilt.
        RenderSystem.setShaderTexture(0, texture);
        class_758.method_3212();

        // Apply the disable-fog option
        if (CloudLayers.CONFIG.disableFog) {
            class_758.method_23792();
        }

        // Draw the clouds
        matrices.method_22903();
        matrices.method_34425(positionMatrix);
        // Only X and Z are scaled, so heights and thickness stay in blocks while one horizontal
        // buffer unit spans scale blocks.
        matrices.method_22905(this.scale, 1.0f, this.scale);
        // Shifting by the sub-cell remainder lets the grid move smoothly even though it is rebuilt
        // only at whole-cell steps; X and Z are negated, Y is not.
        matrices.method_46416(-cloudsFractionX, cloudsFractionY, -cloudsFractionZ);
        if (this.cloudsBuffer != null) {
            this.cloudsBuffer.method_1353();

            // Thick layers draw an extra first pass
            int beginLayer = 1;
            // Flat layers run only pass 1, while boxy layers start at 0 and run both passes, each
            // drawing the same buffer with a different render layer.
            int endLayer = 2;

            if (isFancy()) {
                beginLayer = 0;
            }

            for (int layerNumber = beginLayer; layerNumber < endLayer; ++layerNumber) {
                class_1921 renderLayer = switch (layerNumber) {
                    case 0 -> class_1921.method_56850();
                    case 1 -> class_1921.method_56849();
                    // Unreachable while the loop bounds stay within 0 and 1.
                    default -> throw new IllegalArgumentException("How did you make it here");
                };

                renderLayer.method_23516();
                class_5944 shaderProgram = RenderSystem.getShader();

                this.cloudsBuffer.method_34427(matrices.method_23760().method_23761(), projectionMatrix, shaderProgram);

                renderLayer.method_23518();
            }

            class_291.method_1354();
        }
        matrices.method_22909();
    }

    private class_9801 buildCloudsBuffer(class_289 tessellator, double x, double y, double z, class_243 color, double alpha, int cloudsRenderDistance) {
        // The texture offset follows only the whole-number position at 1/256 per unit: x 904.7
        // gives 904 * 0.00390625 = 3.53125.
        float uOffset = class_3532.method_15357(x) * 0.00390625f;
        float vOffset = class_3532.method_15357(z) * 0.00390625f;
        float r = (float) color.field_1352;
        float g = (float) color.field_1351;
        float b = (float) color.field_1350;
        float a = (float) alpha;

        // Shading: the top gets the full color, x-facing sides 0.9, the other
        // sides 0.8 and the bottom 0.7.
        float xSideR = r * 0.9F;
        float xSideG = g * 0.9F;
        float xSideB = b * 0.9F;
        float bottomR = r * 0.7F;
        float bottomG = g * 0.7F;
        float bottomB = b * 0.7F;
        float sideR = r * 0.8F;
        float sideG = g * 0.8F;
        float sideB = b * 0.8F;

        // Each group of four vertices below is one face, set with position, texture coordinate,
        // color and normal in that order.
        class_287 bufferBuilder = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1577);

        // Rounds the relative height down to a multiple of 4, so y 92.33 gives 23 * 4 = 92 and
        // small vertical moves reuse the same geometry.
        float cloudY = (float)Math.floor(y / 4.0) * 4.0f;

        if (isFancy()) {
            // Runs over cells of 8x8 units from -radius + 1 to radius on each axis: radius 4 gives
            // 8 by 8 = 64 cells.
            for (int outerI = -cloudsRenderDistance + 1; outerI <= cloudsRenderDistance; ++outerI) {
                for (int outerJ = -cloudsRenderDistance + 1; outerJ <= cloudsRenderDistance; ++outerJ) {
                    float finalOuterI = outerI * 8;
                    float finalOuterJ = outerJ * 8;

                    // Paint the bottom faces of the visible chunk of clouds
                    if ((this.thickness > 0.0 && cloudY > -1.0f - this.thickness) ||
                            (this.thickness < 0.0 && cloudY <= -1.0f - this.thickness)) {
                        // Bottom faces are kept while cloudY is above -1 - thickness: for
                        // thickness 4, cloudY 0 qualifies, but cloudY -8, a layer well below the
                        // camera, does not. A negative thickness reverses the test.
                        bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + 0.0f, finalOuterJ + 8.0f)
                                .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                .method_22915(bottomR, bottomG, bottomB, a)
                                .method_22914(0.0F, -1.0F, 0.0F);
                        bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + 0.0f, finalOuterJ + 8.0f)
                                .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                .method_22915(bottomR, bottomG, bottomB, a)
                                .method_22914(0.0F, -1.0F, 0.0F);
                        bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + 0.0f, finalOuterJ + 0.0f)
                                .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                .method_22915(bottomR, bottomG, bottomB, a)
                                .method_22914(0.0F, -1.0F, 0.0F);
                        bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + 0.0f, finalOuterJ + 0.0f)
                                .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                .method_22915(bottomR, bottomG, bottomB, a)
                                .method_22914(0.0F, -1.0F, 0.0F);
                    }

                    // Paint the top faces of the visible chunk of clouds
                    if ((this.thickness > 0.0 && cloudY <= 1.0f + this.thickness) ||
                            (this.thickness < 0.0 && cloudY > 1.0f + this.thickness)) {
                        // Top faces sit at thickness minus 1/1024 and are kept while cloudY ≤ 1 +
                        // thickness, which for thickness 4 means up to cloudY 5.
                        bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + this.thickness - 9.765625E-4f, finalOuterJ + 8.0f)
                                .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                .method_22915(r, g, b, a)
                                .method_22914(0.0F, 1.0F, 0.0F);
                        bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + this.thickness - 9.765625E-4f, finalOuterJ + 8.0f)
                                .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                .method_22915(r, g, b, a)
                                .method_22914(0.0F, 1.0F, 0.0F);
                        bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + this.thickness - 9.765625E-4f, finalOuterJ + 0.0f)
                                .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                .method_22915(r, g, b, a)
                                .method_22914(0.0F, 1.0F, 0.0F);
                        bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + this.thickness - 9.765625E-4f, finalOuterJ + 0.0f)
                                .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                .method_22915(r, g, b, a)
                                .method_22914(0.0F, 1.0F, 0.0F);
                    }

                    // Paint the west (-x) faces of the visible chunk of clouds
                    if (outerI > -1) {
                        // Only cells with outerI ≥ 0 get west faces, as eight 1-unit slices, each
                        // sampling the texture at the slice's center, i + 0.5.
                        for (int i = 0; i < 8; i++) {
                            bufferBuilder.method_22912(finalOuterI + i + 0.0f, cloudY + 0.0f, finalOuterJ + 8.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(-1.0F, 0.0F, 0.0F);
                            bufferBuilder.method_22912(finalOuterI + i + 0.0f, cloudY + this.thickness, finalOuterJ + 8.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(-1.0F, 0.0F, 0.0F);
                            bufferBuilder.method_22912(finalOuterI + i + 0.0f, cloudY + this.thickness, finalOuterJ + 0.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(-1.0F, 0.0F, 0.0F);
                            bufferBuilder.method_22912(finalOuterI + i + 0.0f, cloudY + 0.0f, finalOuterJ + 0.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(-1.0F, 0.0F, 0.0F);
                        }
                    }

                    // Paint the east (+x) faces
                    if (outerI <= 1) {
                        for (int i = 0; i < 8; i++) {
                            // East faces come only from cells with outerI ≤ 1, sit 1 - 1/1024 past
                            // each slice's start, and share the 0.9 shade with the west faces.
                            bufferBuilder.method_22912(finalOuterI + i + 1.0f - 9.765625E-4f, cloudY + 0.0f, finalOuterJ + 8.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(1.0F, 0.0F, 0.0F);
                            bufferBuilder.method_22912(finalOuterI + i + 1.0f - 9.765625E-4f, cloudY + this.thickness, finalOuterJ + 8.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 8.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(1.0F, 0.0F, 0.0F);
                            bufferBuilder.method_22912(finalOuterI + i + 1.0f - 9.765625E-4f, cloudY + this.thickness, finalOuterJ + 0.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(1.0F, 0.0F, 0.0F);
                            bufferBuilder.method_22912(finalOuterI + i + 1.0f - 9.765625E-4f, cloudY + 0.0f, finalOuterJ + 0.0f)
                                    .method_22913((finalOuterI + i + 0.5f) * 0.00390625f + uOffset, (finalOuterJ + 0.0f) * 0.00390625f + vOffset)
                                    .method_22915(xSideR, xSideG, xSideB, a)
                                    .method_22914(1.0F, 0.0F, 0.0F);
                        }
                    }

                    // Paint the north (-z) faces
                    if (outerJ > -1) {
                        for (int i = 0; i < 8; i++) {
                            // North faces use outerJ ≥ 0 and the 0.8 shade, slicing along Z
                            // instead of X.
                            bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + this.thickness, finalOuterJ + i + 0.0f)
                                    .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, -1.0F);
                            bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + this.thickness, finalOuterJ + i + 0.0f)
                                    .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, -1.0F);
                            bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + 0.0f, finalOuterJ + i + 0.0f)
                                    .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, -1.0F);
                            bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + 0.0f, finalOuterJ + i + 0.0f)
                                    .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, -1.0F);
                        }
                    }

                    // Paint the south (+z) faces
                    if (outerJ <= 1) {
                        for (int i = 0; i < 8; i++) {
                            // South faces mirror the east ones along Z: outerJ ≤ 1, offset by 1 -
                            // 1/1024.
                            bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + this.thickness, finalOuterJ + i + 1.0f - 9.765625E-4f)
                                    .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, 1.0F);
                            bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + this.thickness, finalOuterJ + i + 1.0f - 9.765625E-4f)
                                    .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, 1.0F);
                            bufferBuilder.method_22912(finalOuterI + 8.0f, cloudY + 0.0f, finalOuterJ + i + 1.0f - 9.765625E-4f)
                                    .method_22913((finalOuterI + 8.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, 1.0F);
                            bufferBuilder.method_22912(finalOuterI + 0.0f, cloudY + 0.0f, finalOuterJ + i + 1.0f - 9.765625E-4f)
                                    .method_22913((finalOuterI + 0.0f) * 0.00390625f + uOffset, (finalOuterJ + i + 0.5f) * 0.00390625f + vOffset)
                                    .method_22915(sideR, sideG, sideB, a)
                                    .method_22914(0.0F, 0.0F, 1.0F);
                        }
                    }
                }
            }
        } else {
            // Steps by 32 from -32 - radius * 8 up to below radius * 8 + 32: radius 4 gives -64,
            // -32, 0 and 32, so 4 by 4 = 16 quads.
            for (int outerI = -32 - cloudsRenderDistance * 8; outerI < cloudsRenderDistance * 8 + 32; outerI += 32) {
                for (int outerJ = -32 - cloudsRenderDistance * 8; outerJ < cloudsRenderDistance * 8 + 32; outerJ += 32) {
                    // Flat layers are a single plane of 32x32 quads
                    bufferBuilder.method_22912(outerI + 0, cloudY, outerJ + 32)
                            .method_22913((outerI + 0) * 0.00390625f + uOffset, (outerJ + 32) * 0.00390625f + vOffset)
                            .method_22915(r, g, b, a)
                            .method_22914(0.0F, -1.0F, 0.0F);
                    bufferBuilder.method_22912(outerI + 32, cloudY, outerJ + 32)
                            .method_22913((outerI + 32) * 0.00390625f + uOffset, (outerJ + 32) * 0.00390625f + vOffset)
                            .method_22915(r, g, b, a)
                            .method_22914(0.0F, -1.0F, 0.0F);
                    bufferBuilder.method_22912(outerI + 32, cloudY, outerJ + 0)
                            .method_22913((outerI + 32) * 0.00390625f + uOffset, (outerJ + 0) * 0.00390625f + vOffset)
                            .method_22915(r, g, b, a)
                            .method_22914(0.0F, -1.0F, 0.0F);
                    bufferBuilder.method_22912(outerI + 0, cloudY, outerJ + 0)
                            .method_22913((outerI + 0) * 0.00390625f + uOffset, (outerJ + 0) * 0.00390625f + vOffset)
                            .method_22915(r, g, b, a)
                            .method_22914(0.0F, -1.0F, 0.0F);
                }
            }
        }

        // Returns the geometry built so far, which render passes to the newly created buffer.
        return bufferBuilder.method_60800();
    }
}
