// Stand-in for Minecraft's Identifier: a namespace ("minecraft" when none is given) and a path.
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60654(String id) {
        return method_12838(id, ':');
    }

    public static class_2960 method_12838(String id, char delimiter) {
        // Characters go unchecked here; the game's parser rejects invalid ones.
        int split = id.indexOf(delimiter);
        if (split < 0) return new class_2960("minecraft", id);
        String namespace = split == 0 ? "minecraft" : id.substring(0, split);
        return new class_2960(namespace, id.substring(split + 1));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
