/*
 * Attaches one faction-id holder to an entity as a capability and saves it to and from NBT.
 * getCapability hands the same holder out for CAP only, so an id set through the capability is
 * what serializeNBT later writes.
 */
package me.dorrezo.alignmentbar.npc;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public class FactionUnitCapProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    public static final ResourceLocation KEY = new ResourceLocation("alignmentbar", "faction_unit");
    public static final Capability<FactionUnitCap> CAP = CapabilityManager.get(new CapabilityToken<>(){});

    private final FactionUnitCapImpl impl = new FactionUnitCapImpl();
    /**
     * One holder per provider; the lazy optional always supplies that same instance.
     */
    private final LazyOptional<FactionUnitCap> opt = LazyOptional.of(() -> impl);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side argument is ignored; any other capability gets an empty optional.
        return cap == CAP ? opt.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag t = new CompoundTag();
        // A null id writes no FactionId key, and deserializeNBT turns a missing key back into
        // null, so a null id survives a save and reload.
        if (impl.getFactionId() != null) t.m_128359_("FactionId", impl.getFactionId());
        return t;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        impl.setFactionId(nbt.m_128441_("FactionId") ? nbt.m_128461_("FactionId") : null);
    }
}
