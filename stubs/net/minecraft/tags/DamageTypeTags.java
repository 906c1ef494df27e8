/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.tags;

public final class DamageTypeTags {

    /** Damage from falling. */
    public static final TagKey f_268549_ = new TagKey("minecraft:is_fall");

    private DamageTypeTags() {}
}
