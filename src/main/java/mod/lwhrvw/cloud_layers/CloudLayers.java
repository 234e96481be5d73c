package mod.lwhrvw.cloud_layers;

import java.util.ArrayList;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import mod.lwhrvw.cloud_layers.config.CloudLayersConfig;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4063;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudLayers implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("cloud-layers");
    public static final class_310 MC = class_310.method_1551();
    /**
     * Registered during static initialization, so the config already exists when onInitialize
     * looks up its holder and when loadLayers first reads it.
     */
    public static final CloudLayersConfig CONFIG = AutoConfig
            .register(CloudLayersConfig.class, GsonConfigSerializer::new)
            .getConfig();

    private static ArrayList<Layer> layers = new ArrayList<>();

    public void onInitialize() {
        ConfigHolder<CloudLayersConfig> holder = AutoConfig.getConfigHolder(CloudLayersConfig.class);
        // Every save rebuilds all layers, so config edits take effect without a restart.
        holder.registerSaveListener((manager, data) -> {
            loadLayers();
            return class_1269.field_5812;
        });

        loadLayers();
    }

    /**
     * Clearing first keeps the list matching CONFIG.layers in order. An empty config leaves no
     * layers, and renderClouds then draws nothing.
     */
    private static void loadLayers() {
        // (Re)initialize layers to match config values
        layers.clear();
        for (CloudLayersConfig.ConfigurableLayer layer : CONFIG.layers) {
            layers.add(layer.genLayer(CONFIG.heightOffset));
        }
    }

    public static class_243 getCloudFogColor(class_243 pos, float tickDelta) {
        return MC.field_1687.method_23777(pos, tickDelta);
    }

    public static long getWorldTime() {
        if (CONFIG.useWorldTime) return MC.field_1687.method_8532();
        return MC.field_1687.method_8510();
    }

    public static float getRain(float tickDelta) {
        // Make sure there is a world to reference
        if (MC.field_1687 == null) return 0.0f;

        // Get rainy or not
        return MC.field_1687.method_8430(tickDelta);
    }

    public static boolean isInDimension(class_5321<class_1937> dimension) {
        // Make sure there is a dimension to reference
        if (dimension == null) return false;
        if (MC.field_1687 == null) return false;

        // Check current dimension
        return MC.field_1687.method_27983() == dimension;
    }

    public static boolean isFancyEnabled() {
        return MC.field_1690.method_1632() == class_4063.field_18164;
    }

    /**
     * Returns 0 when useWorldOffset is off, even with no world; otherwise MC.field_1687 must be
     * set. The subtraction is cast to int before halving, so it truncates toward zero. A first
     * value of 127.0 gives (127 - 63) / 2 = 32, and a second value of 192 leaves the total at 32.
     */
    public static int getWorldOffset() {
        if (!CONFIG.useWorldOffset) return 0;

        // Offset derived from the current world's properties
        return (int) (MC.field_1687.method_28104().method_28105(MC.field_1687) - 63.0) / 2
                + (int) MC.field_1687.method_28103().method_28108() - 192;
    }

    /**
     * A config value of 0 follows the game's own option, and any other value overrides it. Callers
     * multiply the result by 16.
     */
    public static int getRenderDistance() {
        // Effectively not render distance, but mod render distance
        if (CONFIG.renderDistance == 0) {
            return MC.field_1690.method_42503().method_41753();
        }

        return CONFIG.renderDistance;
    }

    /**
     * MC.field_1687 must be set. All layers share one cloudColor, but each reads the world time
     * separately, and any layer whose shouldRender(cameraY) is false is skipped.
     */
    public static void renderClouds(class_761 worldRenderer, class_4587 matrices, Matrix4f positionMatrix, Matrix4f projectionMatrix, float tickDelta, double cameraX, double cameraY, double cameraZ) {
        // Grab the clouds color once for all layers
        class_243 cloudColor = MC.field_1687.method_23785(tickDelta);

        // Paint all the layers
        for (Layer layer : layers) {
            if (layer.shouldRender(cameraY)) {
                layer.render(matrices, positionMatrix, projectionMatrix, getWorldTime(), tickDelta, cameraX, cameraY, cameraZ, cloudColor);
            }
        }
    }
}
