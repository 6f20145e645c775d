package de.ixtevex.kerngesund.a.entitlement;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.ixtevex.kerngesund.a.utils.BaseXmlParser;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of {@code DirectEntitlementParser}.
 *
 */
public final class DirectEntitlementParser$$InjectAdapter extends Binding<DirectEntitlementParser> implements MembersInjector<DirectEntitlementParser>, Provider<DirectEntitlementParser> {
  /**
   * Binding used to inject the fields this class inherits from BaseXmlParser.
   */
  private Binding<BaseXmlParser> supertype;

  public DirectEntitlementParser$$InjectAdapter() {
    // The boolean is true because the class is @Singleton. The container keeps one instance.
    super("de.ixtevex.kerngesund.a.entitlement.DirectEntitlementParser", "members/de.ixtevex.kerngesund.a.entitlement.DirectEntitlementParser", true, DirectEntitlementParser.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Set up the injection link for 'BaseXmlParser'.
    supertype = (Binding<BaseXmlParser>)linker.requestBinding("members/de.ixtevex.kerngesund.a.utils.BaseXmlParser", DirectEntitlementParser.class, false, true);
  }

  /**
   * Returns the binding for the injected dependencies for this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registered only as a members binding, because the constructor takes no arguments.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public DirectEntitlementParser get() {
    DirectEntitlementParser result = new DirectEntitlementParser();
    // Inherited fields are filled in before the instance is handed out.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited via the superclass.
   */
  @Override
  public void injectMembers(DirectEntitlementParser object) {
    // Only inherited fields are injected, because this class declares none of its own.
    supertype.injectMembers(object);
  }

}
