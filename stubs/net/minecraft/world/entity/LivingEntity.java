// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public void setLastHurtByMob(LivingEntity attacker) { this.lastHurtByMob = attacker; }
}
