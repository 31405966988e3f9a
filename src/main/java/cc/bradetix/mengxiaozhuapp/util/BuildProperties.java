/*
 * Loads the system build.prop file from the root directory into a Properties map once, then
 * answers lookups from that cached copy. If the file cannot be opened or parsed, getInstance
 * rethrows the IOException and instance stays null, so the next call tries again.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

    public static BuildProperties getInstance() throws IOException {
        if (instance == null) {
            instance = new BuildProperties();
        }
        return instance;
    }

    private static BuildProperties instance;
    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(
                Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closing in finally releases the stream even when load throws partway through.
            in.close();
        }
    }

    public boolean hasProperty(Object key) {
        return properties.containsKey(key);
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }


}
