// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** 36 slots, one stack each; an added stack moves whole into a free slot and is left empty. */
public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean m_36054_(ItemStack stack) {
        if (items.size() >= 36) return false;
        items.add(stack.moveOut());
        return true;
    }
}
