/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.client.player;

import java.util.UUID;

/** This client's own player. */
public class LocalPlayer extends AbstractClientPlayer {

    public LocalPlayer(int id, UUID uuid) {
        super(id, uuid);
    }
}
