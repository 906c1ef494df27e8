/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.core.particles;

public final class ParticleTypes {

    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");

    private ParticleTypes() {}
}
