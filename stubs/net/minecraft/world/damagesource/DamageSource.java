/* Stand-in for Minecraft 1.20.1: only the members the mod calls. */
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

/** Where damage came from, known by the tags of its type. */
public class DamageSource {

    private final Set<TagKey> tags;

    public DamageSource(TagKey... tags) {
        this.tags = Set.of(tags);
    }

    public boolean m_269533_(TagKey tag) {
        return tags.contains(tag);
    }
}
