// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21346_ = new GoalSelector();
    private LivingEntity target;

    protected Mob(EntityType<?> type, Level level) { super(type, level); }

    public LivingEntity getTarget() { return target; }

    /** A new target is printed. */
    public void setTarget(LivingEntity target) {
        if (target != null && target != this.target) {
            System.out.println("[target] " + m_7755_().getString() + " -> " + target.m_7755_().getString());
        }
        this.target = target;
    }

    /**
     * Every ray misses here, so this is always true; Minecraft also fails it across levels or
     * beyond 128 blocks.
     */
    public boolean m_142582_(Entity other) {
        return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }
}
