package me.dorrezo.alignmentbar.npc;

import com.mojang.logging.LogUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import me.dorrezo.alignmentbar.data.AlignmentSavedData;
import me.dorrezo.alignmentbar.network.FactionRelationsData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Injects combat goals based on faction relations:
 * - Mobs don't attack allies, attack enemies and hostile players.
 */
@Mod.EventBusSubscriber(modid = "alignmentbar")
public class FactionAIInjector {

    private static final Logger LOGGER = LogUtils.getLogger();

    // Held in memory only: goals are not saved with a mob, so a mob read back from its save gets them again.
    private static final Set<Mob> GOALS_ADDED = Collections.newSetFromMap(new WeakHashMap<>());
    private static final int PLAYER_HOSTILITY_THRESHOLD = -1; // Player alignment -1 = hostile

    private static final boolean DEBUG_AI = false;

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        // GOALS_ADDED is checked here and written at the end of onJoin. That keeps the goals from
        // being added a second time when the same mob joins a level again.
        if (e.getLevel().m_5776_()) return;

        if (!(e.getEntity() instanceof Mob mob)) return;

        if (GOALS_ADDED.contains(mob)) return;

        // 1) Resolve faction id from capability, or auto-detect
        String myFactionId = mob.getCapability(FactionUnitCapProvider.CAP)
                .resolve()
                .map(FactionUnitCap::getFactionId)
                .orElse(null);

        // If detection finds a faction, it is stored in the capability so later lookups skip
        // matching. If it finds none, onJoin returns before GOALS_ADDED is set, so detection runs
        // again on the mob's next join.
        if (myFactionId == null) {
            myFactionId = FactionUnitUtil.detectFactionId(mob);
            if (myFactionId != null) {
                final String finalId = myFactionId;
                mob.getCapability(FactionUnitCapProvider.CAP).ifPresent(c -> c.setFactionId(finalId));
            } else {
                return;
            }
        }

        // This is a final copy because the target predicates below capture it.
        final String factionId = myFactionId;
        final ServerLevel level = (ServerLevel) mob.m_9236_();

        // 2) High priority: Attack hostile players
        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, Player.class, 0, true, false,
                (LivingEntity le) -> {
                    // Because of the Player.class goal this should always hold; the check also
                    // gives the cast its pattern variable.
                    if (!(le instanceof Player p)) return false;
                    return shouldAttackPlayer(level, p, factionId, mob);
                }
        ));

        // 3) Medium priority: Attack enemy mobs
        // NearestAttackableTargetGoal signature: (Mob mob, Class<T>, int reciprocalChance/targetChance, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> filter)
        mob.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(mob, Mob.class, 0, true, false,
                (LivingEntity le) -> shouldAttackMob(level, factionId, (Mob) le)
        ));

        // 4) Highest priority: Retaliate when hurt by the attacker
        if (mob instanceof PathfinderMob pm) {
            mob.f_21346_.m_25352_(1, new HurtByTargetGoal(pm).m_26044_());
        }

        GOALS_ADDED.add(mob);
    }

    /**
     * Returns true if this mob should attack the given player based on player alignment.
     */
    private static boolean shouldAttackPlayer(ServerLevel level, Player player, String myFactionId, Mob self) {
        // Don't attack spectators or creative players
        if (player.m_5833_() || player.m_7500_()) return false;
        if (!self.m_142582_(player)) return false;

        // Player's alignment toward this mob's faction
        AlignmentSavedData savedData = AlignmentSavedData.get(level);
        // Alignment is read on every predicate call, so changes take effect without the mob
        // rejoining.
        float playerAlignment = savedData.getAlignment(player.m_20148_(), myFactionId);

        // Attack if player alignment is hostile (-1 or lower).
        // The int threshold widens to float: -0.5 is not attacked, while -1.0 and -3.2 are.
        return playerAlignment <= PLAYER_HOSTILITY_THRESHOLD;
    }

    /**
     * Returns true if this mob should attack the other mob based on faction relations.
     */
    private static boolean shouldAttackMob(ServerLevel level, String myFactionId, Mob other) {
        // A mob whose faction is found by detection gets it cached on its own capability, as in
        // onJoin.
        String otherFactionId = other.getCapability(FactionUnitCapProvider.CAP)
                .resolve()
                .map(FactionUnitCap::getFactionId)
                .orElse(null);

        if (otherFactionId == null) {
            otherFactionId = FactionUnitUtil.detectFactionId(other);
            if (otherFactionId != null) {
                final String finalOtherId = otherFactionId;
                other.getCapability(FactionUnitCapProvider.CAP).ifPresent(c -> c.setFactionId(finalOtherId));
            }
        }

        // Mobs with no faction are never targeted, and neither are members of the same faction.
        if (otherFactionId == null) return false;
        if (otherFactionId.equals(myFactionId)) return false;

        return areFactionsHostile(level, myFactionId, otherFactionId);
    }

    /**
     * Check if two factions are enemies (either direction).
     */
    private static boolean areFactionsHostile(ServerLevel level, String factionA, String factionB) {
        FactionRelationsData data = FactionRelationsData.get(level);
        String relAtoB = data.getRelation(factionA, factionB);
        // A null relation never equals "enemy", so an unknown pair counts as not hostile.
        // One-sided enmity is enough for both sides to fight.
        String relBtoA = data.getRelation(factionB, factionA);

        // Hostile if either direction is enemy
        return "enemy".equalsIgnoreCase(relAtoB) || "enemy".equalsIgnoreCase(relBtoA);
    }
}
