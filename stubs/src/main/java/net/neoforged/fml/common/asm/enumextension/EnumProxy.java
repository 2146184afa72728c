// Stand-in for FML's EnumProxy (not the real one): only what futurebackport calls.
package net.neoforged.fml.common.asm.enumextension;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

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

    private T create() {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Object instance = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, enumClass);
            List<Field> fields = new ArrayList<>();
            for (Field field : enumClass.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) { fields.add(field); }
            }
            for (int i = 0; i < fields.size() && i < parameters.size(); i++) {
                fields.get(i).setAccessible(true);
                fields.get(i).set(instance, parameters.get(i));
            }
            return enumClass.cast(instance);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot extend " + enumClass.getName(), e); }
    }
}
