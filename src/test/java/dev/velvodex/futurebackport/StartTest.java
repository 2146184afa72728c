/*
 * Checks that the mod starts as a dedicated server: one test inspects registries for content the
 * mod adds, the other checks that every common mixin was woven into its target. mixinsApply does
 * that check. It reads each mixin config that MixinAgent reports as JSON and joins the config's
 * package with each name in the requested list. It then takes each mixin's targets from its class
 * bytes with ASM, loads each target and asks MixinAgent whether that mixin was applied to it.
 * mixinsApply is static and package-visible, and the list name is a parameter.
 */
package dev.velvodex.futurebackport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import standin.launch.Launcher;
import standin.launch.MixinAgent;

/** The mod starts as a server through the stand-in launcher, with its registries filled and its mixins applied. */
class StartTest {
    /**
     * parse needs the full namespace:path form, which is why every call here spells out minecraft:
     * or the mod's namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.parse(path);
    }

    @Test
    void startsAsServerWithItsRegistries() {
        Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
        assertEquals("futurebackport", launcher.container.getModId());
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("minecraft:resin_bricks")));
        var item = BuiltInRegistries.ITEM.get(id("minecraft:resin_bricks"));
        // The pattern variable binds only when the item is a BlockItem, and its block is compared
        // by reference with the registered block of the same id.
        assertTrue(item instanceof BlockItem block && block.getBlock() == BuiltInRegistries.BLOCK.get(id("minecraft:resin_bricks")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("minecraft:happy_ghast")));
        // Only the namespace is checked: one or more registered sound events from that namespace
        // are enough.
        assertTrue(BuiltInRegistries.SOUND_EVENT.holders()
                .anyMatch(h -> h.key().location().getNamespace().equals("futurebackport_extras_audio")));
        // Biomes live in the server's dynamic registries rather than BuiltInRegistries, so they
        // are looked up through registryAccess.
        assertTrue(launcher.server.registryAccess().registryOrThrow(Registries.BIOME).containsKey(id("minecraft:ice_caves")));
        // The container must hold exactly two configs; adding or dropping one breaks this count.
        assertEquals(2, launcher.container.getConfigs().size());
    }

    /** CORE4: the mixin configs list every common mixin, and each applies to its vanilla target. */
    @Test
    void everyCommonMixinAppliesToItsTarget() throws Exception {
        // Starting the launcher first lets the mixin configs be loaded before they are read; the
        // threshold counts target applications, so a mixin with two targets adds two.
        Launcher.start(Dist.DEDICATED_SERVER);
        assertTrue(mixinsApply("mixins") > 60);
    }

    /** Loads the target of every mixin in the configs' given list and checks Mixin merged it; returns how many. */
    static int mixinsApply(String list) throws Exception {
        // Without this a missing agent setup would silently check nothing and return 0.
        assertFalse(MixinAgent.configs().isEmpty());
        int checked = 0;
        for (String config : MixinAgent.configs()) {
            JsonObject json = read(config).getAsJsonObject();
            // A config without the requested list is skipped rather than failing.
            if (!json.has(list)) {
                continue;
            }
            for (JsonElement name : json.getAsJsonArray(list)) {
                // Names are relative to the config's package: package a.b with entry C gives
                // a.b.C.
                String mixin = json.get("package").getAsString() + "." + name.getAsString();
                for (String target : targets(mixin)) {
                    // Loading the target is what runs its transformation, so it must come before
                    // MixinAgent.applied is asked; a missing target class throws and fails the
                    // test.
                    Class.forName(target);
                    assertTrue(MixinAgent.applied(target).contains(mixin), mixin + " did not apply to " + target);
                    checked++;
                }
            }
        }
        return checked;
    }

    private static JsonElement read(String resource) throws Exception {
        // A missing resource fails through assertNotNull with the resource name as its message,
        // before parsing starts.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            assertNotNull(in, resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** The @Mixin targets, read from the class file: a mixin class may not be loaded directly. */
    private static List<String> targets(String mixin) throws Exception {
        List<String> targets = new ArrayList<>();
        // The class bytes are read as a resource; with SKIP_CODE, ASM visits no method bodies,
        // only the class-level structure this code needs.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in.readAllBytes()).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    // Only the @Mixin annotation is followed; returning null tells ASM to skip
                    // every other annotation's values.
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String key) {
                            // Every array attribute of @Mixin is read here; non-array attributes
                            // go to the outer visitor's default visit and are ignored.
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String k, Object value) {
                                    // Class literals arrive as Type and become dotted names via
                                    // getClassName; string targets are added as written.
                                    targets.add(value instanceof Type type ? type.getClassName() : (String) value);
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }
}
