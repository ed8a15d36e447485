package me.dorrezo.alignmentbar.npc;

import org.jetbrains.annotations.Nullable;

/**
 * Light capability that stores which faction this entity belongs to (by id).
 */
public interface FactionUnitCap {
    /**
     * Null means no faction has been assigned or detected yet.
     */
    @Nullable String getFactionId();
    void setFactionId(@Nullable String id);
}
