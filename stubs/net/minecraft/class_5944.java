// Stand-in for Minecraft's ShaderProgram: a type only.
package net.minecraft;

public class class_5944 {
}
