// The stand-in host's Java agent (FancyModLoader's part, not the game): applies the mod's mixins with Mixin.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String SYNTHETIC = "org/spongepowered/asm/synthetic/";
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    private static final List<String> CONFIGS = new ArrayList<>();
    private static final Set<String> DEFINED = Collections.synchronizedSet(new HashSet<>());
    private static final String MERGED = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";
    private static final Map<String, Set<String>> APPLIED = new java.util.concurrent.ConcurrentHashMap<>();
    private static final List<String> TRANSFORMED = Collections.synchronizedList(new ArrayList<>());
    private static String side = "SERVER";
    private static IMixinTransformer transformer;
    private static Method defineClass;

    private MixinAgent() {
    }

    /** The dist picks the configs' client or server lists; set it with -javaagent:stand-in.jar=CLIENT. */
    public static String side() {
        return side;
    }

    public static boolean active() {
        return transformer != null;
    }

    /** The mixin configs named by the mods' META-INF/neoforge.mods.toml, in order. */
    public static List<String> configs() {
        return List.copyOf(CONFIGS);
    }

    /** Classes that Mixin changed since the agent started. */
    public static List<String> transformed() {
        return List.copyOf(TRANSFORMED);
    }

    /** The mixins whose members Mixin merged into the given loaded class, read from its @MixinMerged marks. */
    public static Set<String> applied(String className) {
        return APPLIED.getOrDefault(className, Set.of());
    }

    /** Every mixin merged into a class loaded so far. */
    public static Set<String> applied() {
        Set<String> all = new HashSet<>();
        APPLIED.values().forEach(all::addAll);
        return all;
    }

    private static void recordApplied(String className, byte[] bytes) {
        Set<String> mixins = APPLIED.computeIfAbsent(className, c -> Collections.synchronizedSet(new HashSet<>()));
        AnnotationVisitor merged = new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public void visit(String key, Object value) {
                if (key.equals("mixin")) {
                    mixins.add((String) value);
                }
            }
        };
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        return descriptor.equals(MERGED) ? merged : null;
                    }
                };
            }

            @Override
            public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
                return new FieldVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        return descriptor.equals(MERGED) ? merged : null;
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        if (args != null && !args.isBlank()) {
            side = args.trim().toUpperCase();
        }
        Module base = Object.class.getModule();
        // Opening java.lang to this agent's module is what lets setAccessible at the next steps
        // succeed on ClassLoader.defineClass; without it the JVM's module checks throw
        // InaccessibleObjectException.
        inst.redefineModule(base, Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);

        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                // The regex takes every config = "..." anywhere in the text, in file order,
                // without parsing TOML, whereas FancyModLoader reads mixin configs from the
                // [[mixins]] tables only.
                Matcher m = CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    CONFIGS.add(m.group(1));
                    Mixins.addConfiguration(m.group(1));
                }
            }
        }
        Method goTo = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        goTo.setAccessible(true);
        goTo.invoke(null, MixinEnvironment.Phase.INIT);
        goTo.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = StandInMixinService.factory.createTransformer();
        com.llamalad7.mixinextras.MixinExtrasBootstrap.init();
        inst.addTransformer(new Transformer());
    }

    private static boolean skipped(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")
                || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")
                || name.startsWith("com/llamalad7/") || name.startsWith("org/junit/") || name.startsWith("standin/launch/")
                || name.startsWith("com/google/") || name.startsWith("org/apache/") || name.startsWith("org/slf4j/");
    }

    /** Mixin makes classes such as @ModifyArgs' Args subclasses that no class load asks for: define them here. */
    private static void defineSynthetics(ClassLoader loader, byte[] bytes) throws Exception {
        ClassReader reader = new ClassReader(bytes);
        char[] buf = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset > 0 && bytes[offset - 1] == 7) {
                String name = reader.readUTF8(offset, buf);
                if (name != null && name.startsWith(SYNTHETIC) && DEFINED.add(name)) {
                    byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.'));
                    if (generated != null) {
                        defineClass.invoke(loader, name.replace('/', '.'), generated, 0, generated.length);
                    }
                }
            }
        }
    }

    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (name == null || loader == null || redefined != null || skipped(name)) {
                return null;
            }
            try {
                String dotted = name.replace('/', '.');
                byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                if (out == null || out == bytes) {
                    return null;
                }
                TRANSFORMED.add(dotted);
                recordApplied(dotted, out);
                defineSynthetics(loader, out);
                return out;
            } catch (Throwable t) {
                // The JVM swallows what a transformer throws: report it and make the class load fail instead.
                System.err.println("[stand-in agent] Mixin failed on " + name + ": " + t);
                t.printStackTrace();
                return new byte[] {0};
            }
        }
    }
}
