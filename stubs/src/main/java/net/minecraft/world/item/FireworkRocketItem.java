// Stand-in for Minecraft's FireworkRocketItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isFallFlying()) {
            return InteractionResultHolder.pass(stack);
        }
        // Only consumes; Minecraft's rocket also spawns one attached to the gliding player to
        // boost them.
        if (!level.isClientSide) {
            stack.consume(1, player);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
