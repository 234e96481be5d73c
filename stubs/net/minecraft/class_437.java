// Stand-in for Minecraft's Screen: a type only.
package net.minecraft;

public class class_437 {
}
