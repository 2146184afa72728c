// Stand-in for FML's EventBusSubscriber (not the real one): only what futurebackport calls.
package net.neoforged.fml.common;

import java.lang.annotation.*;
import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
    String modid() default "";
    Bus bus() default Bus.GAME;

    enum Bus {
        GAME, MOD
    }
}
