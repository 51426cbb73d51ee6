package com.zalvavex.iptv.models.update;

/**
 * The latest app release: its version ("x.y.z") and the URL of the package.
 */
public class Update {
    private String version;
    private String path;

    public Update() {
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }
}
