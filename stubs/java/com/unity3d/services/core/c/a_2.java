package com.unity3d.services.core.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Unity Ads SDK's configuration: the module class names and their instances.
 */
public class a_2 {
    private final String[] names;
    private final Map<String, c_2> modules = new HashMap<>();

    public a_2() {
        this(new String[0]);
    }

    public a_2(String... names) {
        this.names = names;
        for (String name : names) {
            try {
                modules.put(name, (c_2) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                modules.put(name, null);
            }
        }
    }

    public String[] b() {
        return names;
    }

    public c_2 c(String name) {
        return modules.get(name);
    }
}
