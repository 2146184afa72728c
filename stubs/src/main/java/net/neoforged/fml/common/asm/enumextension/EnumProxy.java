// Stand-in for FML's EnumProxy (not the real one): the enum value the mod's enumExtensions file declares for this proxy, made when first asked for.
package net.neoforged.fml.common.asm.enumextension;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This stub makes the value through Unsafe without running the enum's constructor. It sets its
 * name, copies the arguments into its instance fields in declared order and leaves ordinal at 0,
 * and the value never appears in values() or valueOf. FML instead adds a real constant to the enum
 * class itself.
 */
public class EnumProxy<T extends Enum<T>> {
    private final Class<T> enumClass;
    private final List<Object> parameters;
    private T value;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }


    public synchronized T getValue() {
        if (value == null) { value = create(); }
        return value;
    }

    /** FML extends an enum only with the entries a mod's neoforge.mods.toml names through its enumExtensions file. */
    private String declaredName() throws IOException, ReflectiveOperationException {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Matcher file;
            try (InputStream in = toml.openStream()) {
                file = Pattern.compile("enumExtensions\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (!file.find() || loader.getResource(file.group(1)) == null) continue;
            try (InputStream in = loader.getResource(file.group(1)).openStream()) {
                for (JsonElement element : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = element.getAsJsonObject(), source = entry.getAsJsonObject("parameters");
                    if (entry.get("enum").getAsString().equals(enumClass.getName().replace('.', '/')) && source != null
                            && Class.forName(source.get("class").getAsString().replace('/', '.')).getField(source.get("field").getAsString()).get(null) == this) {
                        return entry.get("name").getAsString();
                    }
                }
            }
        }
        throw new IllegalStateException("No enumExtensions entry of the mod declares this proxy of " + enumClass.getName());
    }

    private T create() {
        try {
            String name = declaredName();
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Object instance = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, enumClass);
            Field nameField = Enum.class.getDeclaredField("name");
            long offset = (long) unsafe.getClass().getMethod("objectFieldOffset", Field.class).invoke(unsafe, nameField);
            unsafe.getClass().getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, instance, offset, name);
            List<Field> fields = new ArrayList<>();
            for (Field field : enumClass.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) { fields.add(field); }
            }
            for (int i = 0; i < fields.size() && i < parameters.size(); i++) {
                fields.get(i).setAccessible(true);
                fields.get(i).set(instance, parameters.get(i));
            }
            return enumClass.cast(instance);
        } catch (ReflectiveOperationException | IOException e) { throw new IllegalStateException("Cannot extend " + enumClass.getName(), e); }
    }
}
