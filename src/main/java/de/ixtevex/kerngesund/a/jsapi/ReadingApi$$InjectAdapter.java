/*
 * Builds the singleton ReadingApi for Dagger. attach resolves the FolioViewModel binding needed by
 * the constructor and FolioApiService's members binding. getDependencies lists the model as a get
 * dependency and the supertype as a members dependency. get constructs the object and then injects
 * members.
 */
package de.ixtevex.kerngesund.a.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.folioview.model.FolioViewModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that supports subclasses and constructor injection.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi>
    implements Provider<ReadingApi>, MembersInjector<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // Both keys are set, so this binding can construct instances; true marks it as singleton.
    super("de.ixtevex.kerngesund.a.jsapi.ReadingApi", "members/de.ixtevex.kerngesund.a.jsapi.ReadingApi", true, ReadingApi.class);
  }

  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("de.ixtevex.kerngesund.a.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/de.ixtevex.kerngesund.a.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReadingApi get() {
    // ReadingApi declares no injected fields of its own, so injectMembers only hands the object to
    // FolioApiService's binding.
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }
}
