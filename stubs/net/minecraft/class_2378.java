// Stand-in for Minecraft's Registry: a type only.
package net.minecraft;

public interface class_2378<T> {
}
