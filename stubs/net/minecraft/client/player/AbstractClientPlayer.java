/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/** A player as a client holds it. */
public class AbstractClientPlayer extends Player {

    public AbstractClientPlayer(int id, UUID uuid) {
        super(id, uuid);
    }
}
