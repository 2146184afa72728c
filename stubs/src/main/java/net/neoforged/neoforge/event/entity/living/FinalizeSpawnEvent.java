// Stand-in for NeoForge's FinalizeSpawnEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.neoforged.bus.api.ICancellableEvent;

public class FinalizeSpawnEvent extends MobSpawnEvent implements ICancellableEvent {
    private SpawnGroupData spawnData;
    private boolean spawnCancelled;

    /**
     * Only the mob and spawn data are taken here; NeoForge's event also carries level, position,
     * difficulty and spawn type.
     */
    public FinalizeSpawnEvent(Mob mob, SpawnGroupData spawnData) {
        super(mob);
        this.spawnData = spawnData;
    }

    public SpawnGroupData getSpawnData() { return spawnData; }
    public void setSpawnData(SpawnGroupData spawnData) { this.spawnData = spawnData; }
    public boolean isSpawnCancelled() { return spawnCancelled; }
    public void setSpawnCancelled(boolean spawnCancelled) { this.spawnCancelled = spawnCancelled; }
}
