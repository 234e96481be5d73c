// Stand-in for Minecraft's RegistryKeys.
package net.minecraft;

/**
 * Holds only the dimension key; Minecraft's RegistryKeys holds many more.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(class_2960.method_60654("dimension"));
}
