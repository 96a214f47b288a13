/*
 * Keeps one shared registry of named realizer configurations, each built from a map whose keys are
 * Class objects and whose values fill the config's matching part slots. register stores a config
 * under its name, lookup and getConfig read it back, and applyConfig or assignConfig attach a
 * config to a NodeRealizer before refreshNode reinitialises and refreshes it. The set of names
 * handed out is a live read-only view of the map's keys, so it follows later register and
 * unregister calls.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RealizerConfigs {
    private static final long decryptKey = BitHashNode.combine(-214890834131507931L, 914693132759016587L, null).mix(50583126015837L);
    /**
     * Maps each name given to register to its config; registering a name again replaces the
     * earlier config.
     */
    Map configs;
    /**
     * Named "DEFAULT" but never put into configs, so lookup and getConfig find it by that name
     * only if one is registered separately.
     */
    private final RealizerConfig defaultConfig;
    /**
     * Built once in the constructor as a view over the keys of configs, so it shows later changes
     * rather than a snapshot.
     */
    Set names;
    private static final RealizerConfigs instance = new RealizerConfigs();

    private RealizerConfigs() {
        long key = decryptKey ^ 0x4ab2d0e6118L;
        this.defaultConfig = new RealizerConfig("DEFAULT");
        this.configs = new HashMap();
        this.names = Collections.unmodifiableSet(this.configs.keySet());
    }

    /**
     * Returns the one shared registry.
     */
    public static RealizerConfigs getInstance() {
        return instance;
    }

    /**
     * Fresh empty map for callers to fill with part objects keyed by their Class before passing it
     * to register.
     */
    public Map createMap() {
        return new HashMap();
    }

    /**
     * Parts missing from the map leave the matching slot null; entries keyed by any other class
     * are ignored.
     */
    public void register(String name, Map parts) {
        RealizerConfig config = createConfig(name, parts);
        this.configs.put(name, config);
    }

    /**
     * Gives null when no config has the name, when type is none of the listed classes, or when the
     * matching slot is empty. Each check compares Class identity, so a subclass of a listed class
     * does not match.
     */
    public Object lookup(String name, Class type) {
        long key = decryptKey ^ 0x2b549b806219L;
        RealizerConfig config = (RealizerConfig)this.configs.get(name);

        try {
            if (config == null) {
                return null;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == gV.class) {
                return config.gVImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == hw.class) {
                return config.hwImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == d0.class) {
                return config.d0Impl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == di.class) {
                return config.diImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == aJ.class) {
                return config.aJImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == dr.class) {
                return config.drImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == jo.class) {
                return config.joImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == eB.class) {
                return config.eBImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == de.class) {
                return config.deImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == bc.class) {
                return config.bcImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == ak.class) {
                return config.akImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == b.f.b.p.class) {
                return config.pImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == bJ.class) {
                return config.bJImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == b9.class) {
                return config.b9Impl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == c2.class) {
                return config.c2Impl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == i5.class) {
                return config.i5Impl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (type == hN.class) {
                return config.hNImpl;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        return null;
    }

    RealizerConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    /**
     * Unlike lookup, an unknown name throws IllegalArgumentException with the name quoted, e.g.
     * getConfig("x") reports "x".
     */
    RealizerConfig getConfig(String name) {
        long key = decryptKey ^ 0x393586668fdL;
        RealizerConfig config = (RealizerConfig)this.configs.get(name);
        if (config == null) {
            throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
        } else {
            return config;
        }
    }

    /**
     * The reference check skips the refresh only when the realizer already holds this exact
     * object; after a name is registered again a new object exists, so applying it refreshes.
     */
    public void applyConfig(NodeRealizer realizer, String name) {
        RealizerConfig config = this.getConfig(name);
        if (realizer.config != config) {
            realizer.config = config;
            refreshNode(realizer);
        }

    }

    public Set getNames() {
        return this.names;
    }

    public void unregister(String name) {
        this.configs.remove(name);
    }

    /**
     * The initializer from the b9 slot runs before listeners are notified and before the refresh;
     * an empty slot skips that step.
     */
    static void refreshNode(NodeRealizer realizer) {
        b9 initializer = realizer.config.b9Impl;
        if (initializer != null) {
            initializer.initialize(realizer);
        }

        realizer.notifyConfigurationChanged();
        realizer.refresh();
    }

    /**
     * Builds a private config that is not stored in the registry, so getNames and lookup never see
     * it.
     */
    static void assignConfig(NodeRealizer realizer, String name, Map parts) {
        realizer.config = createConfig(name, parts);
        refreshNode(realizer);
    }

    /**
     * A value of the wrong type under one of these keys makes its cast throw ClassCastException.
     */
    private static RealizerConfig createConfig(String name, Map parts) {
        long key = decryptKey ^ 0x76094b4838e7L;
        RealizerConfig config = new RealizerConfig(name);
        config.gVImpl = (gV)parts.get(gV.class);
        config.hwImpl = (hw)parts.get(hw.class);
        config.d0Impl = (d0)parts.get(d0.class);
        config.diImpl = (di)parts.get(di.class);
        config.aJImpl = (aJ)parts.get(aJ.class);
        config.drImpl = (dr)parts.get(dr.class);
        config.joImpl = (jo)parts.get(jo.class);
        config.eBImpl = (eB)parts.get(eB.class);
        config.deImpl = (de)parts.get(de.class);
        config.bcImpl = (bc)parts.get(bc.class);
        config.akImpl = (ak)parts.get(ak.class);
        config.pImpl = (b.f.b.p)parts.get(b.f.b.p.class);
        config.bJImpl = (bJ)parts.get(bJ.class);
        config.b9Impl = (b9)parts.get(b9.class);
        config.c2Impl = (c2)parts.get(c2.class);
        config.i5Impl = (i5)parts.get(i5.class);
        config.hNImpl = (hN)parts.get(hN.class);
        return config;
    }
}
