// Stand-in for Cloth Config's AutoConfig: one holder for each registered config class, and a
// plain config screen that shows no widgets.
package me.shedaniel.autoconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.event.ConfigSerializeEvent;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import net.minecraft.class_437;

public class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new ConcurrentHashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        Holder<T> holder = new Holder<>(factory.create(configClass.getAnnotation(Config.class), configClass));
        // Registering a class again replaces its holder here, where Cloth Config's AutoConfig
        // throws.
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        // An unregistered class gives null here, where Cloth Config's throws.
        return (ConfigHolder<T>) HOLDERS.get(configClass);
    }

    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass, class_437 parent) {
        return () -> new ConfigScreen(getConfigHolder(configClass));
    }

    /** The config screen: the user edits the holder's config, and pressSave is its Save button. */
    public static class ConfigScreen extends class_437 {
        private final ConfigHolder<?> holder;

        ConfigScreen(ConfigHolder<?> holder) {
            this.holder = holder;
        }

        public void pressSave() {
            holder.save();
        }
    }

    private static class Holder<T extends ConfigData> implements ConfigHolder<T> {
        private final ConfigSerializer<T> serializer;
        private final List<ConfigSerializeEvent.Save<T>> saveListeners = new ArrayList<>();
        private final T config;

        Holder(ConfigSerializer<T> serializer) {
            this.serializer = serializer;
            this.config = serializer.deserialize();
        }

        @Override
        public T getConfig() {
            return config;
        }

        @Override
        public void registerSaveListener(ConfigSerializeEvent.Save<T> listener) {
            saveListeners.add(listener);
        }

        @Override
        public void save() {
            serializer.serialize(config);
            for (ConfigSerializeEvent.Save<T> listener : saveListeners) listener.onSave(this, config);
        }
    }
}
