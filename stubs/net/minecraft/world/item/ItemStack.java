// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Component m_41611_() { return Component.m_237113_(item.getName()); }

    public boolean m_41619_() { return count <= 0; }

    /** A copy of this stack; this stack is left empty. */
    public ItemStack moveOut() {
        ItemStack copy = new ItemStack(item, count);
        count = 0;
        return copy;
    }

    @Override
    public String toString() { return count + " " + item.getName(); }
}
