/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike the game's Player, this one needs no level or profile.
 */
public class Player extends LivingEntity {

    private final Abilities abilities = new Abilities();
    public boolean spectator;

    public Player(int id, UUID uuid) {
        super(id, uuid);
    }

    public boolean m_5833_() {
        return spectator;
    }

    public Abilities m_150110_() {
        return abilities;
    }
}
