/*
 * Builds the singleton LibraryApi for Dagger. attach resolves the LibraryModel binding for the
 * constructor and the members binding of FolioApiService. get constructs the object with the model
 * and then injects members, all of which are inherited from FolioApiService.
 */
package de.ixtevex.kerngesund.a.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.library.model.LibraryModel;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that supports subclasses and constructor injection.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi>
    implements Provider<LibraryApi>, MembersInjector<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // Both the provide key and the members key are set, so this binding can construct instances;
    // true marks it as singleton.
    super("de.ixtevex.kerngesund.a.jsapi.LibraryApi", "members/de.ixtevex.kerngesund.a.jsapi.LibraryApi", true, LibraryApi.class);
  }

  @Override
  public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("de.ixtevex.kerngesund.a.library.model.LibraryModel", LibraryApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/de.ixtevex.kerngesund.a.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LibraryApi get() {
    // The constructor runs first and the inherited fields are filled afterwards; injectMembers
    // alone never sets the library model.
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }
}
