// Stand-in for Minecraft's RegistryKey: one instance for each registry and value.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60654("root");
    private static final Map<List<class_2960>, class_5321<?>> INSTANCES = new ConcurrentHashMap<>();

    /**
     * Only the value id is kept here, while the game's key also stores its registry id and has a
     * getter for each.
     */
    private final class_2960 value;

    private class_5321(class_2960 value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INSTANCES.computeIfAbsent(List.of(registry, value), k -> new class_5321<>(value));
    }

    static <T> class_5321<class_2378<T>> ofRegistry(class_2960 registry) {
        return intern(ROOT, registry);
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return intern(registry.value, value);
    }
}
