// Stand-in for Minecraft's BoatItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BoatItem extends Item {
    private final boolean hasChest;
    private final Boat.Type type;

    public BoatItem(boolean hasChest, Boat.Type type, Properties properties) {
        super(properties);
        this.hasChest = hasChest;
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        if (hit.getType() == HitResult.Type.MISS) {
            return InteractionResultHolder.pass(stack);
        }
        // The boat is spawned without checking for room; Minecraft's boat item fails when the boat
        // would collide with blocks or an entity lies along the player's view.
        Boat boat = getBoat(level, hit, stack, player);
        boat.setYRot(player.getYRot());
        if (!level.isClientSide) {
            level.addFreshEntity(boat);
            level.gameEvent(player, GameEvent.ENTITY_PLACE, hit.getLocation());
            stack.consume(1, player);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private Boat getBoat(Level level, HitResult hit, ItemStack stack, Player player) {
        Boat boat = hasChest ? new ChestBoat(level, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z)
                : new Boat(level, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z);
        boat.setVariant(type);
        return boat;
    }
}
