/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.world.entity.player;

public class Abilities {

    /** Flying. */
    public boolean f_35935_;
}
