// Stand-in for the game's class.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class LivingEntity {
    private final UUID uuid;

    protected LivingEntity(UUID uuid) {
        this.uuid = uuid;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }
}
