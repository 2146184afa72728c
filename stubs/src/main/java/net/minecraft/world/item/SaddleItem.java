// Stand-in for Minecraft's SaddleItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.player.Player;

public class SaddleItem extends Item {
    public SaddleItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof Saddleable saddleable) || !target.isAlive() || saddleable.isSaddled() || !saddleable.isSaddleable()) {
            return InteractionResult.PASS;
        }
        // The game also emits an equip game event here; this stub does not.
        if (!player.level().isClientSide) saddleable.equipSaddle(stack.split(1), SoundSource.NEUTRAL);
        return InteractionResult.sidedSuccess(player.level().isClientSide);
    }
}
