/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/** The client's copy of a level. It renders nothing: sounds and particles are recorded. */
public class ClientLevel {

    private final Map<Integer, Entity> entities = new HashMap<>();
    public final List<String> sounds = new ArrayList<>();
    public int particles;

    public void add(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch, boolean distanceDelay) {
        sounds.add(String.format("%s volume %.2f pitch %.2f", sound.name(), volume, pitch));
    }

    public void m_7106_(SimpleParticleType type, double x, double y, double z, double dx, double dy, double dz) {
        particles++;
    }
}
