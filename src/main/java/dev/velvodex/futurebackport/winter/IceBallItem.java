/*
 * Item that throws an IceBall on use: the throw sound plays on both sides, the ball spawns only on
 * the server, and one item is consumed. Dispensers build an ownerless ball at their position
 * instead.
 */
package dev.velvodex.futurebackport.winter;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.Level;

/**
 * Thrown like a snowball by players, and fired by dispensers through ProjectileItem.
 */
public final class IceBallItem extends Item implements ProjectileItem {
    public IceBallItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The same low pitch a frostbite throws with.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), WinterSounds.get("entity.ice_ball.throw"),
                SoundSource.NEUTRAL, 0.5F, Frostbite.throwPitch(level.getRandom()));
        // Entities are added on the server only; the client just plays the sound and updates the
        // hand.
        if (!level.isClientSide) {
            IceBall ball = new IceBall(level, player);
            // The ball keeps a one-item copy of the stack, so its particles match the item.
            ball.setItem(stack);
            // Zero roll offset, speed 1.5 and inaccuracy 1.0 along the player's view.
            ball.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(ball);
        }
        player.awardStat(Stats.ITEM_USED.get(this));
        // Creative players keep the item.
        stack.consume(1, player);
        // sidedSuccess reports success on the client and a consumed result on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction) {
        IceBall ball = new IceBall(level, position.x(), position.y(), position.z());
        // As in use, the ball carries the dispensed stack for its particles.
        ball.setItem(stack);
        return ball;
    }
}
