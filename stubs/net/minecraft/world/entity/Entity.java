/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {

    private final int id;
    private final UUID uuid;

    // State the host moves.
    public double x;
    public double y;
    public double z;
    public boolean onGround = true;
    public boolean passenger;
    /** Ticks the entity has lived. */
    public int f_19797_;

    public Entity(int id, UUID uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    /** Entity id, the same on server and clients. */
    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_20096_() {
        return onGround;
    }

    /** Riding something. */
    public boolean m_20159_() {
        return passenger;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** Squared distance to another entity. */
    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
