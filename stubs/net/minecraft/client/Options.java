/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.client;

public class Options {

    /** The sneak key. */
    public final KeyMapping f_92090_ = new KeyMapping();
}
