// Stand-in for Minecraft's ZombieHorse (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ZombieHorse extends AbstractHorse {
    public ZombieHorse(EntityType<? extends ZombieHorse> type, Level level) { super(type, level); }

    /**
     * A single uniform draw, where the game sums three draws over the same 0.4 to 1.0 range.
     */
    @Override protected void randomizeAttributes(RandomSource random) { getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0.4 + random.nextDouble() * 0.6); }
    @Override protected void addBehaviourGoals() {}
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) { return isTamed() ? super.mobInteract(player, hand) : InteractionResult.PASS; }
}
