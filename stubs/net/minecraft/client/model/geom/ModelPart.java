/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.client.model.geom;

public class ModelPart {

    /** Rotations about x, y and z, in radians. */
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
}
