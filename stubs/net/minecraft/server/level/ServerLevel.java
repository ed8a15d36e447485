// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** The one level of the stand-in server: its players, its mobs and its saved data. */
public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Mob> mobs = new ArrayList<>();

    public ServerLevel(Path dataDir) {
        super(false);
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override
    public List<ServerPlayer> m_6907_() { return players; }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> all = new ArrayList<>(players);
        all.addAll(mobs);
        return all;
    }

    /**
     * Takes only mobs and returns nothing, unlike Minecraft's addFreshEntity, which takes any
     * entity and returns whether it was added.
     */
    public void addFreshEntity(Mob mob) {
        mobs.add(mob);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, this));
    }

    public void removeEntity(Mob mob) { mobs.remove(mob); }

    /**
     * Only advances game time and runs each mob's goal selector; Minecraft's ServerLevel.tick also
     * moves entities and updates blocks and weather.
     */
    public void tick() {
        gameTime++;
        for (Mob mob : new ArrayList<>(mobs)) mob.f_21346_.tick();
    }
}
