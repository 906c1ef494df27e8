/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.sounds;

public final class SoundEvents {

    public static final SoundEvent f_12591_ = new SoundEvent("f_12591_");

    private SoundEvents() {}
}
