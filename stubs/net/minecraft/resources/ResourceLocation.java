/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
