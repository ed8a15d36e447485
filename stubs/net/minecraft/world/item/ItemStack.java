// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Component m_41611_() { return Component.m_237113_(item.getName()); }

    @Override
    public String toString() { return count + " " + item.getName(); }
}
