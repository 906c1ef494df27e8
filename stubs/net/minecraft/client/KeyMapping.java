/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.client;

public class KeyMapping {

    private boolean down;

    public boolean m_90857_() {
        return down;
    }

    /** The host presses or releases the key. */
    public void setDown(boolean down) {
        this.down = down;
    }
}
