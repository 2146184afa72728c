/*
 * Builds a spear item from a SpearStats entry: durability, attack damage, attack speed and extra
 * reach come from the tier and jab time. Using the item starts a hold that lasts up to 72000
 * ticks. Each server use tick passes the elapsed ticks to SpearCombat.charge, and releasing the
 * item clears the charge state through SpearCombat.stop. Client rendering, first-person hand
 * transform and the held arm pose are handed off to the client spear classes.
 */
package dev.velvodex.futurebackport.mayhem;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.client.mayhem.SpearArmPose;
import dev.velvodex.futurebackport.client.mayhem.SpearHandPose;
import dev.velvodex.futurebackport.client.mayhem.SpearRenderer;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/** Spear item that jabs on attack and charges while in use. */
public final class SpearItem extends Item {
    private final SpearStats stats;

    public SpearItem(SpearStats stats) {
        super(properties(stats));
        this.stats = stats;
    }

    private static Properties properties(SpearStats stats) {
        // The attack speed modifier is 1/jabSeconds minus 4, which cancels the player's base speed
        // of 4. A full attack recharge then takes jabSeconds. Example: wooden 0.65 gives -2.46, so
        // the effective speed is about 1.54 attacks per second.
        Properties result = new Properties()
                .durability(stats.tier.getUses())
                .attributes(ItemAttributeModifiers.builder()
                        .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                        BASE_ATTACK_DAMAGE_ID, stats.tier.getAttackDamageBonus(),
                                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                                        BASE_ATTACK_SPEED_ID, 1.0D / stats.jabSeconds - 4.0D,
                                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(
                                        ResourceLocation.fromNamespaceAndPath("futurebackport", "spear_reach"), 1.5D,
                                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                        .build());
        // Only the netherite spear is fire resistant.
        if (stats == SpearStats.NETHERITE) result.fireResistant();
        return result;
    }

    public SpearStats stats() {
        return stats;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return SpearRenderer.instance();
            }

            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm,
                                                   ItemStack stack, float partialTick, float equipProgress,
                                                   float swingProgress) {
                return SpearHandPose.apply(poseStack, player, arm, stack, partialTick, equipProgress, swingProgress);
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity,
                                                    InteractionHand hand, ItemStack stack) {
                // Shows the charge arm pose only while this hand is using the item with ticks
                // left; otherwise it returns null.
                return entity.isUsingItem() && entity.getUsedItemHand() == hand
                        && entity.getUseItemRemainingTicks() > 0
                        ? SpearArmPose.CHARGE.getValue() : null;
            }
        });
    }

    @Override
    public int getEnchantmentValue() {
        return stats.tier.getEnchantmentValue();
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) {
        // Accepts the tier's repair ingredient, or anything the base item accepts.
        return stats.tier.getRepairIngredient().test(repair) || super.isValidRepairItem(stack, repair);
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Returning false stops the held spear from attacking blocks.
        return false;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A use of 72000 ticks, one hour, lasts until release in practice. onUseTick turns the
        // remaining ticks back into elapsed ticks by subtracting from this value.
        return 72_000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The sound is played only on the server side, to every player including the user. Use
        // still starts on both sides.
        if (!level.isClientSide) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(), MayhemSounds.get(
                    stats == SpearStats.WOODEN ? "item.spear_wood.use" : "item.spear.use"), player.getSoundSource(), 1.0f, 1.0f);
        }
        player.startUsingItem(hand);
        // Consume marks the use as handled and returns the held stack unchanged.
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {
        // Example: remaining 71985 gives elapsed 15, the first active charge tick of a wooden
        // spear.
        if (!level.isClientSide) SpearCombat.charge(user, stack, getUseDuration(stack, user) - remaining);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int remaining) {
        // Runs on both sides. The charge state is only filled on the server, so the client call
        // has nothing to clear.
        SpearCombat.stop(user);
    }
}
