package freemarker.cache;

import java.io.File;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;

/**
 * Resolves a template name to a file under the loader's base directory. It returns null when there
 * is no such regular file or the final check fails.
 */
class b implements PrivilegedExceptionAction {
    private final FileTemplateLoader loader;
    
    private final String templateName; 
    
    b(FileTemplateLoader loader, String templateName)        {
        this.loader = loader;   
        this.templateName = templateName; 
    }

    @Override
    public Object run() throws IOException {
        // When FileTemplateLoader.a() is false, '/' becomes the platform separator, for example
        // "mail/x.ftl" becomes "mail\x.ftl" on Windows.
        File source = new File(loader.baseDir, FileTemplateLoader.a()
                ? templateName
                : templateName.replace('/', File.separatorChar));
        // Directories and absent paths give null rather than an exception.
        if (!source.isFile()) {
            return null;
        }
        if (FileTemplateLoader.a(loader) != null) {            
            // Now we have to ensure that when the canonical path is
            // resolved, then the result is still below the allowed root.
            // Otherwise it could be a malicious link or symbolic link, 
            // and thus a security hole. 
            String canonicalPath = source.getCanonicalPath(); 
            if (!canonicalPath.startsWith(FileTemplateLoader.a(loader))) { 
                // This exception is unchecked, so it leaves run() as-is instead of being reported
                // as a missing template.
                throw new SecurityException(
                    source.getAbsolutePath() + " resolves to " + canonicalPath+" which " 
                    + " doesn't start with " + FileTemplateLoader.a(loader)); 
            } 
        }
        if (FileTemplateLoader.b(loader) && !FileTemplateLoader.a(loader, source)) { 
            return null;
        }            
        return source;
    }
}
