// Stand-in for Minecraft's TemptGoal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    protected Player player;

    /**
     * canScare is ignored; the game ends tempting when the player moves too fast.
     */
    public TemptGoal(PathfinderMob mob, double speedModifier, Ingredient items, boolean canScare) { this(mob, speedModifier, (Predicate<ItemStack>) items, canScare); }
    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() {
        player = mob.level().players().stream().filter(p -> !p.isSpectator() && p.distanceToSqr(mob) < 100 && (items.test(p.getMainHandItem()) || items.test(p.getOffhandItem())))
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(mob))).orElse(null);
        return player != null;
    }
    /**
     * No cooldown starts here; the game waits a while before tempting again.
     */
    @Override public void stop() { player = null; mob.getNavigation().stop(); }
    @Override public void tick() {
        mob.getLookControl().setLookAt(player);
        if (mob.distanceToSqr(player) < 6.25) mob.getNavigation().stop(); else mob.getNavigation().moveTo(player, speedModifier);
    }
}
