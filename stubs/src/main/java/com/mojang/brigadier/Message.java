// Stand-in for Mojang's Message (not the library): only what futurebackport calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
