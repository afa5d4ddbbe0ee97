// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    /**
     * Allows the same goal twice; Minecraft's selector keeps goals in a set.
     */
    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) i++;
        entries.add(i, new Entry(priority, goal));
    }

    private void stop(Entry e) {
        if (!e.running) return;
        e.running = false;
        e.goal.m_8041_();
        locks.values().removeIf(x -> x == e);
    }

    /**
     * Stands for Minecraft's tick and tickRunningGoals pair, without its disabled control flags.
     */
    public void tick(boolean full) {
        if (full) {
            for (Entry e : new ArrayList<>(entries)) if (e.running && !e.goal.m_8045_()) stop(e);
            for (Entry e : new ArrayList<>(entries)) {
                if (e.running) continue;
                boolean free = true;
                for (Goal.Flag f : e.goal.m_7684_()) {
                    Entry other = locks.get(f);
                    if (other != null && (other.priority <= e.priority || !other.goal.m_6767_())) { free = false; break; }
                }
                if (!free || !e.goal.m_8036_()) continue;
                for (Goal.Flag f : e.goal.m_7684_()) {
                    Entry other = locks.get(f);
                    if (other != null) stop(other);
                    locks.put(f, e);
                }
                e.running = true;
                e.goal.m_8056_();
            }
        }
        for (Entry e : new ArrayList<>(entries)) if (e.running && (full || e.goal.m_183429_())) e.goal.m_8037_();
    }
}
