// Stand-in for Minecraft's GameOptions: the cloud mode and the view distance in chunks.
package net.minecraft;

public class class_315 {
    public class_4063 cloudRenderMode = class_4063.field_18164;
    public final class_7172<Integer> viewDistance = new class_7172<>(12);

    public class_4063 method_1632() {
        return cloudRenderMode;
    }

    public class_7172<Integer> method_42503() {
        return viewDistance;
    }
}
