// Stand-in for Mojang's Unit (not the library): only what futurebackport calls.
package com.mojang.datafixers.util;

public enum Unit {
    INSTANCE
}
