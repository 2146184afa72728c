// Stand-in for Minecraft's IronGolem (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    private int offerFlowerTick;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    public void offerFlower(boolean offering) {
        offerFlowerTick = offering ? 400 : 0;
        level().broadcastEntityEvent(this, offering ? (byte) 11 : (byte) 34);
    }

    public int getOfferFlowerTick() { return offerFlowerTick; }

    @Override public void aiStep() {
        super.aiStep();
        if (offerFlowerTick > 0) offerFlowerTick--;
    }
}
