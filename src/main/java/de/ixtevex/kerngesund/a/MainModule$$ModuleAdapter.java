/*
 * Tells the object graph what MainModule offers: the classes it may inject and one binding per
 * provider method. getBindings registers both providers under their type keys. The graph calls
 * attach on each binding to link its dependencies, getDependencies to check the graph, and get to
 * make an instance. The Context binding needs nothing. The AuthenticationProvider binding asks the
 * linker for the EntitlementService binding and passes that instance to the module method, so get
 * relies on attach having run first.
 */
package de.ixtevex.kerngesund.a;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.ixtevex.kerngesund.a.auth.AuthenticationProvider;
import de.ixtevex.kerngesund.a.entitlement.EntitlementService;

import java.util.Set;

import javax.inject.Provider;

/**
 * The adapter of {@code MainModule}, written by hand in the place of Dagger's generated one: its
 * injects list and one binding per @Provides method.
 */
public final class MainModule$$ModuleAdapter extends ModuleAdapter<MainModule> {
  // The members keys of the classes that may be injected or got from the graph by hand.
  private static final String[] INJECTS = { "members/de.ixtevex.kerngesund.a.jsapi.LibraryApiMediator", "members/de.ixtevex.kerngesund.a.LibraryActivity", "members/de.ixtevex.kerngesund.a.library.model.LibraryModel", "members/de.ixtevex.kerngesund.a.folioview.model.FolioViewModel", };
  /**
   * No static injections and no included modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MainModule$$ModuleAdapter() {
    // Not an override module; complete and library, as @Module says.
    super(MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Contributes the bindings of the module's @Provides methods.
   */
  @Override
  public void getBindings(BindingsGroup bindings, MainModule module) {
    // Each key is the fully qualified type name, which is the key injection points look the type
    // up under.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.ixtevex.kerngesund.a.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
  }

  /**
   * Binds {@code Context} to {@code MainModule.provideContext()}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final MainModule module;

    public ProvideContextProvidesAdapter(MainModule module) {
      // NOT_SINGLETON: every get calls the module method again. Here that only returns the stored
      // Context.
      super("android.content.Context", NOT_SINGLETON, "de.ixtevex.kerngesund.a.MainModule", "provideContext");
      this.module = module;
      // Marked as a library binding, matching library = true on the module.
      setLibrary(true);
    }

    /**
     * Returns the fully-configured instance.
     */
    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Binds {@code AuthenticationProvider} to {@code MainModule.provideAuthenticationProvider()}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final MainModule module;
    /**
     * Set by attach and null before it.
     */
    private Binding<EntitlementService> entitlementService;

    public ProvideAuthenticationProviderProvidesAdapter(MainModule module) {
      super("de.ixtevex.kerngesund.a.auth.AuthenticationProvider", NOT_SINGLETON, "de.ixtevex.kerngesund.a.MainModule", "provideAuthenticationProvider");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Looks up the EntitlementService binding by its type key, requested on behalf of
      // MainModule.
      entitlementService = (Binding<EntitlementService>) linker.requestBinding("de.ixtevex.kerngesund.a.entitlement.EntitlementService", MainModule.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as a get dependency so the graph can check it for cycles and completeness.
      getBindings.add(entitlementService);
    }

    /**
     * Returns the fully-configured instance.
     */
    @Override
    public AuthenticationProvider get() {
      // The module returns the EntitlementService it is given. Since that class is a singleton,
      // every AuthenticationProvider is that one instance.
      return module.provideAuthenticationProvider(entitlementService.get());
    }
  }
}
