/*
 * Places the mod's blocks and items next to related vanilla entries in the creative tabs while a
 * tab's contents are being built. Each placement goes through after, which skips items the tab
 * already holds. If the anchor is not in both the parent and search lists, after appends the item
 * instead. A map created per call remembers the last item placed in each named family. The first
 * member of a family goes after its vanilla anchor and later members chain after one another,
 * following the iteration order of the source maps. populate handles fixed placements, then hands
 * the same map to populateAdditionalFamilies, which scans every registered item entry.
 */
package dev.velvodex.futurebackport.gameplay;

import dev.velvodex.futurebackport.ContentRegistry;
import dev.velvodex.futurebackport.building.BuildingContent;
import dev.velvodex.futurebackport.bundle.BundleContent;
import dev.velvodex.futurebackport.copper.CopperContent;
import dev.velvodex.futurebackport.winter.WinterContent;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;

public final class CreativeInventory {

    /**
     * Entries inserted through insertAfter show both in their tab and in the search tab.
     */
    private static final CreativeModeTab.TabVisibility BOTH = CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS;

    private CreativeInventory() {
    }

    /**
     * Runs once per tab; every block checks the tab key, so only the placements for the tab being
     * built take effect.
     */
    public static void populate(BuildCreativeModeTabContentsEvent event) {
        // A fresh map per call keeps family chains from one tab from leaking into another.
        Map<String, Item> last = new HashMap<>();

        if (event.getTabKey().equals(CreativeModeTabs.BUILDING_BLOCKS)) {
            // Puts the snow block after the quartz pillar and snow after the snow block, unless
            // the tab already holds them. The calcite and snow families below use these as
            // anchors.
            after(event, Items.QUARTZ_PILLAR, Items.SNOW_BLOCK);
            after(event, Items.SNOW_BLOCK, Items.SNOW);
        }

        BuildingContent.BLOCKS.forEach((name, value) -> {
            // Names containing _wool_ or _concrete_ go to the colored blocks tab; all others go to
            // building blocks.
            boolean colored = name.contains("_wool_") || name.contains("_concrete_");
            if (!event.getTabKey().equals(colored ? CreativeModeTabs.COLORED_BLOCKS : CreativeModeTabs.BUILDING_BLOCKS)) {
                return;
            }

            String family;
            Item anchor;
            if (colored) {
                // Stripping a trailing _stairs or _slab gives the base block, e.g. red_wool_slab
                // becomes red_wool. That name is also looked up as a vanilla item, so each
                // colour's variants follow their own base block.
                family = name.replaceFirst("_(stairs|slab)$", "");
                anchor = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(family));
            } else if (name.contains("pale_oak") || name.contains("poplar")) {
                family = "woods";
                anchor = Items.CHERRY_BUTTON;
            } else if (name.contains("resin")) {
                family = "resin";
                anchor = Items.MUD_BRICK_WALL;
            } else if (name.contains("sulfur") || name.contains("cinnabar")) {
                family = "minerals";
                anchor = Items.TUFF_BRICK_WALL;
            } else if (name.contains("calcite")) {
                family = "calcite";
                anchor = Items.QUARTZ_PILLAR;
            } else if (name.startsWith("snow_")) {
                family = "snow";
                anchor = Items.SNOW;
            } else {
                family = "winter";
                anchor = Items.BLUE_ICE;
            }

            Item item = value.get().asItem();
            after(event, last.getOrDefault(family, anchor), item);
            last.put(family, item);
        });

        CopperContent.BLOCKS.forEach((name, value) -> {
            // Names ending in wall_torch never get a tab entry here.
            if (name.endsWith("wall_torch")) {
                return;
            }

            // Bars and chains go to building blocks; every other copper block goes to functional
            // blocks.
            ResourceKey<CreativeModeTab> tab = name.endsWith("_bars") || name.endsWith("_chain")
                    ? CreativeModeTabs.BUILDING_BLOCKS
                    : CreativeModeTabs.FUNCTIONAL_BLOCKS;
            if (!event.getTabKey().equals(tab)) {
                return;
            }

            // Families are later keyed with a copper_ prefix so they cannot share a chain with
            // building families of the same word.
            String family = name.endsWith("_chest") ? "chest"
                    : name.endsWith("_shelf") ? "shelf"
                    : name.endsWith("_bars") ? "bars"
                    : name.endsWith("_chain") ? "chain"
                    : "light";
            Item anchor = switch (family) {
                case "chest" -> Items.TRAPPED_CHEST;
                case "shelf" -> Items.CHISELED_BOOKSHELF;
                case "bars" -> Items.IRON_BARS;
                case "chain" -> Items.CHAIN;
                default -> Items.SOUL_LANTERN;
            };
            Item item = value.get().asItem();
            after(event, last.getOrDefault("copper_" + family, anchor), item);
            last.put("copper_" + family, item);
        });

        if (event.getTabKey().equals(CreativeModeTabs.NATURAL_BLOCKS)) {
            // registeredAfter skips names that are not registered. Each call inserts right after
            // the anchor, so several items with one anchor end up in reverse call order. After the
            // dead bush the order is short_dry_grass, tall_dry_grass, then leaf_litter.
            registeredAfter(event, Items.PINK_PETALS, "wildflowers");
            registeredAfter(event, Items.DEAD_BUSH, "leaf_litter");
            registeredAfter(event, Items.DEAD_BUSH, "tall_dry_grass");
            registeredAfter(event, Items.DEAD_BUSH, "short_dry_grass");
            registeredAfter(event, Items.FERN, "firefly_bush");
            registeredAfter(event, Items.FERN, "bush");
            registeredAfter(event, Items.CACTUS, "cactus_flower");
            registeredAfter(event, Items.DARK_OAK_LEAVES, "pale_oak_leaves");
            registeredAfter(event, Items.DARK_OAK_SAPLING, "pale_oak_sapling");
            registeredAfter(event, Items.MOSS_BLOCK, "pale_moss_block");
            registeredAfter(event, Items.MOSS_CARPET, "pale_moss_carpet");
            registeredAfter(event, Items.GLOW_LICHEN, "pale_hanging_moss");
            registeredAfter(event, Items.WITHER_ROSE, "closed_eyeblossom");
            registeredAfter(event, Items.WITHER_ROSE, "open_eyeblossom");
            registeredAfter(event, Items.SHROOMLIGHT, "creaking_heart");
            // These items come from content holders directly rather than by name, so they are
            // always attempted.
            after(event, Items.DANDELION, GameplayContent.GOLDEN_DANDELION.get().asItem());
            after(event, Items.ICE, WinterContent.BRITTLE_ICE.get().asItem());
            after(event, Items.POINTED_DRIPSTONE, WinterContent.ICICLE.get().asItem());
            after(event, Items.AMETHYST_CLUSTER, WinterContent.ICE_CRYSTAL.get().asItem());
        }

        if (event.getTabKey().equals(CreativeModeTabs.INGREDIENTS)) {
            registeredAfter(event, Items.EGG, "brown_egg");
            registeredAfter(event, Items.EGG, "blue_egg");
            DeferredItem<?> resin = ContentRegistry.ITEM_ENTRIES.get("resin_brick");
            if (resin != null) {
                after(event, Items.BRICK, resin.get());
            }
            registeredAfter(event, Items.IRON_NUGGET, "copper_nugget");
            registeredAfter(event, Items.GUSTER_BANNER_PATTERN, "bordure_indented_banner_pattern");
            registeredAfter(event, Items.GUSTER_BANNER_PATTERN, "field_masoned_banner_pattern");
        }

        if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            // Colored bundles chain from the plain bundle, each one going after the previous.
            Item lastBundle = Items.BUNDLE;
            // The plain bundle is added after the ender chest only when the tab lacks it, so the
            // chain has an anchor present.
            if (!event.getParentEntries().contains(Items.BUNDLE.getDefaultInstance())) {
                after(event, Items.ENDER_CHEST, Items.BUNDLE);
            }
            for (DeferredItem<BundleItem> bundle : BundleContent.COLORS.values()) {
                after(event, lastBundle, bundle.get());
                lastBundle = bundle.get();
            }
            // Inserted in reverse order after the precipice disc, as with the dead bush group.
            registeredAfter(event, Items.MUSIC_DISC_PRECIPICE, "music_disc_flurry");
            registeredAfter(event, Items.MUSIC_DISC_PRECIPICE, "music_disc_tears");
            registeredAfter(event, Items.MUSIC_DISC_PRECIPICE, "music_disc_lava_chicken");
            registeredAfter(event, Items.STONE_PICKAXE, "copper_pickaxe");
            registeredAfter(event, Items.STONE_AXE, "copper_axe");
            registeredAfter(event, Items.STONE_SHOVEL, "copper_shovel");
            registeredAfter(event, Items.STONE_HOE, "copper_hoe");
        }

        if (event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
            registeredAfter(event, Items.STONE_SWORD, "copper_sword");
            // The copper axe is also placed in the tools tab; the two tabs build separately, so it
            // appears in both.
            registeredAfter(event, Items.STONE_AXE, "copper_axe");
            registeredAfter(event, Items.LEATHER_HELMET, "copper_helmet");
            registeredAfter(event, Items.LEATHER_CHESTPLATE, "copper_chestplate");
            registeredAfter(event, Items.LEATHER_LEGGINGS, "copper_leggings");
            registeredAfter(event, Items.LEATHER_BOOTS, "copper_boots");
            registeredAfter(event, Items.LEATHER_HORSE_ARMOR, "copper_horse_armor");
            registeredAfter(event, Items.DIAMOND_HORSE_ARMOR, "netherite_horse_armor");
            after(event, Items.SNOWBALL, WinterContent.ICE_BALL.get());
        }

        if (event.getTabKey().equals(CreativeModeTabs.SPAWN_EGGS)) {
            after(event, Items.HUSK_SPAWN_EGG, WinterContent.FROSTBITE_SPAWN_EGG.get());
            registeredAfter(event, Items.BREEZE_SPAWN_EGG, "creaking_spawn_egg");
        }
        // Shares the same map, so families already started above continue their chains.
        populateAdditionalFamilies(event, last);
    }

    /**
     * Each registered item is tested against every tab condition, but only the branch for the
     * current tab key can place it.
     */
    private static void populateAdditionalFamilies(BuildCreativeModeTabContentsEvent event,
            Map<String, Item> last) {
        ContentRegistry.ITEM_ENTRIES.forEach((name, entry) -> {
            Item item = entry.get();
            // Unlisted spawn eggs fall back to the zombie egg as anchor.
            if (event.getTabKey().equals(CreativeModeTabs.SPAWN_EGGS) && item instanceof SpawnEggItem) {
                Item anchor = switch (name) {
                    case "copper_golem_spawn_egg" -> Items.IRON_GOLEM_SPAWN_EGG;
                    case "happy_ghast_spawn_egg" -> Items.GHAST_SPAWN_EGG;
                    case "sulfur_cube_spawn_egg" -> Items.SLIME_SPAWN_EGG;
                    case "nautilus_spawn_egg" -> Items.DOLPHIN_SPAWN_EGG;
                    case "zombie_nautilus_spawn_egg" -> Items.DROWNED_SPAWN_EGG;
                    case "parched_spawn_egg" -> Items.STRAY_SPAWN_EGG;
                    case "camel_husk_spawn_egg" -> Items.CAMEL_SPAWN_EGG;
                    default -> Items.ZOMBIE_SPAWN_EGG;
                };
                // The family key comes from the anchor's string form, so eggs that share an anchor
                // chain together.
                group(event, last, "egg_" + anchor, anchor, item);
            }

            if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS)) {
                // Within a tab, the first matching name test wins, so an item joins at most one
                // family per tab.
                if (name.endsWith("_golem_statue")) {
                    group(event, last, "statues", Items.ARMOR_STAND, item);
                } else if (name.endsWith("_lightning_rod")) {
                    group(event, last, "rods", Items.LIGHTNING_ROD, item);
                } else if (name.endsWith("_cushion")) {
                    group(event, last, "cushions", Items.RED_BED, item);
                } else if (name.equals("straw_bed")) {
                    after(event, Items.RED_BED, item);
                } else if ((name.startsWith("pale_oak_") || name.startsWith("poplar_")) && name.endsWith("_sign")) {
                    group(event, last, "new_signs", Items.CHERRY_HANGING_SIGN, item);
                } else if (name.endsWith("_chain")) {
                    group(event, last, "functional_chains", Items.CHAIN, item);
                }
            }

            if (event.getTabKey().equals(CreativeModeTabs.REDSTONE_BLOCKS)) {
                if (name.endsWith("_lightning_rod")) {
                    group(event, last, "redstone_rods", Items.LIGHTNING_ROD, item);
                } else if (name.endsWith("_shelf")) {
                    group(event, last, "redstone_shelves", Items.CHISELED_BOOKSHELF, item);
                } else if (name.endsWith("copper_chest")) {
                    group(event, last, "redstone_chests", Items.CHEST, item);
                }
            }

            if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
                if (name.endsWith("_harness")) {
                    group(event, last, "harnesses", Items.SADDLE, item);
                } else if (name.endsWith("_boat")) {
                    group(event, last, "new_boats", Items.CHERRY_CHEST_BOAT, item);
                } else if (name.endsWith("_map")) {
                    group(event, last, "explorer_maps", Items.MAP, item);
                } else if (name.equals("sulfur_cube_bucket")) {
                    after(event, Items.AXOLOTL_BUCKET, item);
                } else if (name.equals("music_disc_bounce")) {
                    // The bounce disc goes after the lava chicken disc, which is looked up from
                    // the registered entries.
                    registeredAfter(event, ContentRegistry.ITEM_ENTRIES.get("music_disc_lava_chicken").get(), name);
                }
            }

            if (event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
                if (name.endsWith("_spear")) {
                    group(event, last, "spears", Items.TRIDENT, item);
                } else if (name.endsWith("_nautilus_armor")) {
                    group(event, last, "nautilus_armor", Items.DIAMOND_HORSE_ARMOR, item);
                }
            }

            if (event.getTabKey().equals(CreativeModeTabs.NATURAL_BLOCKS)) {
                // Leaves, sapling and plant placements each use their own family key or a single
                // direct placement.
                if (name.endsWith("_poplar_leaves")) {
                    group(event, last, "poplar_leaves", Items.CHERRY_LEAVES, item);
                } else if (name.equals("poplar_sapling")) {
                    after(event, Items.CHERRY_SAPLING, item);
                } else if (name.equals("red_shrub")) {
                    after(event, Items.FERN, item);
                } else if (name.equals("shelf_mushroom")) {
                    after(event, Items.RED_MUSHROOM, item);
                } else if (name.equals("dried_ghast")) {
                    after(event, Items.BONE_BLOCK, item);
                } else if (name.equals("resin_clump") || name.equals("resin_block")) {
                    group(event, last, "natural_resin", Items.HONEYCOMB_BLOCK, item);
                } else if (name.equals("sulfur") || name.equals("cinnabar") || name.equals("potent_sulfur")) {
                    group(event, last, "natural_sulfur", Items.DRIPSTONE_BLOCK, item);
                } else if (name.equals("sulfur_spike")) {
                    after(event, Items.POINTED_DRIPSTONE, item);
                }
            }
        });
    }

    /**
     * Places item after the family's last member, or after the anchor on first use, then makes
     * item the new last member.
     */
    private static void group(BuildCreativeModeTabContentsEvent event, Map<String, Item> last, String family,
            Item anchor, Item item) {
        after(event, last.getOrDefault(family, anchor), item);
        last.put(family, item);
    }

    /**
     * Names missing from the registered entries are skipped without error, so placements for
     * absent content are no-ops.
     */
    private static void registeredAfter(BuildCreativeModeTabContentsEvent event, Item anchor, String name) {
        DeferredItem<?> item = ContentRegistry.ITEM_ENTRIES.get(name);
        if (item != null) {
            after(event, anchor, item.get());
        }
    }

    /**
     * An item already in the tab is left where it is, which also makes repeated placements
     * harmless.
     */
    private static void after(BuildCreativeModeTabContentsEvent event, Item anchor, Item item) {
        ItemStack stack = item.getDefaultInstance();
        if (event.getParentEntries().contains(stack)) {
            return;
        }
        ItemStack previous = anchor.getDefaultInstance();
        // The anchor must be in both the parent and search lists to insert after it. Otherwise the
        // item is appended to the end of the tab.
        if (event.getParentEntries().contains(previous) && event.getSearchEntries().contains(previous)) {
            event.insertAfter(previous, stack, BOTH);
        } else {
            event.accept(stack);
        }
    }
}
