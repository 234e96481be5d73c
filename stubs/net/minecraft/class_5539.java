// Stand-in for Minecraft's HeightLimitView: a type only.
package net.minecraft;

public interface class_5539 {
}
