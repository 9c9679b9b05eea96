/*
 * Stands in for ARouter's package scan under Robolectric. It asks the class loader for every
 * class-path root that holds the package's folder, then reads jar entries for jar roots and lists
 * folder contents for the others, collecting fully qualified class names.
 */
package backend;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * ARouter finds its generated route tables by scanning the APK's dex files; under Robolectric
 * there is no dex, so the same package is listed from the JVM class path instead.
 */
@Implements(ClassUtils.class)
public class RouteScanShadow {

    /**
     * With this shadow configured, Robolectric calls this method in place of the real one.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String folder = packageName.replace('.', '/');
        // getResources returns every root holding the folder, so classes spread over several jars
        // and build folders are all found; the Set keeps each name once.
        Enumeration<URL> roots = RouteScanShadow.class.getClassLoader().getResources(folder);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("jar".equals(root.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) root.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // The prefix test also matches entries in deeper folders, so jar roots also
                    // yield classes of subpackages.
                    if (name.startsWith(folder + "/") && name.endsWith(".class")) {
                        // Drops the six characters of ".class" and turns slashes into dots, so
                        // "a/b/C$1.class" gives "a.b.C$1".
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                // list returns null when the path is not a readable folder, which is treated as
                // empty.
                String[] files = new File(root.getPath()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        // Only direct children are named here; subfolders do not end in ".class"
                        // and are skipped.
                        classNames.add(packageName + "." + file.substring(0, file.length() - 6));
                    }
                }
            }
        }
        return classNames;
    }
}
