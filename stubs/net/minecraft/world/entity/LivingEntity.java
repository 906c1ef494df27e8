/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity extends Entity {

    public LivingEntity(int id, UUID uuid) {
        super(id, uuid);
    }
}
