// The stand-in host's launcher (FancyModLoader's part, not the game): loads the mod as the mod loader would.
package standin.launch;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.core.component.DataComponentMap;
import com.mojang.datafixers.util.Unit;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.entity.MobCategory;
import java.util.EnumMap;
import java.util.Locale;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Launcher {
    /** Registries whose entries others read while they register: these go first, in this order. */
    private static final List<String> FIRST = List.of("sound_event", "particle_type", "data_component_type", "attribute",
            "mob_effect", "potion", "armor_material", "block", "fluid", "entity_type", "item", "block_entity_type");
    private static Launcher started;

    public final Dist dist;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final ModContainer container;
    public final Object mod;
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final List<AddPackFindersEvent.PackFinder> packs = new ArrayList<>();
    public final Map<ResourceKey<CreativeModeTab>, BuildCreativeModeTabContentsEvent> tabs = new LinkedHashMap<>();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final MinecraftServer server = new MinecraftServer();
    /** Client dist only: each client mod-bus event as posted (what the mod registered is in its public fields), by event class. */
    public final Map<Class<?>, Event> clientEvents = new LinkedHashMap<>();
    public final Map<Item, IClientItemExtensions> itemExtensions = new LinkedHashMap<>();
    public final ServerLevel overworld;
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();

    private Launcher(Dist dist) throws Exception {
        this.dist = dist;
        if (!MixinAgent.active()) {
            throw new IllegalStateException("Start the JVM with -javaagent:<stand-in jar> so the mod's mixins apply");
        }
        if (dist == Dist.CLIENT && !MixinAgent.side().equals("CLIENT")) {
            throw new IllegalStateException("Start the JVM with -javaagent:<stand-in jar>=CLIENT so the client mixins apply");
        }
        vanilla();
        Scan scan = scan();
        container = new ModContainer(scan.modId);
        ModList.get().add(container);
        // Other mods with a stand-in in stubs/ (Epic Fight: -Dstandin.mods=epicfight) are loaded only when a run or test asks.
        for (String other : System.getProperty("standin.mods", "").split(",")) {
            if (!other.isBlank()) {
                ModList.get().add(new ModContainer(other.strip()));
            }
        }
        Class<?> modClass = Class.forName(scan.modClass);
        // FML's mod container also accepts a constructor that takes only some of these, or a Dist,
        // in any order. Here only a public constructor taking an IEventBus and then a ModContainer
        // is looked up, so any other shape fails with NoSuchMethodException.
        mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (Scan.Subscriber s : scan.subscribers) {
            if (s.dists.contains(dist.name())) {
                Class<?> type = Class.forName(s.name);
                (s.modBus ? modBus : NeoForge.EVENT_BUS).register(type);
                subscribers.add(type);
            }
        }
        // NeoForge posts RegisterEvent for every registry, including those a mod creates itself.
        // Here only keys that are static fields of Registries and NeoForgeRegistries.Keys get one,
        // so a registry the mod adds gets no RegisterEvent.
        for (ResourceKey<? extends Registry<?>> key : registryKeys()) {
            modBus.post(new RegisterEvent(key, MappedRegistry.getOrCreate(key)));
        }
        DataPackRegistryEvent.NewRegistry dataRegistries = new DataPackRegistryEvent.NewRegistry();
        // The game's and NeoForge's own data-pack registries that the mod's data fills, then the mod's.
        dataRegistries.dataPackRegistry(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC, null);
        dataRegistries.dataPackRegistry(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC, null);
        dataRegistries.dataPackRegistry(NeoForgeRegistries.Keys.BIOME_MODIFIERS, BiomeModifier.DIRECT_CODEC, null);
        dataRegistries.dataPackRegistry(Registries.JUKEBOX_SONG, JukeboxSong.DIRECT_CODEC, null);
        dataRegistries.dataPackRegistry(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC, null);
        modBus.post(dataRegistries);
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new EntityAttributeModificationEvent(DefaultAttributes.SUPPLIERS)).apply();
        modBus.post(new RegisterSpawnPlacementsEvent()).apply();
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new BlockEntityTypeAddBlocksEvent());
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        if (dist == Dist.CLIENT) {
            client();
        }
        for (PackType type : PackType.values()) {
            packs.addAll(modBus.post(new AddPackFindersEvent(type)).getPackFinders());
        }
        for (ResourceKey<CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.holders().map(h -> h.key()).toList()) {
            tabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab, new ArrayList<>(), new ArrayList<>())));
        }
        for (ModConfigSpec spec : container.getConfigs().values()) {
            spec.load();
        }
        loadData(dataRegistries);
        overworld = new ServerLevel(server, Level.OVERWORLD, 0L);
        // The game's server makes its three levels at start: the portals and the mod's travel find the Nether and the End.
        for (ServerLevel level : List.of(overworld, new ServerLevel(server, Level.NETHER, 0L), new ServerLevel(server, Level.END, 0L))) {
            server.addLevel(level);
        }
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        trades();
        // The game adds its vanilla potion mixes to the builder before posting this event. None
        // are added here first.
        server.setPotionBrewing(NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(new PotionBrewing.Builder(FeatureFlags.VANILLA_SET))).getBuilder().build());
        reloadListeners.addAll(NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners());
        reload();
    }

    /** Runs the server's reload listeners over the data of the mod and its always-on packs, as a start or /reload does. */
    public void reload() {
        ResourceManager data = ResourceManager.classpath(dataRoots());
        reloadListeners.forEach(listener -> listener.reload(data));
    }

    /** The trade lists as NeoForge hands them to VillagerTradesEvent and WandererTradesEvent at server start. */
    private static void trades() {
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Map<Integer, List<VillagerTrades.ItemListing>> trades = new java.util.HashMap<>();
            for (int level = 1; level <= 5; level++) {
                trades.put(level, new ArrayList<>(List.of(VillagerTrades.TRADES.getOrDefault(profession, Map.of()).getOrDefault(level, new VillagerTrades.ItemListing[0]))));
            }
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            Map<Integer, VillagerTrades.ItemListing[]> result = new java.util.HashMap<>();
            trades.forEach((level, list) -> result.put(level, list.toArray(VillagerTrades.ItemListing[]::new)));
            VillagerTrades.TRADES.put(profession, result);
        }
        List<VillagerTrades.ItemListing> generic = new ArrayList<>(List.of(VillagerTrades.WANDERING_TRADER_TRADES.get(1)));
        List<VillagerTrades.ItemListing> rare = new ArrayList<>(List.of(VillagerTrades.WANDERING_TRADER_TRADES.get(2)));
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(generic, rare));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, generic.toArray(VillagerTrades.ItemListing[]::new));
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, rare.toArray(VillagerTrades.ItemListing[]::new));
    }

    /** The client's share of the start: client setup, then the registration events the game posts while it loads. */
    private void client() {
        Minecraft minecraft = Minecraft.getInstance();
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        post(new EntityRenderersEvent.RegisterLayerDefinitions()).layers.forEach((layer, definition) -> minecraft.getEntityModels().roots.put(layer, definition.get()));
        for (Event event : List.of(new EntityRenderersEvent.RegisterRenderers(), new RegisterParticleProvidersEvent(minecraft.particleEngine),
                new RegisterKeyMappingsEvent(), new RegisterMenuScreensEvent(), new RegisterColorHandlersEvent.Block(minecraft.getBlockColors()),
                new RegisterColorHandlersEvent.Item(), new RegisterColorHandlersEvent.ColorResolvers(), new RegisterClientReloadListenersEvent(),
                new RegisterClientTooltipComponentFactoriesEvent(), new ModelEvent.RegisterAdditional(minecraft.getModelManager()))) {
            post(event);
        }
        BuiltInRegistries.ITEM.forEach(item -> itemExtensions.put(item, IClientItemExtensions.of(new ItemStack(item))));
        minecraft.singleplayerServer = server;
        minecraft.reloadListeners.addAll(clientEvent(RegisterClientReloadListenersEvent.class).listeners);
        minecraft.reloadResourcePacks();
    }

    /**
     * Client dist: the local player at a position of the client level (made on first use), with its game mode. Its server side is a
     * ServerPlayer of the overworld with the same UUID, which the payloads it sends to the server reach. It joins the client level,
     * which holds it among its players as the game's does (replacing an earlier local player).
     */
    public LocalPlayer localPlayer(double x, double y, double z) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) minecraft.level = new ClientLevel();
        ServerPlayer twin = player(x, y, z);
        if (minecraft.player != null) minecraft.player.discard();
        minecraft.player = new LocalPlayer(minecraft.level);
        minecraft.player.setUUID(twin.getUUID());
        minecraft.player.moveTo(x, y, z);
        minecraft.gameMode = new MultiPlayerGameMode();
        minecraft.level.addFreshEntity(minecraft.player);
        return minecraft.player;
    }

    private <E extends Event> E post(E event) {
        clientEvents.put(event.getClass(), modBus.post(event));
        return event;
    }

    /** A player joined to the overworld at the given position, as a login does: a run or test acts through it. */
    public ServerPlayer player(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, overworld);
        player.moveTo(x, y, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** A client mod-bus event as the launcher posted it, e.g. clientEvent(EntityRenderersEvent.RegisterRenderers.class).renderers. */
    public <E extends Event> E clientEvent(Class<E> type) {
        return type.cast(clientEvents.get(type));
    }

    /** Starts the mod once per JVM for the given dist; later calls hand back the same start. */
    public static synchronized Launcher start(Dist dist) {
        if (started == null) {
            try {
                started = new Launcher(dist);
            } catch (Exception e) {
                throw new IllegalStateException("The mod failed to start", e);
            }
        } else if (started.dist != dist) {
            throw new IllegalStateException("Already started as " + started.dist);
        }
        return started;
    }

    public static void main(String[] args) {
        Dist dist = args.length > 0 && args[0].equalsIgnoreCase("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Launcher launcher = start(dist);
        System.out.println("Started " + launcher.container.getModId() + " as " + dist);
        for (ResourceKey<? extends Registry<?>> key : registryKeys()) {
            Registry<?> registry = MappedRegistry.lookup(key);
            long own = registry == null ? 0 : registry.holders().map(h -> h.key().location()).filter(launcher::ownEntry).count();
            if (own > 0) {
                System.out.println("  " + key.location() + ": " + own + " entries of the mod");
            }
        }
        System.out.println("  configs: " + launcher.container.getConfigs().keySet());
        System.out.println("  packs: " + launcher.packs.stream().map(p -> p.location().toString()).toList());
        System.out.println("  event subscribers: " + launcher.subscribers.size());
        if (dist == Dist.CLIENT) {
            System.out.println("  entity renderers: " + launcher.clientEvent(EntityRenderersEvent.RegisterRenderers.class).renderers.size()
                    + ", model layers: " + launcher.clientEvent(EntityRenderersEvent.RegisterLayerDefinitions.class).layers.size());
        }
        System.out.println("  mixin configs: " + MixinAgent.configs().size() + ", mixins applied to the " + MixinAgent.transformed().size()
                + " classes loaded so far: " + MixinAgent.applied().size());
        launcher.server.stopServer();
    }

    /** An entry the mod registered: its own namespaces (not NeoForge's), or minecraft ids that the vanilla stand-in does not have. */
    public boolean ownEntry(ResourceLocation id) {
        return !id.getNamespace().equals("minecraft") ? !id.getNamespace().equals("neoforge") : !Vanilla.IDS.contains(id);
    }

    private static void vanilla() throws ClassNotFoundException {
        net.minecraft.server.Bootstrap.bootStrap();
        for (String name : List.of("net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.item.CreativeModeTabs",
                "net.minecraft.world.item.ArmorMaterials", "net.minecraft.world.entity.ai.attributes.DefaultAttributes",
                "net.minecraft.world.entity.npc.VillagerProfession")) {
            Class.forName(name);
        }
        // Vanilla enchantments the mod's jobs meet (a cursed saddle, traded gear): the game registers its own from code too.
        Registry<Enchantment> enchantments = MappedRegistry.getOrCreate(Registries.ENCHANTMENT);
        Registry.register(enchantments, "minecraft:binding_curse", new Enchantment(1, DataComponentMap.builder().set(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE, Unit.INSTANCE).build()));
        Registry.register(enchantments, "minecraft:sharpness", new Enchantment(5, DataComponentMap.EMPTY));
        // The built-in song of the vanilla disc: the game registers its own songs from code, not from data.
        Registry.register(MappedRegistry.getOrCreate(Registries.JUKEBOX_SONG), ResourceLocation.withDefaultNamespace("precipice"), new JukeboxSong(
                Holder.direct(SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("music_disc.precipice"))), Component.translatable("jukebox_song.minecraft.precipice"), 299.0F, 13));
        // NeoForge's own biome modifier types that data names.
        Registry.register(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS, "neoforge:add_features", BiomeModifiers.AddFeaturesBiomeModifier.CODEC);
        Registry.register(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS, "neoforge:add_spawns", BiomeModifiers.AddSpawnsBiomeModifier.CODEC);
        // The vanilla banner patterns the mod's pattern-item tags name: the game's built-in pack holds them.
        for (String pattern : List.of("bricks", "curly_border")) {
            Registry.register(MappedRegistry.getOrCreate(Registries.BANNER_PATTERN), ResourceLocation.withDefaultNamespace(pattern),
                    new BannerPattern(ResourceLocation.withDefaultNamespace(pattern), "block.minecraft.banner." + pattern));
        }
        for (ResourceKey<? extends Registry<?>> key : registryKeys()) {
            MappedRegistry<?> registry = MappedRegistry.lookup(key);
            if (registry != null) {
                registry.holders().forEach(h -> Vanilla.IDS.add(h.key().location()));
            }
        }
    }

    /** Every registry key the game and NeoForge name, those others read first. */
    @SuppressWarnings("unchecked")
    static List<ResourceKey<? extends Registry<?>>> registryKeys() {
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
        for (Class<?> holder : List.of(Registries.class, NeoForgeRegistries.Keys.class)) {
            for (Field field : holder.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceKey.class) {
                    try {
                        keys.add((ResourceKey<? extends Registry<?>>) field.get(null));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        keys.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        return keys;
    }

    private static int rank(ResourceKey<?> key) {
        int index = FIRST.indexOf(key.location().getPath());
        return index < 0 ? FIRST.size() : index;
    }

    /** Data-driven entries come from data files on the classpath: the mod's own data and its always-on packs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadData(DataPackRegistryEvent.NewRegistry event) throws IOException {
        List<String> roots = dataRoots();
        StructureTemplateManager.ROOTS.addAll(roots);
        // Biomes first: the data-pack registries' entries (biome modifiers) name them.
        Registry<Biome> biomes = MappedRegistry.getOrCreate(Registries.BIOME);
        for (Map.Entry<ResourceLocation, JsonElement> file : files(roots, folder(Registries.BIOME)).entrySet()) {
            var json = file.getValue().getAsJsonObject();
            Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);
            if (json.has("spawners")) {
                for (Map.Entry<String, JsonElement> category : json.getAsJsonObject("spawners").entrySet()) {
                    List<MobSpawnSettings.SpawnerData> list = spawners.computeIfAbsent(MobCategory.valueOf(category.getKey().toUpperCase(Locale.ROOT)), c -> new ArrayList<>());
                    for (JsonElement entry : category.getValue().getAsJsonArray()) {
                        var spawn = entry.getAsJsonObject();
                        list.add(new MobSpawnSettings.SpawnerData(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(spawn.get("type").getAsString())),
                                spawn.get("weight").getAsInt(), spawn.get("minCount").getAsInt(), spawn.get("maxCount").getAsInt()));
                    }
                }
            }
            List<List<ResourceLocation>> features = new ArrayList<>();
            (json.has("features") ? json.getAsJsonArray("features") : new JsonArray()).forEach(step ->
                    features.add(step.getAsJsonArray().asList().stream().map(id -> ResourceLocation.parse(id.getAsString())).toList()));
            // Downfall falls back to 0.5 here when the file leaves it out. The game's biome codec
            // requires the field.
            biomes.register(ResourceKey.create(Registries.BIOME, file.getKey()), new Biome(json.get("has_precipitation").getAsBoolean(),
                    json.get("temperature").getAsFloat(), json.has("downfall") ? json.get("downfall").getAsFloat() : 0.5F, spawners, features));
        }
        for (DataPackRegistryEvent.RegistryData<?> data : event.getRegistries()) {
            Registry registry = MappedRegistry.getOrCreate(data.key());
            for (Map.Entry<ResourceLocation, JsonElement> file : files(roots, folder(data.key())).entrySet()) {
                Object value = ((Codec) data.codec()).parse(JsonOps.INSTANCE, file.getValue()).getOrThrow();
                registry.register(ResourceKey.create(data.key(), file.getKey()), value);
            }
        }
        for (ResourceKey<? extends Registry<?>> key : registryKeys()) {
            MappedRegistry registry = MappedRegistry.lookup(key);
            Map<ResourceLocation, JsonElement> tags = registry == null ? Map.of() : files(roots, "tags/" + folder(key));
            // Nested tags are resolved by four passes in file order, so a chain of references
            // longer than the passes can reach may stay incomplete, and a reference to an absent
            // tag is skipped. The game's tag loader sorts tags by their references, resolves any
            // depth, and does not load a tag whose required reference is missing.
            for (int pass = 0; pass < 4; pass++) {
                for (Map.Entry<ResourceLocation, JsonElement> tag : tags.entrySet()) {
                    TagKey tagKey = TagKey.create((ResourceKey) key, tag.getKey());
                    for (JsonElement value : tag.getValue().getAsJsonObject().getAsJsonArray("values")) {
                        // An object entry is read by its id alone and its required flag is
                        // ignored, so an optional entry naming an absent id is added like any
                        // other. The game's tag loader drops optional entries that do not resolve.
                        String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (id.startsWith("#")) {
                            registry.getTag(TagKey.create((ResourceKey) key, ResourceLocation.parse(id.substring(1))))
                                    .ifPresent(set -> ((Iterable<Holder>) set).forEach(h -> registry.addToTag(tagKey, ((Holder.Reference) h).key().location())));
                        } else {
                            registry.addToTag(tagKey, ResourceLocation.parse(id));
                        }
                    }
                }
            }
        }
        for (Map.Entry<ResourceLocation, JsonElement> file : files(roots, "loot_table").entrySet()) {
            LootTable table = LootTable.fromJson(file.getValue().getAsJsonObject());
            // NeoForge keeps the table the event holds after posting and gives an empty table when
            // the event is cancelled. Here the table parsed from the file is kept, and a cancelled
            // one is not stored at all.
            if (!NeoForge.EVENT_BUS.post(new LootTableLoadEvent(RegistryAccess.GLOBAL, file.getKey(), table)).isCanceled()) {
                server.reloadableRegistries().lootTables.put(ResourceKey.create(Registries.LOOT_TABLE, file.getKey()), table);
            }
        }
        Registry<RecipeSerializer<?>> serializers = MappedRegistry.getOrCreate(Registries.RECIPE_SERIALIZER);
        for (Map.Entry<ResourceLocation, JsonElement> file : files(roots, "recipe").entrySet()) {
            RecipeSerializer<?> serializer = serializers.get(ResourceLocation.parse(file.getValue().getAsJsonObject().get("type").getAsString()));
            // The stand-in has no vanilla recipe serializers: only the recipe types the mod registers are read.
            if (serializer != null) {
                // The game logs a recipe that fails to parse and goes on loading the rest. Here
                // getOrThrow throws, so one bad recipe of a known type stops the whole start.
                server.getRecipeManager().add(new RecipeHolder<>(file.getKey(), serializer.codec().codec().parse(JsonOps.INSTANCE, file.getValue()).getOrThrow()));
            }
        }
        for (Map.Entry<ResourceLocation, JsonElement> file : files(roots, "advancement").entrySet()) {
            JsonElement parent = file.getValue().getAsJsonObject().get("parent");
            server.getAdvancements().add(new AdvancementHolder(file.getKey(),
                    new Advancement(Optional.ofNullable(parent).map(p -> ResourceLocation.parse(p.getAsString())))));
        }
        // NeoForge runs the data's biome modifiers over every biome once the data is loaded.
        List<BiomeModifier> modifiers = MappedRegistry.<BiomeModifier>getOrCreate(NeoForgeRegistries.Keys.BIOME_MODIFIERS).holders().map(Holder::value).toList();
        biomes.holders().filter(Holder::isBound).forEach(biome -> biome.value().modifiableBiomeInfo().applyBiomeModifiers(biome, modifiers));
        dataMaps(roots);
        Registry<MultiNoiseBiomeSourceParameterList> lists = MappedRegistry.getOrCreate(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST);
        var overworldList = lists.register(ResourceKey.create(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST, ResourceLocation.withDefaultNamespace("overworld")),
                new MultiNoiseBiomeSourceParameterList(MultiNoiseBiomeSourceParameterList.Preset.OVERWORLD, new HolderGetter<>() {
                    // The vanilla biomes of the preset are not data here: they stay unbound references, as in a data load.
                    @Override
                    public Optional<Holder.Reference<Biome>> get(ResourceKey<Biome> key) {
                        return Optional.of(((MappedRegistry<Biome>) biomes).getOrCreateHolderOrThrow(key));
                    }

                    @Override
                    public Optional<HolderSet.Named<Biome>> get(TagKey<Biome> tag) {
                        return biomes.getTag(tag);
                    }
                }));
        // The loaded world's overworld, saved with its biome list inline as it stood before this start.
        MappedRegistry.getOrCreate(Registries.LEVEL_STEM).register(LevelStem.OVERWORLD, new LevelStem(Holder.direct(DimensionType.forDimension(Level.OVERWORLD)),
                new ChunkGenerator(MultiNoiseBiomeSource.createFromList(new Climate.ParameterList<>(overworldList.value().parameters().values())))));
    }

    /** Places a configured feature of the data at a position, as the /place feature command does; true if it placed anything. */
    public boolean placeFeature(ServerLevel level, ResourceLocation id, BlockPos pos) {
        // The game's /place feature passes the level's chunk generator, while null is passed here.
        // It also checks that the target chunk is loaded, which is not done here.
        return level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(id).place(level, null, level.getRandom(), pos);
    }

    /** Decorates a chunk as generation does: step by step, each placed feature a biome in the chunk lists, at the positions its placement gives. */
    public void decorate(ServerLevel level, ChunkPos chunk) throws IOException {
        Map<ResourceLocation, JsonElement> placed = files(dataRoots(), "worldgen/placed_feature");
        // The game gathers the biomes of this chunk and of the eight chunks around it before it
        // decorates. Only this chunk's biome cells are sampled here, at every fourth block in x, y
        // and z.
        java.util.Set<Biome> present = new java.util.LinkedHashSet<>();
        for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y += 4) {
            for (int i = 0; i < 16; i++) {
                present.add(level.getBiome(new BlockPos((chunk.x << 4) + i / 4 * 4, y, (chunk.z << 4) + i % 4 * 4)).value());
            }
        }
        for (int step = 0; step < 11; step++) {
            java.util.Set<ResourceLocation> features = new java.util.LinkedHashSet<>();
            for (Biome biome : present) {
                List<List<ResourceLocation>> steps = biome.modifiableBiomeInfo().get().features();
                if (step < steps.size()) features.addAll(steps.get(step));
            }
            // The game orders the features of a step by one index built over all biomes, so the
            // order is the same in every chunk. Here they run in the order the chunk's biomes
            // first list them.
            for (ResourceLocation id : features) {
                JsonObject feature = placed.get(id).getAsJsonObject();
                List<BlockPos> positions = List.of(new BlockPos(chunk.x << 4, level.getMinBuildHeight(), chunk.z << 4));
                for (JsonElement modifier : feature.getAsJsonArray("placement")) {
                    positions = placement(level, modifier.getAsJsonObject(), positions, id);
                }
                for (BlockPos pos : positions) {
                    placeFeature(level, ResourceLocation.parse(feature.get("feature").getAsString()), pos);
                }
            }
        }
    }

    /** The placement modifiers the mod's data uses: count, in_square, height_range (absolute anchors), heightmap and biome. */
    private List<BlockPos> placement(ServerLevel level, JsonObject modifier, List<BlockPos> positions, ResourceLocation feature) {
        // The game reseeds a worldgen random for each feature from the world seed, the step and
        // the feature's index, so a chunk decorates the same way every time. Here every draw comes
        // from the level's shared random, so positions change with the order and number of earlier
        // calls.
        RandomSource random = level.getRandom();
        return positions.stream().flatMap(pos -> switch (modifier.get("type").getAsString()) {
            case "minecraft:count" -> Stream.generate(() -> pos).limit(sample(modifier.get("count"), random));
            case "minecraft:in_square" -> Stream.of(pos.offset(random.nextInt(16), 0, random.nextInt(16)));
            case "minecraft:height_range" -> {
                JsonObject height = modifier.getAsJsonObject("height");
                // Only absolute anchors and a uniform spread are read. The game's height_range
                // also takes above_bottom and below_top anchors, and height providers such as
                // trapezoid, whose files fail here.
                int min = height.getAsJsonObject("min_inclusive").get("absolute").getAsInt(), max = height.getAsJsonObject("max_inclusive").get("absolute").getAsInt();
                yield Stream.of(new BlockPos(pos.getX(), min + random.nextInt(max - min + 1), pos.getZ()));
            }
            case "minecraft:heightmap" -> Stream.of(level.getHeightmapPos(Heightmap.Types.valueOf(modifier.get("heightmap").getAsString()), pos));
            case "minecraft:biome" -> level.getBiome(pos).value().modifiableBiomeInfo().get().features().stream().anyMatch(step -> step.contains(feature))
                    ? Stream.of(pos) : Stream.empty();
            default -> throw new IllegalArgumentException("A placement the stand-in does not know: " + modifier);
        }).toList();
    }

    /** An int provider: a constant or a uniform range. */
    private static int sample(JsonElement value, RandomSource random) {
        // Any object is read as a uniform range without looking at its type. The game's int
        // providers also include kinds such as biased_to_bottom, clamped and weighted_list, which
        // use other fields.
        if (value.isJsonPrimitive()) return value.getAsInt();
        int min = value.getAsJsonObject().get("min_inclusive").getAsInt();
        return min + random.nextInt(value.getAsJsonObject().get("max_inclusive").getAsInt() - min + 1);
    }

    /** The mod's own data folder, then the data folders of its always-on built-in packs. */
    private List<String> dataRoots() {
        List<String> roots = new ArrayList<>(List.of("data"));
        packs.stream().filter(p -> p.packType() == PackType.SERVER_DATA && p.alwaysActive())
                .forEach(p -> roots.add(p.location().getPath() + "/data"));
        return roots;
    }

    /**
     * NeoForge's block data maps of oxidizing and waxing: each block's next stage, which WeatheringCopper.getNext hands out, and
     * its waxed block, which honeycomb gives; an axe reads both backwards.
     */
    private static void dataMaps(List<String> roots) throws IOException {
        // When several roots hold the same map, the last file replaces the earlier ones whole.
        // NeoForge merges a data map's values from every pack unless a later one sets replace, and
        // it also honours remove entries, which are not read here.
        Map<ResourceLocation, JsonElement> maps = files(roots, "data_maps/block");
        dataMap(maps.get(ResourceLocation.fromNamespaceAndPath("neoforge", "oxidizables")), "next_oxidation_stage", WeatheringCopper.NEXT_BY_BLOCK);
        dataMap(maps.get(ResourceLocation.fromNamespaceAndPath("neoforge", "waxables")), "waxed", HoneycombItem.WAXABLES);
    }

    private static void dataMap(JsonElement map, String field, Map<Block, Block> into) {
        if (map != null) {
            map.getAsJsonObject().getAsJsonObject("values").entrySet().forEach(e -> into.put(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(e.getKey())),
                    BuiltInRegistries.BLOCK.get(ResourceLocation.parse(e.getValue().getAsJsonObject().get(field).getAsString()))));
        }
    }

    private static String folder(ResourceKey<?> registry) {
        ResourceLocation id = registry.location();
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    /** The JSON files under root/<namespace>/folder/ on the classpath, by id; later roots override earlier ones. */
    private static Map<ResourceLocation, JsonElement> files(List<String> roots, String folder) throws IOException {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        for (String root : roots) {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(root))) {
                Path base = path(url);
                try (Stream<Path> namespaces = Files.list(base)) {
                    for (Path namespace : namespaces.toList()) {
                        Path dir = namespace.resolve(folder);
                        if (!Files.isDirectory(dir)) {
                            continue;
                        }
                        try (Stream<Path> walk = Files.walk(dir)) {
                            for (Path file : walk.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                                String name = dir.relativize(file).toString().replace('\\', '/');
                                try (InputStream in = Files.newInputStream(file)) {
                                    JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                                    JsonElement before = found.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                            name.substring(0, name.length() - 5)), json);
                                    // A tag in several packs (the vanilla one and a pack's) holds all their values unless the later one replaces.
                                    if (before != null && folder.startsWith("tags/") && !(json.getAsJsonObject().has("replace") && json.getAsJsonObject().get("replace").getAsBoolean())) {
                                        json.getAsJsonObject().getAsJsonArray("values").addAll(before.getAsJsonObject().getAsJsonArray("values"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    private static Path path(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystem fs;
                try {
                    fs = FileSystems.newFileSystem(uri, Map.of());
                } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                    fs = FileSystems.getFileSystem(uri);
                }
                return fs.provider().getPath(uri);
            }
            return Path.of(uri);
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Finds the @Mod class and the @EventBusSubscriber classes by reading class files, without loading them. */
    private static Scan scan() throws IOException {
        Scan scan = new Scan();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = path(url).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path file : walk.filter(f -> f.toString().endsWith(".class")).toList()) {
                    new ClassReader(Files.readAllBytes(file)).accept(scan.visitor(), ClassReader.SKIP_CODE);
                }
            }
        }
        if (scan.modClass == null) {
            throw new IllegalStateException("No @Mod class next to META-INF/neoforge.mods.toml");
        }
        return scan;
    }

    private static final class Vanilla {
        static final java.util.Set<ResourceLocation> IDS = new java.util.HashSet<>();
    }

    private static final class Scan {
        record Subscriber(String name, List<String> dists, boolean modBus) { }

        String modId;
        String modClass;
        final List<Subscriber> subscribers = new ArrayList<>();

        ClassVisitor visitor() {
            return new ClassVisitor(Opcodes.ASM9) {
                private String name;

                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    this.name = name.replace('/', '.');
                }

                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (descriptor.equals("Lnet/neoforged/fml/common/Mod;")) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                modId = (String) value;
                                modClass = name;
                            }
                        };
                    }
                    if (!descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                        return null;
                    }
                    List<String> dists = new ArrayList<>();
                    boolean[] mod = {false};
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitEnum(String key, String descriptor, String value) {
                            mod[0] |= key.equals("bus") && value.equals("MOD");
                        }

                        @Override
                        public AnnotationVisitor visitArray(String key) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String k, String descriptor, String value) {
                                    dists.add(value);
                                }
                            };
                        }

                        @Override
                        public void visitEnd() {
                            subscribers.add(new Subscriber(name, dists.isEmpty() ? List.of("CLIENT", "DEDICATED_SERVER") : dists, mod[0]));
                        }
                    };
                }
            };
        }
    }
}
