// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 64, 0);
    private Component customName;
    private boolean invisible;
    private final Collection<ICapabilityProvider> capabilities;

    /** Gathers the entity's capability providers from AttachCapabilitiesEvent on the FORGE bus. */
    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities().values();
    }

    public UUID m_20148_() { return uuid; }

    public Level m_9236_() { return level; }

    public EntityType<?> m_6095_() { return type; }

    public Vec3 m_20182_() { return position; }

    public void setPos(Vec3 position) { this.position = position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public float m_20206_() { return type.height; }

    /**
     * Eye height is 0.85 of the type height for every entity, the player included (1.8 × 0.85 =
     * 1.53); Minecraft gives players 1.62.
     */
    public Vec3 m_146892_() { return position.m_82520_(0, type.height * 0.85, 0); }

    public double m_20238_(Vec3 pos) { return position.distanceToSqr(pos); }

    public double m_20280_(Entity other) { return m_20238_(other.position); }

    public boolean m_20145_() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    /** A spectator sees invisible entities. */
    public boolean m_20177_(Player viewer) { return m_20145_() && !viewer.m_5833_(); }

    public Component m_7770_() { return customName; }

    public void setCustomName(Component name) { this.customName = name; }

    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type.description); }

    public Component m_5446_() { return m_7755_(); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /**
     * Only prints the sound; Minecraft plays it at the entity's position for nearby players.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        System.out.println("[sound " + m_7755_().getString() + "] " + sound);
    }
}
