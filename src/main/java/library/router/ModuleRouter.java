/*
 * Keeps a process-wide registry of app modules described by JSON asset files, and forwards Android
 * lifecycle events to one delegate per module. loadModules must run first: it scans the top asset
 * folder for names starting with APP_Module_, reads moduleName, packageName and delegateName from
 * each, and stores them by moduleName. Each lifecycle method takes a list of names, creates the
 * delegate by reflection the first time a loaded module is named, caches it, then calls the
 * matching IModuleLifeCycle method. Names that were never loaded are skipped without error.
 */
package library.router;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import library.router.module.IModuleLifeCycle;
import library.router.module.ModuleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块路由器
 * 集中处理各个模块的生命周期
 */
public class ModuleRouter {

    /**
     * 各个模块的信息表
     */
    private Map<String, ModuleInfo> moduleInfos = new HashMap<>();
    /**
     * Delegates created so far, keyed by module name. It is filled lazily by the lifecycle
     * methods, and nothing here removes entries.
     */
    private Map<String, IModuleLifeCycle> lifeCycles = new HashMap<>();

    private ModuleRouter() {
    }

    /**
     * The holder class is initialised on first use, so the single instance is created then, under
     * the JVM's thread-safe class initialisation.
     */
    public static ModuleRouter getInstance() {
        return InstanceHolder.instance;
    }

    public void loadModules(Context context) {
        AssetManager assets = context.getResources().getAssets();

        try {
            // Listing "" returns only the top level of the assets, so module files placed in
            // subfolders are not found.
            String[] modules = assets.list("");
            if(modules == null || modules.length == 0) {
                return;
            }

            for(String module : modules) {
                if(module.startsWith("APP_Module_")) {
                    InputStream moduleIo = assets.open(module);
                    ModuleInfo moduleInfo = parseModuleInfo(moduleIo);
                    // A later file with the same moduleName replaces the earlier entry.
                    if(moduleInfo != null) {
                        moduleInfos.put(moduleInfo.moduleName, moduleInfo);
                    }
                }
            }
        } catch(IOException e) {
            // An IO failure ends the scan, but modules registered before it stay in the map.
            e.printStackTrace();
        }
    }

    public void onModulesCreate(String[] modules) {
        if(modules == null) {
            return;
        }

        for(String module : modules) {
            // Creates a delegate only for a module known from loadModules and not yet cached. A
            // failed creation is not cached, so the next event tries again.
            if(!lifeCycles.containsKey(module) && moduleInfos.containsKey(module)) {
                IModuleLifeCycle lifeCycle = createLifeCycle(module);
                if(lifeCycle == null) {
                    continue;
                }

                lifeCycles.put(module, lifeCycle);
            }

            // Also runs for an already cached delegate, so calling onModulesCreate again invokes
            // onCreate again each time.
            if(lifeCycles.containsKey(module)) {
                lifeCycles.get(module).onCreate();
            }
        }
    }

    public void enterBackground(String[] modules) {
        if(modules == null) {
            return;
        }

        for(String module : modules) {
            // Uses the same lazy creation as onModulesCreate, so a module can receive
            // enterBackground before any onCreate.
            if(!lifeCycles.containsKey(module) && moduleInfos.containsKey(module)) {
                IModuleLifeCycle lifeCycle = createLifeCycle(module);
                if(lifeCycle == null) {
                    continue;
                }

                lifeCycles.put(module, lifeCycle);
            }

            if(lifeCycles.containsKey(module)) {
                lifeCycles.get(module).enterBackground();
            }
        }
    }

    public void enterForeground(String[] modules) {
        if(modules == null) {
            return;
        }

        for(String module : modules) {
            if(!lifeCycles.containsKey(module) && moduleInfos.containsKey(module)) {
                IModuleLifeCycle lifeCycle = createLifeCycle(module);
                if(lifeCycle == null) {
                    continue;
                }

                lifeCycles.put(module, lifeCycle);
            }

            if(lifeCycles.containsKey(module)) {
                lifeCycles.get(module).enterForeground();
            }
        }
    }

    public void onModulesTerminate(String[] modules) {
        if(modules == null) {
            return;
        }

        for(String module : modules) {
            // A delegate can even be created here, during termination, if it did not exist yet.
            if(!lifeCycles.containsKey(module) && moduleInfos.containsKey(module)) {
                IModuleLifeCycle lifeCycle = createLifeCycle(module);
                if(lifeCycle == null) {
                    continue;
                }

                lifeCycles.put(module, lifeCycle);
            }

            if(lifeCycles.containsKey(module)) {
                lifeCycles.get(module).onTerminate();
            }
        }
    }

    public void onModulesConfigurationChanged(String[] modules, Configuration config) {
        if(modules == null) {
            return;
        }

        for(String module : modules) {
            if(!lifeCycles.containsKey(module) && moduleInfos.containsKey(module)) {
                IModuleLifeCycle lifeCycle = createLifeCycle(module);
                if(lifeCycle == null) {
                    continue;
                }

                lifeCycles.put(module, lifeCycle);
            }

            if(lifeCycles.containsKey(module)) {
                // The same Configuration object is passed to every listed delegate.
                lifeCycles.get(module).onConfigurationChanged(config);
            }
        }
    }

    public void onModulesLowMemory(String[] modules) {
        if(modules == null) {
            return;
        }

        for(String module : modules) {
            if(!lifeCycles.containsKey(module) && moduleInfos.containsKey(module)) {
                IModuleLifeCycle lifeCycle = createLifeCycle(module);
                if(lifeCycle == null) {
                    continue;
                }

                lifeCycles.put(module, lifeCycle);
            }

            if(lifeCycles.containsKey(module)) {
                lifeCycles.get(module).onLowMemory();
            }
        }
    }

    public void onModulesTrimMemory(String[] modules, int level) {
        if(modules == null) {
            return;
        }

        for(String module : modules) {
            if(!lifeCycles.containsKey(module) && moduleInfos.containsKey(module)) {
                IModuleLifeCycle lifeCycle = createLifeCycle(module);
                if(lifeCycle == null) {
                    continue;
                }

                lifeCycles.put(module, lifeCycle);
            }

            if(lifeCycles.containsKey(module)) {
                // The level is passed through to each delegate unchanged.
                lifeCycles.get(module).onTrimMemory(level);
            }
        }
    }

    private ModuleInfo parseModuleInfo(InputStream in) {
        try {
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            BufferedReader bReader = new BufferedReader(reader);

            StringBuilder strJson = new StringBuilder();
            String line = null;
            // readLine strips line breaks, so the file is joined into one line, which JSON parsing
            // does not need anyway.
            while((line = bReader.readLine()) != null) {
                strJson.append(line);
            }

            bReader.close();
            reader.close();

            JSONObject jsonObject = new JSONObject(strJson.toString());

            ModuleInfo moduleInfo = new ModuleInfo();
            // optString yields an empty string rather than null for a missing key, so a ModuleInfo
            // is still built when keys are absent.
            moduleInfo.moduleName = jsonObject.optString("moduleName");
            moduleInfo.packageName = jsonObject.optString("packageName");
            moduleInfo.delegateName = jsonObject.optString("delegateName");

            return moduleInfo;
        } catch(IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private IModuleLifeCycle createLifeCycle(String moduleName) {
        IModuleLifeCycle lifeCycle = null;

        try {
            Class cInterface = IModuleLifeCycle.class;
            String className = moduleInfos.get(moduleName).delegateName;
            Class cSub = Class.forName(className);
            // Accepts the class only if it implements IModuleLifeCycle, is not that interface
            // itself and is not an interface. Otherwise null is returned.
            boolean isSub = cInterface.isAssignableFrom(cSub);

            if(isSub && !IModuleLifeCycle.class.equals(cSub) && !cSub.isInterface()) {
                Class cLifeCycle = Class.forName(className);
                // The class needs a public no-argument constructor. Without one,
                // NoSuchMethodException is caught and null is returned.
                Constructor constructor = cLifeCycle.getConstructor();
                Object o = constructor.newInstance();
                lifeCycle = (IModuleLifeCycle) o;
            }
        } catch(ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return lifeCycle;
    }


    private static class InstanceHolder {
        private static ModuleRouter instance = new ModuleRouter();
    }

}
