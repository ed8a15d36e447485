// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return 10; }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

    public void m_128350_(String key, float value) { tags.put(key, new FloatTag(value)); }

    /** A UUID is kept as its text. */
    public void m_128362_(String key, UUID value) { m_128359_(key, value.toString()); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public Set<String> m_128431_() { return tags.keySet(); }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public float m_128457_(String key) {
        return tags.get(key) instanceof FloatTag f ? f.value : 0f;
    }

    public UUID m_128342_(String key) { return UUID.fromString(m_128461_(key)); }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under the key when its elements are of the given type (or it is empty), else an empty list. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == type)) return list;
        return new ListTag();
    }
}
