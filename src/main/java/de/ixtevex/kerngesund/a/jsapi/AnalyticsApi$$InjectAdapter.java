/*
 * Dagger binding that creates AnalyticsApi objects and injects them. attach looks up the
 * TrackerService binding and the AnnouncedApiService members binding, getDependencies reports both
 * so the graph can be checked, and get calls the constructor and then injectMembers. attach has to
 * run before get or injectMembers, because both fields are null until it does.
 */
package de.ixtevex.kerngesund.a.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.analytics.TrackerService;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<AnnouncedApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    // Arguments are the provide key, the members key, the singleton flag (true, which matches the
    // @Singleton on AnalyticsApi) and the class that requires the binding.
    super("de.ixtevex.kerngesund.a.jsapi.AnalyticsApi", "members/de.ixtevex.kerngesund.a.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("de.ixtevex.kerngesund.a.analytics.TrackerService", AnalyticsApi.class);
    // Members-only binding for the superclass. The flags allow AnnouncedApiService to have no
    // injectable members and mark it as a library binding.
    supertype = (Binding<AnnouncedApiService>) linker.requestBinding("members/de.ixtevex.kerngesund.a.jsapi.AnnouncedApiService", AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // TrackerService is needed to construct the object, so it goes in getBindings; the superclass
    // binding is only used for member injection.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
