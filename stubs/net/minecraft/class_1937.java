// Stand-in for Minecraft's World: a type only.
package net.minecraft;

public abstract class class_1937 {
}
