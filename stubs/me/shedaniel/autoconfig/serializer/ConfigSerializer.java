// Stand-in for Cloth Config's ConfigSerializer: reads and writes one config.
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * Lacks Cloth Config's createDefault and checked SerializationException.
 */
public interface ConfigSerializer<T extends ConfigData> {
    void serialize(T config);

    /** The stored config, or the defaults, written, when none is stored yet. */
    T deserialize();

    @FunctionalInterface
    interface Factory<T extends ConfigData> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }
}
