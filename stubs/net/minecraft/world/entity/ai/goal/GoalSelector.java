// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /** Starts the first goal, by priority, that can be used. */
    public void tick() {
        for (Entry entry : goals) {
            if (entry.goal().canUse()) {
                entry.goal().start();
                return;
            }
        }
    }
}
