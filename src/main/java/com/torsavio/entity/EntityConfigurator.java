/*
 * Builds and caches Retrofit service proxies for three backends, choosing the production or
 * development base URL from the ServiceType given at construction. Each group creates its factory
 * lazily on first use and reuses it afterwards, so headers set and services created later go
 * through the same factory. Non-production factories are built with debug logging on.
 */
package com.torsavio.entity;

import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.rbac.RBACEntityFactory;
import com.torsavio.util.ServiceType;

public class EntityConfigurator {


    private ServiceType serviceType;

    public EntityConfigurator(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    //region set AWS
    private RBACEntityFactory awsEntity;

    /**
     * Creates the factory first if needed, so the header can be set before any service is
     * requested.
     */
    public void setAuthHeaderForAWS(String header){
        createAWSInstance();
        awsEntity.setHeader(header);
    }

    public <T> T createAWSEntity(Class<T> serviceClass){
        createAWSInstance();
        return awsEntity.createService(serviceClass);
    }

    /**
     * Does nothing once awsEntity exists, so the URL chosen on the first call stays for this
     * configurator's lifetime; this group pairs RBACEntityFactory with the portal base URLs.
     */
    public void createAWSInstance(){

        if (awsEntity == null) {
            if (serviceType == ServiceType.Production)  awsEntity = RBACEntityFactory.initialize(BuildConfig.TORSAVIO_PORTAL_URL_BASE,false);
            else awsEntity = RBACEntityFactory.initialize(BuildConfig.TORSAVIO_PORTAL_URL_BASE_DEV,true);
        }
    }
    //endregion

    //region set Ayla Networks
    private RBACEntityFactory rbacEntity;

    public void setAuthHeaderForRBAC(String header){
        createRBACEntity();
        rbacEntity.setHeader(header);
    }

    public <T> T createRBACEntity(Class<T> serviceClass){
        createRBACEntity();
        return rbacEntity.createService(serviceClass);
    }

    /**
     * This no-argument overload only fills the cache; the generic overload above calls it before
     * creating a service.
     */
    public void createRBACEntity(){

        if (rbacEntity == null) {
            if (serviceType == ServiceType.Production)  rbacEntity = RBACEntityFactory.initialize(BuildConfig.AYLA_URL_BASE,false);
            else rbacEntity = RBACEntityFactory.initialize(BuildConfig.AYLA_URL_BASE_DEV,true);
        }
    }
    //endregion

    //region set portal
    private EntityFactory portalEntity;

    public <T> T createPortalEntity(Class<T> serviceClass){
        createPortalInstance();
        return portalEntity.createService(serviceClass);
    }

    public void createPortalInstance(){

        if (portalEntity == null) {
            if (serviceType == ServiceType.Production)  portalEntity = EntityFactory.initialize(BuildConfig.TORSAVIO_PORTAL_URL_BASE,false);
            else portalEntity = EntityFactory.initialize(BuildConfig.TORSAVIO_PORTAL_URL_BASE_DEV,true);
        }
    }
    //endregion
}
