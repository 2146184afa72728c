// Stand-in for Minecraft's MoveControl (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean moving;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z;
        speedModifier = speed;
        moving = true;
    }
    public void tick() {
        double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
        if (!moving || dx * dx + dz * dz < 2.5E-7) { mob.setZza(0); return; }
        moving = false;
        float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90;
        // Snaps to the target yaw; the game turns at most 90 degrees a tick and can jump.
        mob.setYRot(yaw);
        mob.setYBodyRot(yaw);
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        mob.setZza(mob.getSpeed());
    }
}
