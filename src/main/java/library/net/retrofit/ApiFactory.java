/*
 * Keeps one process-wide registry of Retrofit service interfaces and hands out a cached proxy for
 * each registered interface. IBaseApi is registered when the singleton is built. createApiService
 * returns null for any class that was not registered first, and it creates the proxy only on the
 * first request for that class.
 */
package library.net.retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class ApiFactory {
    private List<Class> services = new ArrayList<Class>();
    private Map<Class, Object> serviceInstances = new ConcurrentHashMap<Class, Object>();

    private ApiFactory() {
        addService(IBaseApi.class);
    }

    public <T> void addService(Class<T> service) {
        services.add(service);
    }

    public <T> void removeService(Class<T> service) {
        if (services.contains(service))
            services.remove(service);
    }

    public static ApiFactory getInstance(){
        return ApiFactory.SingletonHolder.INSTANCE;
    }

    /**
     * The Retrofit passed in is used only when no proxy is cached for the class yet. Later calls
     * return the cached proxy even when a different Retrofit is passed.
     */
    public <T> T createApiService(Retrofit retrofit, Class<T> service){
        for(Class cs : services){
            if (service == cs) {
                if(serviceInstances.containsKey(service)){
                    return (T) serviceInstances.get(service);
                }else {
                    serviceInstances.put(service, retrofit.create(service));
                    return (T) serviceInstances.get(service);
                }
            }
        }
        return null;
    }

    private static class SingletonHolder {
        private static final ApiFactory INSTANCE = new ApiFactory();
    }
}
