/*
 * Dagger binding that builds DeviceApi singletons. attach requests bindings for DeviceUtils,
 * NetworkUtils, PurchasingServiceFactory and the JsApiService members. getDependencies lists the
 * three constructor dependencies for get and the superclass binding for member injection. get
 * passes the resolved values to the constructor and then injects superclass members. attach has to
 * run before get, since every field starts out null.
 */
package de.ixtevex.kerngesund.a.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.purchasing.PurchasingServiceFactory;
import de.ixtevex.kerngesund.a.utils.DeviceUtils;
import de.ixtevex.kerngesund.a.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    // true marks the binding as a singleton, which matches the @Singleton annotation on DeviceApi.
    super("de.ixtevex.kerngesund.a.jsapi.DeviceApi", "members/de.ixtevex.kerngesund.a.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("de.ixtevex.kerngesund.a.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("de.ixtevex.kerngesund.a.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("de.ixtevex.kerngesund.a.purchasing.PurchasingServiceFactory", DeviceApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/de.ixtevex.kerngesund.a.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    // The superclass binding is listed separately because it is used only by injectMembers and not
    // by construction.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeviceApi get() {
    // Each dependency's get is called here, in constructor order, before the object exists.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
