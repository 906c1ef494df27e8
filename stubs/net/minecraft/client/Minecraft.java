/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/** The game client: one a process. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** The level shown, or null outside a world. */
    public ClientLevel f_91073_;
    /** This client's player, or null outside a world. */
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
