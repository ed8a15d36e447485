/*
 * Plain holder for one faction id, null until set; FactionUnitCapProvider owns one instance and
 * saves it.
 */
package me.dorrezo.alignmentbar.npc;

import org.jetbrains.annotations.Nullable;

public class FactionUnitCapImpl implements FactionUnitCap {
    private String factionId;

    @Override
    public @Nullable String getFactionId() { return factionId; }

    @Override
    public void setFactionId(@Nullable String id) { this.factionId = id; }
}
