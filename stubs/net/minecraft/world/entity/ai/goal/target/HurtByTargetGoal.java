// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Targets the mob's last attacker; with alertOthers, mobs of its type within 16 blocks join in. */
public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private boolean alertOthers;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { this.mob = mob; }

    public HurtByTargetGoal m_26044_(Class<?>... reinforcementTypes) {
        alertOthers = true;
        return this;
    }

    @Override
    public boolean canUse() { return mob.getLastHurtByMob() != null; }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        if (!alertOthers) return;
        for (var other : ((ServerLevel) mob.m_9236_()).getLivingEntities()) {
            if (other != mob && other instanceof Mob m && m.m_6095_() == mob.m_6095_() && m.m_20280_(mob) <= 16 * 16
                    && m.getTarget() == null) {
                m.setTarget(mob.getLastHurtByMob());
            }
        }
    }
}
