/*
 * Dagger 1 binding that creates DirectEntitlementService through its injected constructor. attach
 * looks up one binding per constructor parameter by its key. getDependencies reports those
 * bindings as get-time dependencies so the graph can check and order them. get then asks each
 * binding for an instance and passes the instances in parameter order. attach must run before get,
 * or the binding fields are still null.
 */
package de.ixtevex.kerngesund.a.entitlement;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.configuration.SettingsService;
import de.ixtevex.kerngesund.a.signal.SignalFactory;
import de.ixtevex.kerngesund.a.utils.DeviceUtils;
import de.ixtevex.kerngesund.a.utils.HttpUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@code DirectEntitlementService}.
 *
 */
public final class DirectEntitlementService$$InjectAdapter extends Binding<DirectEntitlementService> implements Provider<DirectEntitlementService> {
  /**
   * Filled by attach, with one field for each constructor parameter.
   */
  private Binding<SignalFactory> signalFactory;
  private Binding<HttpUtils> httpUtils;
  private Binding<SettingsService> settingsService;
  private Binding<DeviceUtils> deviceUtils;
  private Binding<DirectEntitlementParser> xmlParser;

  public DirectEntitlementService$$InjectAdapter() {
    // The true flag marks the binding as a singleton, which matches the class's @Singleton
    // annotation, and the class object is recorded as what requires it.
    super("de.ixtevex.kerngesund.a.entitlement.DirectEntitlementService", "members/de.ixtevex.kerngesund.a.entitlement.DirectEntitlementService", true, DirectEntitlementService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Get the bindings of the constructor parameters.
    signalFactory = (Binding<SignalFactory>)linker.requestBinding("de.ixtevex.kerngesund.a.signal.SignalFactory", DirectEntitlementService.class);
    httpUtils = (Binding<HttpUtils>)linker.requestBinding("de.ixtevex.kerngesund.a.utils.HttpUtils", DirectEntitlementService.class);
    settingsService = (Binding<SettingsService>)linker.requestBinding("de.ixtevex.kerngesund.a.configuration.SettingsService", DirectEntitlementService.class);
    deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("de.ixtevex.kerngesund.a.utils.DeviceUtils", DirectEntitlementService.class);
    xmlParser = (Binding<DirectEntitlementParser>)linker.requestBinding("de.ixtevex.kerngesund.a.entitlement.DirectEntitlementParser", DirectEntitlementService.class);
  }

  /**
   * Returns the binding for the injected dependencies for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only get-bindings are added: the service receives everything through its constructor and has
    // no member injection.
    getBindings.add(signalFactory);
    getBindings.add(httpUtils);
    getBindings.add(settingsService);
    getBindings.add(deviceUtils);
    getBindings.add(xmlParser);
  }

  /**
   * Returns a new instance built from the bound constructor parameters.
   */
  @Override
  public DirectEntitlementService get() {
    // Each binding's get supplies one argument, in the constructor's order: SignalFactory,
    // HttpUtils, SettingsService, DeviceUtils, DirectEntitlementParser.
    DirectEntitlementService result = new DirectEntitlementService(signalFactory.get(), httpUtils.get(), settingsService.get(), deviceUtils.get(), xmlParser.get());
    return result;
  }

}
