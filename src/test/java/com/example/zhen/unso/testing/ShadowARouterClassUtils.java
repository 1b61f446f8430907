/*
 * Stands in, under Robolectric, for ClassUtils.getFileNameByPackageName. It turns the package into
 * a resource path, asks the test class loader for every class path root holding that directory,
 * and collects fully qualified class names from each root. Folder roots are walked and jar roots
 * are scanned entry by entry; both reach into sub-packages. Roots with any other protocol are
 * skipped, and names from all roots merge into one set, so a class found twice is listed once.
 */
package com.example.zhen.unso.testing;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * ARouter finds its generated route classes by opening the app's dex files, which a JVM doesn't have:
 * this lists them from the class path instead.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException {
        // "com.a.b" becomes "com/a/b", the form used by class loader resource names and jar entry
        // names.
        String dir = packageName.replace('.', '/');
        Set<String> classNames = new HashSet<>();
        // getResources returns each root that holds the directory, such as both a classes folder
        // and a jar, so every one is scanned.
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                Path base;
                try {
                    // Going through the URI decodes escaped characters such as spaces in the
                    // folder path; the checked URISyntaxException is rethrown as IOException to
                    // fit the signature.
                    base = Paths.get(root.toURI());
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                // try-with-resources closes the directory stream that Files.walk keeps open.
                try (Stream<Path> files = Files.walk(base)) {
                    files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                        // With base ".../routes" and file ".../routes/sub/A$B.class", rel is
                        // "sub/A$B.class", which gives packageName + ".sub.A$B".
                        String rel = base.relativize(p).toString();
                        classNames.add(packageName + "."
                                + rel.substring(0, rel.length() - ".class".length())
                                        .replace(File.separatorChar, '.'));
                    });
                }
            } else if ("jar".equals(root.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                // The JarFile is then not taken from the shared cache, so closing it below touches
                // only this copy.
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Entry names are full paths from the jar root; the trailing slash keeps
                        // "a/bc/X.class" out when dir is "a/b".
                        if (name.startsWith(dir + "/") && name.endsWith(".class")) {
                            // Here the name already holds the package, so only the suffix is cut
                            // and slashes become dots.
                            classNames.add(name.substring(0, name.length() - ".class".length())
                                    .replace('/', '.'));
                        }
                    }
                }
            }
        }
        // The set is empty when no root holds the package.
        return classNames;
    }
}
