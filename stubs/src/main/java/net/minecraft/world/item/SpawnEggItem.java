// Stand-in for Minecraft's SpawnEggItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    protected EntityType<?> getDefaultType() { return defaultType; }

    /** The type the stack's entity data names, else the egg's own. */
    public EntityType<?> getType(ItemStack stack) {
        CompoundTag data = stack.getOrDefault(DataComponents.ENTITY_DATA, CustomData.EMPTY).copyTag();
        return data.contains("id") ? BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(data.getString("id"))) : getDefaultType();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Unlike the game, a clicked spawner does not take this egg's type, and the spawn is never
        // offset upward for a top face.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        Entity entity = getType(context.getItemInHand()).spawn((ServerLevel) level, context.getItemInHand(), context.getPlayer(), pos, MobSpawnType.SPAWN_EGG, true, false);
        if (entity == null) return InteractionResult.FAIL;
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.CONSUME;
    }
}
