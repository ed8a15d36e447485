// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

import org.jetbrains.annotations.Nullable;

/** Targets the nearest entity of the class within 16 blocks that passes the predicate (no paths, so mustReach is not checked). */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private static final Random RANDOM = new Random();
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> selector;
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
    }

    @Override
    public boolean canUse() {
        // Minecraft halves this interval with reducedTickDelay and uses the mob's own random.
        if (randomInterval > 0 && RANDOM.nextInt(randomInterval) != 0) return false;
        // Searches a fixed 16-block radius; Minecraft uses the mob's follow-range attribute and
        // its targeting conditions.
        target = ((ServerLevel) mob.m_9236_()).getLivingEntities().stream()
                .filter(e -> targetType.isInstance(e) && e != mob && mob.m_20280_(e) <= 16 * 16)
                .filter(e -> selector == null || selector.test(e))
                .filter(e -> !mustSee || mob.m_142582_(e))
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    @Override
    public void start() { mob.setTarget(target); }
}
